/*
 * Payment requests are built through the RedePayments singleton and parsed back with
 * getPaymentFromIntent. Validation happens in build(), which throws RedePaymentValidationError
 * carrying a ValidationError code. The tests pin the amount range, the installment count each
 * payment type allows, how sub-merchant text is stripped before its fields are checked,
 * DocumentValidator's CNPJ rules, and how the reversal intent pads its code.
 */
package rede.smartrede.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import stubs.TerminalPaymentApp;

/** The caller's side of the payment contract: request intents, their validation, and the answers. */
@RunWith(RobolectricTestRunner.class)
public class RedePaymentsTest {
    private final RedePayments payments = RedePayments.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Builds a request for the given type and amount, passing "setup" as the third builder
     * argument; it comes back as the payment's package name.
     */
    private Intent pay(FlexTipoPagamento type, long amount, int installments) {
        return payments.intentForPaymentBuilder(type, amount, "setup").setInstallments(installments).build();
    }

    /**
     * The other fields are fixed, and the facilitator map holds one ELO entry, "F-1", so that the
     * stripping of its hyphen can be seen.
     */
    private static SubMerchantData subMerchant(String softDescriptor, String city, String mcc, String cep, String cnpj) {
        return new SubMerchantData(softDescriptor, city, Collections.singletonMap(CardIssuer.ELO, "F-1"), "SUB", mcc,
                "Rua A, 1", "SP", cep, cnpj, true, "Empresa");
    }

    /**
     * Runs the request, requires it to throw RedePaymentValidationError and returns that
     * exception's error code.
     */
    private static ValidationError refusal(Runnable request) {
        return assertThrows(RedePaymentValidationError.class, request::run).getValidationError();
    }

    @Test
    public void paymentIntentIsAnsweredWithAPayment() {
        Intent request = pay(FlexTipoPagamento.CREDITO_PARCELADO, 12345, 3);
        assertEquals("rede.smartrede.sdk.COLLECT_PAYMENT", request.getAction());
        Payment sent = RedePayments.getPaymentFromIntent(request);
        assertEquals(12345, sent.getAmount());
        assertEquals(3, sent.getInstallments());
        assertEquals("setup", sent.getPackageName());
        Intent answer = new TerminalPaymentApp(100000, "****").answer(request).data;
        Payment paid = RedePayments.getPaymentFromIntent(answer);
        assertEquals(PaymentStatus.AUTHORIZED, paid.getStatus());
        // The amount is in hundredths: 12345 comes back in the receipt as 123.45.
        assertEquals(123.45, paid.getReceipt().getValue(), 0);
        // A successful answer carries no error response.
        assertNull(RedePayments.getPaymentErrorFromIntent(answer));
    }

    @Test
    public void amountAndInstallmentRules() {
        assertEquals(ValidationError.PAYMENT_AMOUNT_NOT_POSITIVE, refusal(() -> pay(FlexTipoPagamento.DEBITO, 0, 1)));
        assertEquals(ValidationError.PAYMENT_AMOUNT_TOO_BIG, refusal(() -> pay(FlexTipoPagamento.DEBITO, 1000000000L, 1)));
        // 999999999 is accepted as an amount, one below the refused 1000000000.
        pay(FlexTipoPagamento.DEBITO, 999999999, 1);
        // A PIX payment accepts zero installments.
        pay(FlexTipoPagamento.PIX, 1, 0);
        // A voucher payment with two installments is refused.
        assertEquals(ValidationError.INSTALLMENTS_NUMBER_INVALID, refusal(() -> pay(FlexTipoPagamento.VOUCHER, 10, 2)));
        // CREDITO_PARCELADO needs more than one installment.
        assertEquals(ValidationError.INSTALLMENTS_NUMBER_INVALID, refusal(() -> pay(FlexTipoPagamento.CREDITO_PARCELADO, 10, 1)));
        // With CREDITO_PARCELADO_EMISSOR, 99 installments pass and 100 are refused as too many.
        pay(FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR, 10, 99);
        assertEquals(ValidationError.INSTALLMENTS_NUMBER_TOO_BIG, refusal(() -> pay(FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR, 10, 100)));
        assertEquals(ValidationError.MISSING_PAYMENT_TYPE, refusal(() -> pay(null, 10, 1)));
        RedePaymentValidationError error = assertThrows(RedePaymentValidationError.class, () -> pay(FlexTipoPagamento.DEBITO, -5, 1));
        // The message carries the refused amount, negative sign included.
        assertEquals("valor do pagamento menor ou igual a zero: -5", error.getMessage());
    }

