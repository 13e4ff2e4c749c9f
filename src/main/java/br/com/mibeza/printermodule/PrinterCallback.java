package br.com.mibeza.printermodule;

/**
 * What one print call reports: an error (161 service not bound, 162 service call failed, or the
 * service's own code), the printed length, and completion.
 */
public interface PrinterCallback {
    void onError(int code, String message);

    void onRealLength(double length, double total);

    void onComplete();
}
