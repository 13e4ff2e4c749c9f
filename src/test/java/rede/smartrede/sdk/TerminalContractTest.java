/*
 * Tests the terminal's side through the static Intents helpers and IntentBuilder. It checks how
 * they recognise which kind of request an intent is and how they read the caller's app id and SDK
 * version. It also checks that the payment and error responses they build parse back in
 * RedePayments. throughParcel is shared with RedeAuthenticationTest, so every Parcelable in both
 * classes goes through the same round trip.
 */
package rede.smartrede.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

/** The terminal's side of the contract: recognising requests, answering them, and what crosses a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class TerminalContractTest {

    /**
     * Writes the value into a fresh Parcel and reads a new object back with the given creator, so
     * a field that either side skips shows up as an inequality.
     */
    static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, and without rewinding the creator
        // would read past it.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy no longer needs the parcel, so it is returned to the pool.
        parcel.recycle();
        return copy;
    }

    @Test
    public void terminalRecognisesAndAnswersRequests() {
        RedePayments payments = RedePayments.getInstance(RuntimeEnvironment.getApplication());
        // The two-argument builder, with no package name, still produces a recognised payment
        // request.
        Intent request = payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 500).build();
        assertTrue(Intents.isIntentForPayment(request));
        // A payment request matches none of the other three kinds.
        assertFalse(Intents.isIntentForReversal(request) || Intents.isIntentForReprint(request) || Intents.isIntentForAuthentication(request));
        // The action is matched regardless of case.
        assertTrue(Intents.isIntentForPayment(new Intent("REDE.SMARTREDE.SDK.COLLECT_PAYMENT")));
        assertFalse(Intents.isIntentForPayment(new Intent()));
        // The app id is the package name of the app that built the request.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), IntentBuilder.getAppId(request));
        Payment payment = RedePayments.getPaymentFromIntent(request);
        payment.setStatus(PaymentStatus.AUTHORIZED);
        // A payment with its status set must come back equal after going through the response
        // intent.
        assertEquals(payment, RedePayments.getPaymentFromIntent(Intents.intentForPaymentResponse(payment)));
        PaymentErrorResponse error = new PaymentErrorResponse("05", "Nao autorizada");
        assertEquals(error, RedePayments.getPaymentErrorFromIntent(Intents.intentForPaymentErrorResponse(error)));
    }

    @Test
    public void sdkVersionFallsBackToTheIntegerExtraThenOne() {
        Intent intent = new Intent().putExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME, "4.3.23");
        assertEquals("4.3.23", IntentBuilder.getSdkVersion(intent));
        // An empty version name counts as missing, so the integer extra is used and returned as
        // the string "3".
        intent.putExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME, "").putExtra(Intents.INTENT_EXTRAS_SDK_VERSION, 3);
        assertEquals("3", IntentBuilder.getSdkVersion(intent));
        // With neither extra present, the version is "1".
        assertEquals("1", IntentBuilder.getSdkVersion(new Intent()));
    }

    @Test
    public void paymentSurvivesAParcelWithEveryField() {
        // Sets fields across the payment, its sub-merchant data and its receipt, so the parcel
        // format of each nested object is used.
        Payment payment = new Payment();
        payment.setAmount(9900);
        payment.setPaymentType(FlexTipoPagamento.CREDITO_PARCELADO);
        payment.setInstallments(3);
        payment.setStatus(PaymentStatus.FAILED);
        payment.setPackageName("com.pdv");
        payment.setDeniedCode("51");
        payment.setSubMerchantData(new SubMerchantData("Loja", "Rio", Collections.singletonMap(CardIssuer.VISA, "F"),
                "S", "1", "Rua", "RJ", "1", "191", false, "Empresa"));
        Receipt receipt = new Receipt();
        receipt.setEntryMode(CardEntryMode.CONTACTLESS);
        receipt.setNSU("42");
        payment.setReceipt(receipt);
        Payment copy = throughParcel(payment, Payment.CREATOR);
        assertEquals(payment, copy);
        // Checking these fields directly keeps them covered whatever equals compares.
        assertEquals("com.pdv", copy.getPackageName());
        assertEquals("51", copy.getDeniedCode());
        assertEquals(CardEntryMode.CONTACTLESS, copy.getReceipt().getEntryMode());
        PaymentErrorResponse error = new PaymentErrorResponse("05", "Nao autorizada");
        assertEquals(error, throughParcel(error, PaymentErrorResponse.CREATOR));
    }

    @Test
    public void receiptTextSetters() {
        Receipt receipt = new Receipt();
        // The date text puts the day first, then the month and a four-digit year, and the time is
        // hours and minutes.
        receipt.setDate("05/03/2027", "07:45");
        Calendar date = receipt.getDate();
        assertEquals(5, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(2027, date.get(Calendar.YEAR));
        assertEquals(7, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, date.get(Calendar.MINUTE));
        // A leading space and the text after the count are tolerated, so " 10 X R$ 12,00" gives
        // 10.
        receipt.setInstallments(" 10 X R$ 12,00");
        assertEquals(10, receipt.getInstallments());
        // "3x", with a lowercase x and no spaces, gives 1.
        receipt.setInstallments("3x");
        assertEquals(1, receipt.getInstallments());
        receipt.setValue(120.0);
        // The amount uses a dot for thousands and a comma for decimals, so it gives 1234.56.
        receipt.setInstallmentValue("10 X R$ 1.234,56");
        assertEquals(1234.56, receipt.getInstallmentValue(), 0);
        // With no text, the installment value falls back to the receipt's value, which is why
        // setValue(120.0) comes first.
        receipt.setInstallmentValue((String) null);
        assertEquals(120.0, receipt.getInstallmentValue(), 0);
    }
}
