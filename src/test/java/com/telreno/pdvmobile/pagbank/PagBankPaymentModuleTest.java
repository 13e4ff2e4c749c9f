/*
 * Tests the PagBank module through the React package. A pinpad is activated before each test, and
 * payments, reversals and printing go through host.call, which completes synchronously. Payment
 * results come back as maps, and a decline resolves with status FAILED instead of rejecting.
 * Printed bitmaps are read back from the file recorded last in PlugPag.PRINTED, so their heights
 * can be checked against per-line sizes.
 */
package com.telreno.pdvmobile.pagbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.JavaOnlyArray;
import com.telreno.pdvmobile.PdvMobilePackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPag;
import stubs.ReactHost;

@RunWith(RobolectricTestRunner.class)
public class PagBankPaymentModuleTest {
    private final ReactHost host = new ReactHost(new PdvMobilePackage());

    /**
     * Every test needs an activated pinpad before it pays or prints.
     */
    @Before
    public void activate() throws Exception {
        host.call("PagBankPaymentModule", "activatePinpad", "123456");
    }

    private Map<String, Object> pay(String type, int amount, int installments) throws Exception {
        return host.call("PagBankPaymentModule", "startPayment", type, amount, installments).map();
    }

    @Test
    public void paymentTypesAndInstallments() throws Exception {
        // a one-off type always sends 1 installment, an installment type at least 1
        assertEquals(1, pay("CREDITO_A_VISTA", 1000, 5).get("installments"));
        // Zero installments on an installment type is raised to 1.
        assertEquals(1, pay("CREDITO_PARCELADO", 1000, 0).get("installments"));
        assertEquals(6, pay("CREDITO_PARCELADO_EMISSOR", 1000, 6).get("installments"));
        assertEquals("PIX", pay("PIX", 1000, 1).get("cardBrand"));
        // An unknown type is still charged: it comes back with brand VISA and one installment.
        Map<String, Object> unknown = pay("BOLETO", 1000, 3);
        assertEquals("VISA", unknown.get("cardBrand"));
        assertEquals(1, unknown.get("installments"));
    }

    @Test
    public void declinedPaymentResolvesFailedWithMessage() throws Exception {
        Map<String, Object> approved = pay("DEBITO", 1000, 1);
        assertFalse(approved.containsKey("errorMessage"));
        // One unit above PlugPag.CARD_LIMIT is declined with the message shown, and no NSU is
        // filled in.
        Map<String, Object> declined = pay("DEBITO", PlugPag.CARD_LIMIT + 1, 1);
        assertEquals("FAILED", declined.get("status"));
        assertEquals("Transacao negada: saldo insuficiente", declined.get("errorMessage"));
        assertEquals("", declined.get("nsu"));
    }

    @Test
    public void reversalWithoutCodeVoidsTheLastApprovedTransaction() throws Exception {
        pay("DEBITO", 1000, 1);
        Map<String, Object> last = pay("DEBITO", 2000, 1);
        // An empty code and a null code both void the last approved transaction, the 2000 payment,
        // which leaves no last approved transaction afterwards.
        assertEquals("AUTHORIZED", host.call("PagBankPaymentModule", "startReversal", "").map().get("status"));
        assertEquals("AUTHORIZED", host.call("PagBankPaymentModule", "startReversal", (Object) null).map().get("status"));
        assertNull(host.call("PagBankPaymentModule", "getLastApprovedTransaction").value);
        // Voiding the same code again fails, and the error message names that transaction code.
        Map<String, Object> again = host.call("PagBankPaymentModule", "startReversal", last.get("transactionCode")).map();
        assertEquals("FAILED", again.get("status"));
        assertTrue(((String) again.get("errorMessage")).contains((String) last.get("transactionCode")));
        // Reprint returns false once no approved transaction remains.
        assertEquals(false, host.call("PagBankPaymentModule", "reprintReceipt").value);
    }

    @Test
    public void receiptBitmapHeightFollowsTheMarkupAndTheQrCode() throws Exception {
        host.call("PagBankPaymentModule", "printReceipt", "Pedido 42", "qr", "Obrigado");
        Bitmap receipt = BitmapFactory.decodeFile(PlugPag.PRINTED.get(PlugPag.PRINTED.size() - 1).getPath());
        // Receipt bitmaps are 384 px wide.
        assertEquals(384, receipt.getWidth());
        // The total is 8 + 54 + 240 + 24 + 48 + 8 = 382 px for two text lines, the QR code and the
        // fixed margins.
        assertEquals(8 + 27 * 2 + 240 + 24 + 48 + 8, receipt.getHeight());
        host.call("PagBankPaymentModule", "printText", JavaOnlyArray.of("<BIG>A", "<MED>B", "<BOLD>C", "<SMALL>D", "E"));
        Bitmap text = BitmapFactory.decodeFile(PlugPag.PRINTED.get(PlugPag.PRINTED.size() - 1).getPath());
        // The five middle terms follow the five lines in order, BIG 38, MED 32, BOLD 27, SMALL 20
        // and plain 27, for a total of 208 px.
        assertEquals(8 + 38 + 32 + 27 + 20 + 27 + 48 + 8, text.getHeight());
    }
}
