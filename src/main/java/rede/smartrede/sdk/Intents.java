/*
 * Holds the action names and extra keys shared by request and response intents, and classifies an
 * incoming request by its action. It also wraps payment, error and authentication results in
 * result intents that have no action. The receiver reads each result back under the same extra key
 * it is put under here, so the keys must stay identical on both sides.
 */
package rede.smartrede.sdk;

import android.content.Intent;

public class Intents {

    /**
     * The is... checks below compare actions case-insensitively, so any casing of these action
     * strings is recognised.
     */
    static final String ACTION_COLLECT_PAYMENT = "rede.smartrede.sdk.COLLECT_PAYMENT";
    static final String REPRINT_PAYMENT = "rede.smartrede.sdk.REPRINT_PAYMENT";
    static final String REVERSAL_PAYMENT = "rede.smartrede.sdk.REVERSAL_PAYMENT";
    static final String ACTION_COLLECT_AUTHENTICATION = "rede.smartrede.sdk.COLLECT_AUTHENTICATION";

    static final String INTENT_EXTRAS_PAYMENT = "rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT";
    static final String INTENT_EXTRAS_AUTHENTICATION = "rede.smartrede.sdk.INTENT_EXTRAS_AUTHENTICATION";
    static final String INTENT_EXTRAS_APPLICATION_ID = "rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_ID";
    static final String INTENT_EXTRAS_PAYMENT_ERROR = "rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT_ERROR";
    static final String INTENT_EXTRAS_APPLICATION_VERSION = "rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_VERSION";
    static final String INTENT_EXTRAS_SDK_VERSION = "rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION";
    static final String INTENT_EXTRAS_SDK_VERSION_NAME = "rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION_NAME";

    /**
     * Result intents carry no action; the receiver finds the object only by its extra key.
     */
    public static Intent intentForPaymentResponse(Payment payment) {
        return new Intent().putExtra(INTENT_EXTRAS_PAYMENT, payment);
    }

    public static Intent intentForPaymentErrorResponse(PaymentErrorResponse paymentErrorResponse) {
        return new Intent().putExtra(Intents.INTENT_EXTRAS_PAYMENT_ERROR, paymentErrorResponse);
    }

    public static Intent intentForAuthenticationResponse(AuthenticationResponse intent) {
        return new Intent().putExtra(Intents.INTENT_EXTRAS_AUTHENTICATION, intent);
    }

    /**
     * An intent with no action gives false, because equalsIgnoreCase returns false for a null
     * argument; the same holds for the three checks below.
     */
    public static boolean isIntentForPayment(Intent intent){
        return ACTION_COLLECT_PAYMENT.equalsIgnoreCase(intent.getAction());
    }

    public static boolean isIntentForAuthentication(Intent intent){
        return ACTION_COLLECT_AUTHENTICATION.equalsIgnoreCase(intent.getAction());
    }

    public static boolean isIntentForReversal(Intent intent){
        return REVERSAL_PAYMENT.equalsIgnoreCase(intent.getAction());
    }

    public static boolean isIntentForReprint(Intent intent){
        return REPRINT_PAYMENT.equalsIgnoreCase(intent.getAction());
    }

}
