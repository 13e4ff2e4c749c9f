/*
 * Drives the payment SDK's intent builders the way an app would. exchange() prints each request's
 * extras and version fields, has the terminal payment app answer it, and then reads the payment,
 * error and authentication results from the answer. The AUTO code from the last receipt is kept in
 * a field, and the reversal request reads it from there, so the payment exchanges must run first.
 * The final block builds requests the SDK rejects and prints each exception's type and message.
 */
package examples;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.TreeSet;

import rede.smartrede.sdk.AuthenticationType;
import rede.smartrede.sdk.AuthenticatorIntentBuilder;
import rede.smartrede.sdk.CardIssuer;
import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.IntentBuilder;
import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.RedeAuthentication;
import rede.smartrede.sdk.RedePayments;
import rede.smartrede.sdk.SubMerchantData;
import stubs.TerminalPaymentApp;

/**
 * A caller of the payment SDK: builds each request intent, has the terminal's payment app answer it,
 * and reads the answer back; it also shows what refused requests say.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeSdkExample {
    /**
     * The first argument, 100000, is below the PIX amount of 150000 sent in the declined case.
     */
    private final TerminalPaymentApp terminal = new TerminalPaymentApp(100000, "************9876");

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        RedePayments payments = RedePayments.getInstance(context);

        Intent credit = payments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_PARCELADO, 25000, "setup")
                .setInstallments(5).build();
        // The five installments set on the builder appear among the printed extras.
        exchange("payment in 5 installments", credit);
        // This object is reused below as the template for a refused sub-merchant through copy.
        SubMerchantData subMerchant = new SubMerchantData("Loja Açaí & Cia", "São Paulo-SP",
                Collections.singletonMap(CardIssuer.VISA, "FAC-123"), "SUB-42", "5812", "Rua das Flores, 100", "SP",
                "01310100", "11222333000181", false, "Açaí Comércio Ltda.");
        exchange("payment with sub-merchant", payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 1990, "setup")
                .setSubMerchantData(subMerchant).build());
        exchange("declined payment", payments.intentForPaymentBuilder(FlexTipoPagamento.PIX, 150000, "setup").build());
        // Holds the AUTO of the most recent payment whose receipt was not null. If no earlier
        // exchange set it, it is null here.
        exchange("reversal by AUTE", payments.intentForReversal(auteOfLastPayment, "com.example.pdv"));
        // "77" matches no earlier payment, unlike the AUTE used just above.
        exchange("reversal of unknown AUTE", payments.intentForReversal("77"));
        exchange("reprint", payments.intentForReprint());
        exchange("authentication", new AuthenticatorIntentBuilder("br.com.userede.tokcompra.l400", "1.0",
                "Saque", AuthenticationType.PIN_AND_VALUE, 5000).build());

        System.out.println("== refused requests");
        // Installments on a DEBITO payment.
        refused(() -> payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 1000, "").setInstallments(3).build());
        // One hundred installments on a CREDITO_PARCELADO payment.
        refused(() -> payments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_PARCELADO, 1000, "").setInstallments(100).build());
        refused(() -> payments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_A_VISTA, 1000000000L, "").build());
        // Same as the accepted sub-merchant except for the names and address fields, and for
        // "58A2", which has a letter where the accepted value "5812" has only digits.
        refused(() -> payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 1000, "").setSubMerchantData(
                subMerchant.copy("Loja", "Recife", subMerchant.getPaymentFacilitatorIdMap(), "S", "58A2", "Rua", "PE",
                        "50000000", "11222333000181", false, "Loja")).build());
        // A seven-character AUTE, against the two-character "77" accepted above.
        refused(() -> payments.intentForReversal("1234567"));
        // An authentication request with an amount of 0.
        refused(() -> RedeAuthentication.Companion.getInstance(context)
                .intentForAuthenticationBuilder(AuthenticationType.PIN, "Consulta", 0).build());
    }

    /**
     * An instance field that starts as null. Only exchange sets it, from a payment receipt.
     */
    private String auteOfLastPayment;

    private void exchange(String what, Intent request) {
        System.out.println("== " + what);
        // Assumes the request carries extras; extras() iterates the bundle without a null check.
        System.out.println("  request " + request.getAction() + " " + extras(request.getExtras()));
        System.out.println("  sdk version " + IntentBuilder.getSdkVersion(request) + ", app " + IntentBuilder.getAppId(request)
                + " " + IntentBuilder.getAppVersion(request));
        TerminalPaymentApp.Answer answer = terminal.answer(request);
        System.out.println("  answer " + (answer.resultCode == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
        // When the answer has no data intent, none of the result readers below runs.
        if (answer.data == null) {
            return;
        }
        // All three readers run on the same answer intent, so an answer carrying more than one
        // kind of result prints each kind.
        Payment payment = RedePayments.getPaymentFromIntent(answer.data);
        if (payment != null) {
            System.out.println("  payment " + payment + " denied " + payment.getDeniedCode() + " " + payment.getDeniedDescription());
            if (payment.getReceipt() != null) {
                auteOfLastPayment = payment.getReceipt().getAUTO();
            }
        }
        if (RedePayments.getPaymentErrorFromIntent(answer.data) != null) {
            System.out.println("  error " + RedePayments.getPaymentErrorFromIntent(answer.data));
        }
        if (RedeAuthentication.Companion.getAuthenticationResponseFromIntent(answer.data) != null) {
            System.out.println("  authentication " + RedeAuthentication.Companion.getAuthenticationResponseFromIntent(answer.data));
        }
    }

    private static String extras(Bundle extras) {
        StringBuilder sb = new StringBuilder("{");
        // A TreeSet sorts the keys, so the extras print in the same order on every run.
        for (String key : new TreeSet<>(extras.keySet())) {
            sb.append("\n    ").append(key).append('=').append(extras.get(key));
        }
        return sb.append("}").toString();
    }

    /**
     * Only RuntimeException is caught, so checked exceptions cannot arise and errors still
     * propagate. A request that builds without throwing prints "accepted?!" instead.
     */
    private static void refused(Runnable request) {
        try {
            request.run();
            System.out.println("  accepted?!");
        } catch (RuntimeException e) {
            System.out.println("  " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
