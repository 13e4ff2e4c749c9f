/*
 * Wraps a remote printer service behind simple print calls that report results through a
 * PrinterCallback. The constructor starts an asynchronous bind. The connection listener stores the
 * service proxy once it connects, initialises the printer, and clears the proxy again on
 * disconnect. Every public operation first checks that the proxy is present and reports code 161
 * if it is not. It then forwards the request with a fresh CallbackAdapter and turns any thrown
 * exception into code 162. Callers must therefore expect their callback, not a return value or
 * exception, to carry most failures.
 */
package br.com.mibeza.printermodule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.xcheng.printerservice.IPrinterCallback;
import com.xcheng.printerservice.IPrinterService;

import java.util.List;
import java.util.Map;

public class Printer {
    private static final String TAG = "Printer";
    private static final Logger logger = new Logger(TAG);

    /**
     * Set only by the connection listener: the binder proxy on connect, null on disconnect.
     * isReady and every operation read it. Each operation reads it twice, once for the check and
     * once for the call. A disconnect between the two gives a NullPointerException, which is
     * caught and reported as 162.
     */
    private IPrinterService printerService = null;

    /**
     * Passed only to printerInit, so init-time events are only logged and never reach a caller's
     * PrinterCallback.
     */
    private final IPrinterCallback dummy = new IPrinterCallback.Stub() {
        @Override
        public void onException(int code, String message) {
            logger.log("Callback Exception (%1d) : %2s", code, message);
        }

        @Override
        public void onLength(long length, long total) throws RemoteException {
            logger.log("Callback Length: %1d/%2d", length, total);
        }

        @Override
        public void onRealLength(double length, double total) throws RemoteException {
            logger.log("Callback Real Length: %1f/%2f", length, total);

        }

        @Override
        public void onComplete() throws RemoteException {
            logger.log("Callback Completed");
        }
    };

    /**
     * If printerInit throws, the failure is only logged and printerService stays assigned. isReady
     * then returns true even though init did not succeed.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {

            logger.log("Connected");
            printerService = IPrinterService.Stub.asInterface(service);
            try {
                printerService.printerInit(dummy);
            } catch (Exception e) {
                logger.log("Init failed");
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }
    };

    @SuppressWarnings("unused")
    private Printer() {
    }

    /**
     * bindService returns before the connection exists. Operations called right after construction
     * find printerService null and get error 161 until onServiceConnected runs.
     */
    public Printer(Context context) {
        Intent intent = new Intent("com.xcheng.printerservice.IPrinterService");
        intent.setPackage("com.xcheng.printerservice");
        logger.log("Connecting");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean isReady() {
        return printerService != null;
    }

    /**
     * The callback must be non-null: when the service is missing, it is called with 161 before
     * anything else happens.
     */
    private boolean isReadyOrError(PrinterCallback callback) {
        if (isReady())
            return true;

        callback.onError(161, "Init failed");
        return false;
    }

    /**
     * Reports 162 with the exception message, which may be null for exceptions created without
     * one.
     */
    private void handleException(final Exception e, final PrinterCallback callback) {
        logger.log("Exception: %s", e.getMessage());
        callback.onError(162, e.getMessage());
    }

    /**
     * Every print operation follows this shape. Check readiness, forward with a new
     * CallbackAdapter so service events reach the caller's callback, and route any exception to
     * handleException.
     */
    public void printWrapPaper(int lines, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printWrapPaper(lines, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void printText(String text, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printText(text, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void printTextWithAttributes(String text, Map maps, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printTextWithAttributes(text, maps, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void printColumnsTextWithAttributes(String[] text, List mapList, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printColumnsTextWithAttributes(text, mapList, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    /**
     * Although RemoteException is declared, the body catches every Exception, so failures still
     * arrive only through the callback.
     */
    public void printBitmap(Bitmap bitmap, PrinterCallback callback) throws RemoteException {
        try {
            if (isReadyOrError(callback)) {
                printerService.printBitmap(bitmap, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void printBitmapWithAttributes(Bitmap bitmap, Map maps, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printBitmapWithAttributes(bitmap, maps, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void printBarCode(String text, int width, int height, int type, boolean isspace, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printBarCode(text, width, height, type, isspace, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void printQRCode(String text, int size, int align, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printQRCode(text, size, align, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    public void setPrinterSpeed(int speed, final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.setPrinterSpeed(speed, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    /**
     * Returns -1 both when the service is not ready and when the call throws. The callback, which
     * receives 161 or 162, tells these cases apart from a real reading.
     */
    public int printerTemperature(final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                return printerService.printerTemperature(new CallbackAdapter(callback));
            }
            else {
                return -1;
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
            return -1;
        }
    }

    /**
     * Returns false for "not ready" and for exceptions as well as for "no paper". Only the
     * callback shows which case occurred.
     */
    public boolean hasPaper(final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                return printerService.printerPaper(new CallbackAdapter(callback));
            }
            else {
                return false;
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
            return false;
        }
    }

    public void printStepWrapPaper(int step, PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.printStepWrapPaper(step, new CallbackAdapter(callback));
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    /**
     * Unlike the other operations, no adapter is passed to the service, so the callback hears only
     * about readiness failures and exceptions, never completion.
     */
    private void upgradePrinter(PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                printerService.upgradePrinter();
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
    }

    /**
     * Falls through to the empty string when the service is not ready or the call throws.
     */
    public String getFirmwareVersion(final PrinterCallback callback) {
        try {
            if (isReadyOrError(callback)) {
                return printerService.getFirmwareVersion();
            }
        }
        catch (final Exception exc) {
            handleException(exc, callback);
        }
        return "";
    }

    /**
     * Bridges service callbacks to a PrinterCallback. onLength is dropped; errors, real length and
     * completion are forwarded. A null inner is tolerated here: events are simply discarded.
     */
    private static class CallbackAdapter extends IPrinterCallback.Stub {

        private PrinterCallback inner;

        public CallbackAdapter(final PrinterCallback inner) {
            super();
            this.inner = inner;
        }

        @Override
        public void onLength(long length, long total) {
        }

        @Override
        public void onException(int code, String message) {
            if (inner != null)
                inner.onError(code, message);
        }

        @Override
        public void onRealLength(double length, double total) {
            if (inner != null)
                inner.onRealLength(length, total);
        }

        @Override
        public void onComplete() {
            if (inner != null)
                inner.onComplete();
        }

    }
}
