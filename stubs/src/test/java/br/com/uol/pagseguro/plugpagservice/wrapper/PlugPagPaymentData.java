// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: a payment request.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagPaymentData {
    public final int type;
    public final int amount;
    public final int installmentType;
    public final int installments;
    public final String userReference;

    public PlugPagPaymentData(int type, int amount, int installmentType, int installments, String userReference) {
        this.type = type;
        this.amount = amount;
        this.installmentType = installmentType;
        this.installments = installments;
        this.userReference = userReference;
    }
}
