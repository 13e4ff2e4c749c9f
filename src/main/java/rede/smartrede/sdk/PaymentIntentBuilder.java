/*
 * Builds the collect-payment request intent. It assembles a Payment from the fixed type, amount
 * and package name plus optional installments and sub-merchant data, validates it, and attaches it
 * to a base intent from IntentBuilder. Both setters return the builder so calls can chain before
 * build.
 */
package rede.smartrede.sdk;

import android.content.Intent;

public class PaymentIntentBuilder extends IntentBuilder {

    private final FlexTipoPagamento paymentType;
    private final long amount;
    /**
     * Stays 0 when setInstallments is never called; Payment.setInstallments turns that into 1 in
     * build.
     */
    private int installments;

    private String packageName;
    private SubMerchantData subMerchantData;

    PaymentIntentBuilder(final String applicationId, final String applicationVersion,
                         final FlexTipoPagamento paymentType, final long amount, String packageName) {
        super(applicationId, applicationVersion);
        this.paymentType = paymentType;
        this.amount = amount;
        this.packageName = packageName;
    }

    public PaymentIntentBuilder setInstallments(int installments) {
        this.installments = installments;
        return this;
    }
    public PaymentIntentBuilder setSubMerchantData(SubMerchantData subMerchantData) {
        this.subMerchantData = subMerchantData;
        return this;
    }

    /**
     * Validation runs before any intent is made, so an invalid payment throws and nothing is
     * returned. For example, CREDITO_PARCELADO without setInstallments fails because the count
     * becomes 1. Validation may replace the sub-merchant data with a normalized copy, and that
     * copy is what goes into the intent.
     */
    public Intent build() throws RedePaymentValidationError {
        Payment payment = new Payment();
        payment.setAmount(amount);
        payment.setPaymentType(paymentType);
        payment.setInstallments(installments);
        payment.setSubMerchantData(subMerchantData);
        payment.setPackageName(packageName);

        PaymentValidator.validatePayment(payment);

        return putExtraAndReturn(payment);
    }

    protected Intent putExtraAndReturn(final Payment payment) {
        return getIntent(Intents.ACTION_COLLECT_PAYMENT).putExtra(Intents.INTENT_EXTRAS_PAYMENT, payment);
    }
}
