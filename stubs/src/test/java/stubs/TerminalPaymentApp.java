// Stand-in for the terminal's payment app, which answers the rede.smartrede.sdk request intents. It
// approves a payment up to the card's limit (above it the payment FAILED with code 51), numbers each one, and
// keeps the approved ones for reversal (by AUTE, or the last one) and reprint. Every answer crosses a
// Parcel, as it would between processes.
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rede.smartrede.sdk.AuthenticationRequest;
import rede.smartrede.sdk.AuthenticationResponse;
import rede.smartrede.sdk.AuthorizationStatus;
import rede.smartrede.sdk.CardEntryMode;
import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.Intents;
import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.PaymentErrorResponse;
import rede.smartrede.sdk.PaymentStatus;
import rede.smartrede.sdk.Receipt;
import rede.smartrede.sdk.RedeAuthentication;
import rede.smartrede.sdk.RedePayments;

/**
 * Dispatches each request intent by kind, answering RESULT_CANCELED with no data for any kind it
 * does not recognise. Payments and reversals both go through receipt, which raises the NSU first,
 * so the first is 1001, and makes the AUTO six digits of (amount × 31 + NSU) mod 1,000,000; a
 * reversal then takes the original's AUTO instead. Reversal searches kept payments newest first.
 * Authentication checks the amount against the same card limit.
 */
public class TerminalPaymentApp {
    /** The answer to one request: an Activity result code and its data. */
    public static final class Answer {
        public final int resultCode;
        public final Intent data;

        Answer(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data == null ? null : throughParcel(data);
        }
    }

    private final long cardLimit;
    private final String maskedPan;
    private final List<Payment> approved = new ArrayList<>();
    private int nsu = 1000;

    public TerminalPaymentApp(long cardLimitInCents, String maskedPan) {
        this.cardLimit = cardLimitInCents;
        this.maskedPan = maskedPan;
    }

    public Answer answer(Intent request) {
        if (Intents.isIntentForPayment(request)) {
            return pay(RedePayments.getPaymentFromIntent(request));
        }
        if (Intents.isIntentForReversal(request)) {
            return reverse(request.getStringExtra("EXTRA_AUTE"));
        }
        if (Intents.isIntentForReprint(request)) {
            return new Answer(approved.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent());
        }
        if (Intents.isIntentForAuthentication(request)) {
            AuthenticationRequest auth = RedeAuthentication.Companion.getAuthenticationRequestFromIntent(request);
            boolean ok = auth.getAmount() <= cardLimit;
            return new Answer(Activity.RESULT_OK, Intents.intentForAuthenticationResponse(new AuthenticationResponse(
                    ok ? AuthorizationStatus.AUTHORIZED : AuthorizationStatus.FAILED, maskedPan.replace('*', '0') + "=2912",
                    Collections.singletonMap("9F02", String.format(Locale.ROOT, "%012d", auth.getAmount())),
                    Integer.toHexString(auth.getDescription().hashCode()), null)));
        }
        return new Answer(Activity.RESULT_CANCELED, null);
    }

    private Answer pay(Payment request) {
        if (request.getAmount() > cardLimit) {
            request.setStatus(PaymentStatus.FAILED);
            request.setDeniedCode("51");
            request.setDeniedDescription("Saldo insuficiente");
            return new Answer(Activity.RESULT_OK, Intents.intentForPaymentResponse(request));
        }
        Payment payment = receipt(request, "VENDA");
        approved.add(payment);
        return new Answer(Activity.RESULT_OK, Intents.intentForPaymentResponse(payment));
    }

    private Answer reverse(String aute) {
        for (int i = approved.size() - 1; i >= 0; i--) {
            Payment original = approved.get(i);
            if (aute == null || aute.equals(original.getReceipt().getAUTO())) {
                approved.remove(i);
                Payment reversal = receipt(original, "ESTORNO");
                reversal.getReceipt().setAUTO(original.getReceipt().getAUTO());
                return new Answer(Activity.RESULT_OK, Intents.intentForPaymentResponse(reversal));
            }
        }
        return new Answer(Activity.RESULT_OK, Intents.intentForPaymentErrorResponse(
                new PaymentErrorResponse("12", "Transacao nao encontrada: " + aute)));
    }

    private Payment receipt(Payment request, String operation) {
        nsu++;
        Payment payment = new Payment();
        payment.setAmount(request.getAmount());
        payment.setPaymentType(request.getPaymentType());
        payment.setInstallments(request.getInstallments());
        payment.setDebit(request.getPaymentType() == FlexTipoPagamento.DEBITO);
        payment.setStatus(PaymentStatus.AUTHORIZED);
        payment.setTransactionNumber(String.valueOf(nsu));
        Receipt receipt = new Receipt();
        receipt.setNSU(String.valueOf(nsu));
        receipt.setAUTO(String.format(Locale.ROOT, "%06d", (request.getAmount() * 31 + nsu) % 1000000));
        receipt.setValue(request.getAmount() / 100.0);
        receipt.setInstallments(request.getInstallments());
        receipt.setInstallmentValue(Math.round(request.getAmount() / (double) request.getInstallments()) / 100.0);
        receipt.setMaskedPan(maskedPan);
        receipt.setCardApplicationLabel(payment.isDebit() ? "DEBITO" : request.getPaymentType().name());
        receipt.setEntryMode(CardEntryMode.CHIP);
        receipt.setOperationType(operation);
        payment.setReceipt(receipt);
        return payment;
    }

    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
