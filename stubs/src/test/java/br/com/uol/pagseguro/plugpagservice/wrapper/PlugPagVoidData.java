// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: which transaction to void.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagVoidData {
    public final String transactionCode;
    public final String transactionId;

    public PlugPagVoidData(String transactionCode, String transactionId, boolean printReceipt, int voidType) {
        this.transactionCode = transactionCode;
        this.transactionId = transactionId;
    }
}
