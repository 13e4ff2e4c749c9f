// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: an image file to print.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagPrinterData {
    public final String filePath;
    public final int printerQuality;
    public final int steps;

    public PlugPagPrinterData(String filePath, int printerQuality, int steps) {
        this.filePath = filePath;
        this.printerQuality = printerQuality;
        this.steps = steps;
    }
}
