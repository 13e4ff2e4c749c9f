// Stand-in for the terminal printer service's AIDL interface (the service ships with the device, not
// with a registry): the calls the printer wrapper makes. In-process only: asInterface hands back the
// local object.
package com.xcheng.printerservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IPrinterService extends IInterface {
    void printerInit(IPrinterCallback callback) throws RemoteException;

    void upgradePrinter() throws RemoteException;

    String getFirmwareVersion() throws RemoteException;

    int printerTemperature(IPrinterCallback callback) throws RemoteException;

    boolean printerPaper(IPrinterCallback callback) throws RemoteException;

    void setPrinterSpeed(int speed, IPrinterCallback callback) throws RemoteException;

    void printWrapPaper(int lines, IPrinterCallback callback) throws RemoteException;

    void printStepWrapPaper(int step, IPrinterCallback callback) throws RemoteException;

    void printText(String text, IPrinterCallback callback) throws RemoteException;

    void printTextWithAttributes(String text, Map attributes, IPrinterCallback callback) throws RemoteException;

    void printColumnsTextWithAttributes(String[] text, List attributes, IPrinterCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException;

    void printBitmapWithAttributes(Bitmap bitmap, Map attributes, IPrinterCallback callback) throws RemoteException;

    void printBarCode(String text, int width, int height, int type, boolean isSpace, IPrinterCallback callback) throws RemoteException;

    void printQRCode(String text, int size, int align, IPrinterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        private static final String DESCRIPTOR = "com.xcheng.printerservice.IPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder obj) {
            // A binder from another process yields null here, because queryLocalInterface finds
            // nothing. AIDL-generated asInterface instead wraps such a binder in a proxy.
            return obj == null ? null : (IPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
