/*
 * Covers how the Rede module maps activity results to promise outcomes. The settle helper starts a
 * method, takes the request code from the Robolectric shadow of the host activity, and feeds a
 * chosen result code and Intent back through the context's onActivityResult. The other tests cover
 * refusal while a result is pending, validation failures that start no activity, the case with no
 * current activity, and the sizes of the printed bitmaps.
 */
package com.telreno.pdvmobile.rede;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telreno.pdvmobile.PdvMobilePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.PrinterServiceStub;
import stubs.ReactHost;
import stubs.ReactHost.JsPromise;
import stubs.TerminalPaymentApp;

@RunWith(RobolectricTestRunner.class)
public class RedePaymentModuleTest {
    private final ReactHost host = new ReactHost(new PdvMobilePackage());

    /** Starts method and hands back the given activity result. */
    private JsPromise settle(int resultCode, Intent data, String method, Object... args) throws Exception {
        JsPromise promise = host.start("RedePaymentModule", method, args);
        // The module's own request code must be passed back, or the result would not be matched to
        // the pending promise.
        int requestCode = shadowOf(host.activity).getNextStartedActivityForResult().requestCode;
        host.context.onActivityResult(host.activity, requestCode, resultCode, data);
        return promise;
    }

    @Test
    public void activityResultCodes() throws Exception {
        // A cancelled payment resolves with status CANCELLED and a message instead of rejecting.
        JsPromise cancelled = settle(Activity.RESULT_CANCELED, null, "startPayment", "DEBITO", 100, 1);
        assertEquals("CANCELLED", cancelled.map().get("status"));
        assertEquals("Pagamento cancelado", cancelled.map().get("errorMessage"));
        // A result code other than OK or CANCELED rejects with PAYMENT_FAILED, and so does OK
        // without an Intent.
        assertEquals("PAYMENT_FAILED", settle(Activity.RESULT_FIRST_USER, new Intent(), "startPayment", "DEBITO", 100, 1).code);
        assertEquals("PAYMENT_FAILED", settle(Activity.RESULT_OK, null, "startPayment", "DEBITO", 100, 1).code);
        // An OK result whose Intent carries no payment data rejects with PAYMENT_NULL.
        assertEquals("PAYMENT_NULL", settle(Activity.RESULT_OK, new Intent(), "startPayment", "DEBITO", 100, 1).code);
        assertEquals("CANCELLED", settle(Activity.RESULT_CANCELED, null, "startReversal", "1").map().get("status"));
        assertEquals("REVERSAL_FAILED", settle(Activity.RESULT_FIRST_USER, null, "startReversal", "1").code);
        // reprintReceipt resolves with a plain boolean: false when cancelled and true when OK.
        assertEquals(false, settle(Activity.RESULT_CANCELED, null, "reprintReceipt").value);
        assertEquals(true, settle(Activity.RESULT_OK, null, "reprintReceipt").value);
    }

    @Test
    public void aCallWhileAResultIsAwaitedIsRefused() throws Exception {
        JsPromise payment = host.start("RedePaymentModule", "startPayment", "DEBITO", 100, 1);
        // Only one activity result can be pending at a time, so a second call is rejected at once
        // while the payment stays open.
        assertEquals("OPERATION_IN_PROGRESS", host.start("RedePaymentModule", "reprintReceipt").code);
        int requestCode = shadowOf(host.activity).getNextStartedActivityForResult().requestCode;
        host.context.onActivityResult(host.activity, requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("CANCELLED", payment.map().get("status"));
    }

    @Test
    public void declinedPaymentResolvesFailed() throws Exception {
        JsPromise declined = host.start("RedePaymentModule", "startPayment", "DEBITO", 5000, 1);
        // The terminal's limit of 1000 is below the 5000 requested, so the payment resolves FAILED
        // with an empty NSU.
        host.answerStartedActivity(new TerminalPaymentApp(1000, "****"));
        assertEquals("FAILED", declined.map().get("status"));
        assertEquals("", declined.map().get("nsu"));
    }

    @Test
    public void refusedRequestsRejectWithoutStartingAnActivity() throws Exception {
        // CREDITO_PARCELADO with one installment sets none, which the validator refuses
        assertEquals("PAYMENT_ERROR", host.call("RedePaymentModule", "startPayment", "CREDITO_PARCELADO", 100, 1).code);
        // An unknown type and a zero amount are refused the same way, before any activity starts.
        assertEquals("PAYMENT_ERROR", host.call("RedePaymentModule", "startPayment", "BOLETO", 100, 1).code);
        assertEquals("PAYMENT_ERROR", host.call("RedePaymentModule", "startPayment", "DEBITO", 0, 1).code);
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
        // With no current activity, payment and printReceipt reject with NO_ACTIVITY, while
        // warmUpPrinter resolves false.
        host.context.onHostResume(null);
        assertEquals("NO_ACTIVITY", host.call("RedePaymentModule", "startPayment", "DEBITO", 100, 1).code);
        assertEquals(false, host.call("RedePaymentModule", "warmUpPrinter").value);
        assertEquals("NO_ACTIVITY", host.call("RedePaymentModule", "printReceipt", "a", "b", "c").code);
    }

    @Test
    public void printedTextBitmapsFollowTheMarkupSizes() throws Exception {
        PrinterServiceStub printer = PrinterServiceStub.register("FW1");
        host.call("RedePaymentModule", "warmUpPrinter");
        // The empty QR text adds no QR entry, so only the two text bitmaps and the feed are
        // printed; 99 − 8 = 91 ≈ 38 × 2.4 and 56 − 8 = 48 = 20 × 2.4.
        assertEquals(true, host.call("RedePaymentModule", "printReceipt", "<BIG>OK", "", "<SMALL>fim").value);
        // one short line is scaled by 2.4, between 4 px of padding at each end
        assertEquals(Arrays.asList(
                "bitmap {key_attributes_marginright=0, key_attributes_align=0, key_attributes_marginleft=0} 384x99 -> ",
                "bitmap {key_attributes_marginright=0, key_attributes_align=0, key_attributes_marginleft=0} 384x56 -> ",
                "feed 4 lines"), Arrays.asList(
                printer.printed.get(0).replaceAll("print-\\d+\\.png", ""),
                printer.printed.get(1).replaceAll("print-\\d+\\.png", ""), printer.printed.get(2)));
    }
}
