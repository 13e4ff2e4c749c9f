// Stand-in for the terminal's printer service (com.xcheng.printerservice, bound by Printer): keeps a
// line for each thing it prints and writes each bitmap, QR code and barcode to a PNG file under
// target/printed. Paper runs out after PAPER_LINES lines; the head warms with each line printed.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.xcheng.printerservice.IPrinterCallback;
import com.xcheng.printerservice.IPrinterService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterServiceStub extends IPrinterService.Stub {
    public static final String ACTION = "com.xcheng.printerservice.IPrinterService";
    public static final String PACKAGE = "com.xcheng.printerservice";
    public static final int PAPER_LINES = 2000;
    private static final AtomicInteger FILES = new AtomicInteger();

    public final List<String> printed = new CopyOnWriteArrayList<>();
    public final List<File> files = new CopyOnWriteArrayList<>();
    private final String firmware;
    private int lines;

    public PrinterServiceStub(String firmware) {
        this.firmware = firmware;
    }

    public static PrinterServiceStub register(String firmware) {
        PrinterServiceStub service = new PrinterServiceStub(firmware);
        Services.register(ACTION, PACKAGE, service);
        return service;
    }

    @Override
    public void printerInit(IPrinterCallback callback) throws RemoteException {
        callback.onComplete();
    }

    @Override
    public void upgradePrinter() {
        printed.add("upgrade");
    }

    @Override
    public String getFirmwareVersion() {
        return firmware;
    }

    /**
     * The temperature is computed here, not read from a print head: 25 plus one degree per 20
     * lines printed, so 100 lines gives 30. The callback is unused.
     */
    @Override
    public int printerTemperature(IPrinterCallback callback) {
        return 25 + lines / 20;
    }

    @Override
    public boolean printerPaper(IPrinterCallback callback) {
        return lines < PAPER_LINES;
    }

    @Override
    public void setPrinterSpeed(int speed, IPrinterCallback callback) throws RemoteException {
        printed.add("speed " + speed);
        callback.onComplete();
    }

    @Override
    public void printWrapPaper(int lines, IPrinterCallback callback) throws RemoteException {
        print("feed " + lines + " lines", lines, callback);
    }

    @Override
    public void printStepWrapPaper(int step, IPrinterCallback callback) throws RemoteException {
        print("feed " + step + " steps", 1, callback);
    }

    @Override
    public void printText(String text, IPrinterCallback callback) throws RemoteException {
        print("text " + text.trim(), text.split("\n").length, callback);
    }

    @Override
    public void printTextWithAttributes(String text, Map attributes, IPrinterCallback callback) throws RemoteException {
        print("text " + text.trim() + " " + attributes, text.split("\n").length, callback);
    }

    @Override
    public void printColumnsTextWithAttributes(String[] text, List attributes, IPrinterCallback callback) throws RemoteException {
        print("columns " + String.join(" | ", text), 1, callback);
    }

    @Override
    public void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
        printBitmap("bitmap", bitmap, callback);
    }

    @Override
    public void printBitmapWithAttributes(Bitmap bitmap, Map attributes, IPrinterCallback callback) throws RemoteException {
        printBitmap("bitmap " + attributes, bitmap, callback);
    }

    @Override
    public void printBarCode(String text, int width, int height, int type, boolean isSpace, IPrinterCallback callback) throws RemoteException {
        printBitmap("barcode " + text, encode(text, BarcodeFormat.CODE_128, width * text.length() * 11, height), callback);
    }

    @Override
    public void printQRCode(String text, int size, int align, IPrinterCallback callback) throws RemoteException {
        printBitmap("qrcode " + text, encode(text, BarcodeFormat.QR_CODE, size, size), callback);
    }

    private Bitmap encode(String text, BarcodeFormat format, int width, int height) throws RemoteException {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    private void printBitmap(String what, Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
        File dir = new File(System.getProperty("project.build.directory", "target"), "printed");
        File file = new File(dir, "print-" + FILES.incrementAndGet() + ".png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
        files.add(file);
        print(what + " " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + file.getName(), bitmap.getHeight() / 24, callback);
    }

    /**
     * Paper is checked only before a job, so a job that starts at 1990 lines still prints and
     * pushes the count past PAPER_LINES. A real printer reports paper from its sensor instead.
     */
    private synchronized void print(String what, int lineCount, IPrinterCallback callback) throws RemoteException {
        if (lines >= PAPER_LINES) {
            callback.onException(240, "Out of paper");
            return;
        }
        lines += lineCount;
        printed.add(what);
        callback.onRealLength(lines, PAPER_LINES);
        callback.onComplete();
    }
}
