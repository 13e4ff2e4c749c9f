// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: the outcome of an activation, reprint or print (0 is success).
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagResult {
    private final int result;
    private final String message;

    PlugPagResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