    @Test
    public void subMerchantDataIsStrippedThenChecked() {
        Intent request = payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 100, "")
                .setSubMerchantData(subMerchant("Café, Pão & Cia.", "São Paulo-SP", "5812", "01310100", "191")).build();
        SubMerchantData sent = RedePayments.getPaymentFromIntent(request).getSubMerchantData();
        // Accents become plain letters, and the comma, ampersand and full stop are dropped without
        // closing up the spaces, which leaves two spaces between "Pao" and "Cia".
        assertEquals("Cafe Pao  Cia", sent.getSoftDescriptor());
        // The hyphen is removed as well, which joins "Paulo" and "SP".
        assertEquals("Sao PauloSP", sent.getCity());
        assertEquals(Collections.singletonMap(CardIssuer.ELO, "F1"), sent.getPaymentFacilitatorIdMap());
        // Each case breaks one field and keeps the rest valid, and the map lets all five errors be
        // compared in one assertion. The soft descriptor has 23 characters, the city is a single
        // space, the MCC contains a letter, the CEP has nine digits and the CNPJ's last digit is
        // off by one.
        Map<String, ValidationError> refused = Map.of(
                "soft", refusal(() -> check(subMerchant("12345678901234567890123", "Rio", "1", "1", "191"))),
                "city", refusal(() -> check(subMerchant("Loja", " ", "1", "1", "191"))),
                "mcc", refusal(() -> check(subMerchant("Loja", "Rio", "12a", "1", "191"))),
                "cep", refusal(() -> check(subMerchant("Loja", "Rio", "1", "123456789", "191"))),
                "cnpj", refusal(() -> check(subMerchant("Loja", "Rio", "1", "1", "11222333000182"))));
        assertEquals(Map.of("soft", ValidationError.SUB_MERCHANT_DATA_SOFT_DESCRIPTOR_LENGTH,
                "city", ValidationError.SUB_MERCHANT_EMPTY_FIELD, "mcc", ValidationError.SUB_MERCHANT_DATA_MCC_NON_NUMERIC,
                "cep", ValidationError.SUB_MERCHANT_DATA_CEP_LENGTH, "cnpj", ValidationError.SUB_MERCHANT_DATA_CNPJ_INVALID), refused);
    }

    /**
     * Builds a debit request with the given sub-merchant data only to run its validation, and the
     * intent is discarded.
     */
    private void check(SubMerchantData data) {
        payments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 100, "").setSubMerchantData(data).build();
    }

    @Test
    public void cnpjCheckDigitsAndPadding() {
        DocumentValidator validator = new DocumentValidator();
        // A full fourteen-digit number whose check digits match passes.
        validator.validateCnpj("11222333000181");
        // A shorter number is accepted too, as the test's name says, by padding.
        validator.validateCnpj("123439");
        // A change to either of the last two digits, a number of all zeros and a non-digit
        // character each give the invalid error, not a length error.
        for (String bad : new String[]{"11222333000180", "11222333000191", "00000000000000", "1122233300018X"}) {
            assertEquals(bad, ValidationError.SUB_MERCHANT_DATA_CNPJ_INVALID, refusal(() -> validator.validateCnpj(bad)));
        }
        // Fifteen digits is one too many and is reported as a length error.
        assertEquals(ValidationError.SUB_MERCHANT_DATA_CNPJ_LENGTH, refusal(() -> validator.validateCnpj("112223330001811")));
        // Whitespace alone counts as an empty field.
        assertEquals(ValidationError.SUB_MERCHANT_EMPTY_FIELD, refusal(() -> validator.validateCnpj("  ")));
    }

    @Test
    public void reversalAutePaddingAndReprint() {
        // A code shorter than six characters is left-padded with zeros, so "123" becomes "000123".
        assertEquals("000123", payments.intentForReversal("123").getStringExtra("EXTRA_AUTE"));
        // An empty code is passed on as it is, without padding.
        assertEquals("", payments.intentForReversal("").getStringExtra("EXTRA_AUTE"));
        Intent withPackage = payments.intentForReversal("654321", "com.pdv");
        assertEquals("654321", withPackage.getStringExtra("EXTRA_AUTE"));
        assertEquals("com.pdv", withPackage.getStringExtra("PACKAGE_NAME"));
        // Seven characters exceed the six-character field and throw rather than being cut short.
        assertThrows(IllegalArgumentException.class, () -> payments.intentForReversal("1234567"));
        assertTrue(Intents.isIntentForReversal(payments.intentForReversal()));
        // The overload with no code leaves the extra out altogether.
        assertNull(payments.intentForReversal().getStringExtra("EXTRA_AUTE"));
        assertTrue(Intents.isIntentForReprint(payments.intentForReprint()));
    }
}
