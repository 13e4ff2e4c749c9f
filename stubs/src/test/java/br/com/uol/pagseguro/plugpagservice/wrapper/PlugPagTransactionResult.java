// Stand-in for the PlugPag SDK (PagBank terminals; not served by a registry), which PagBankPaymentModule
// loads by reflection: the outcome of a payment or a void (0 is approved).
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagTransactionResult extends PlugPagResult {
    private final String nsu;
    private final String autoCode;
    private final String cardBrand;
    private final String transactionCode;
    private final String transactionId;
    private final int installments;
    private final String date;
    private final String time;

    PlugPagTransactionResult(int result, String message, String nsu, String autoCode, String cardBrand,
                             String transactionCode, String transactionId, int installments, String date, String time) {
        super(result, message);
        this.nsu = nsu;
        this.autoCode = autoCode;
        this.cardBrand = cardBrand;
        this.transactionCode = transactionCode;
        this.transactionId = transactionId;
        this.installments = installments;
        this.date = date;
        this.time = time;
    }

    static PlugPagTransactionResult error(int result, String message) {
        return new PlugPagTransactionResult(result, message, null, null, null, null, null, 0, null, null);
    }

    public String getNsu() {
        return nsu;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getInstallments() {
        return installments;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
