/*
 * Runs each React Native module once through a ReactHost built on PdvMobilePackage, calling
 * methods by module and method name. A call's outcome is returned as a JsPromise that carries a
 * resolved value or a rejection code. The network printer is checked against a local TCP stub.
 * PagBank calls complete inside host.call. Rede calls start an activity, and the promise only
 * settles after answerStartedActivity hands back the terminal app's result.
 */
package com.telreno.pdvmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPag;
import stubs.PrinterServiceStub;
import stubs.ReactHost;
import stubs.ReactHost.JsPromise;
import stubs.TcpPrinterStub;
import stubs.TerminalPaymentApp;

/** One run of each module's methods, as React Native calls them through PdvMobilePackage. */
@RunWith(RobolectricTestRunner.class)
public class PdvMobilePackageTest {
    private final ReactHost host = new ReactHost(new PdvMobilePackage());

    @Test
    public void networkPrinterSendsTheLowByteOfEachValue() throws Exception {
        // try-with-resources closes the local TCP printer stub even when an assertion fails.
        try (TcpPrinterStub printer = new TcpPrinterStub()) {
            assertEquals(true, host.call("NetworkPrinterModule", "testConnection", "127.0.0.1", printer.port()).value);
            // 200 does not fit a signed byte and 256 is out of byte range; the expected bytes show
            // that only the low eight bits are sent: 200 becomes 0xC8 and 256 becomes 0.
            JsPromise sent = host.call("NetworkPrinterModule", "sendBytes", "127.0.0.1", printer.port(), JavaOnlyArray.of(27, 64, 200, 256));
            // A settled promise with no code was resolved, not rejected.
            assertTrue(sent.isSettled() && sent.code == null);
            assertArrayEquals(new byte[]{27, 64, (byte) 0xC8, 0}, printer.nextJob(5000));
        }
    }

    @Test
    public void pagBankPaysVoidsReprintsAndPrints() throws Exception {
        assertEquals(true, host.call("PagBankPaymentModule", "isAvailable").value);
        assertEquals(true, host.call("PagBankPaymentModule", "activatePinpad", "403938").value);
        // Amount 15000 in three installments on the installment credit type.
        Map<String, Object> paid = host.call("PagBankPaymentModule", "startPayment", "CREDITO_PARCELADO", 15000, 3).map();
        assertEquals("AUTHORIZED", paid.get("status"));
        assertEquals(3, paid.get("installments"));
        // The last approved transaction is the same map the payment resolved with.
        assertEquals(paid, host.call("PagBankPaymentModule", "getLastApprovedTransaction").map());
        assertEquals(true, host.call("PagBankPaymentModule", "reprintReceipt").value);
        assertEquals(true, host.call("PagBankPaymentModule", "reprintMerchantReceipt").value);
        // The reversal targets the payment by its transaction code and carries over its
        // authorization code.
        Map<String, Object> voided = host.call("PagBankPaymentModule", "startReversal", paid.get("transactionCode")).map();
        assertEquals("AUTHORIZED", voided.get("status"));
        assertEquals(paid.get("authorizationCode"), voided.get("authorizationCode"));
        assertEquals(true, host.call("PagBankPaymentModule", "warmUpPrinter").value);
        assertEquals(true, host.call("PagBankPaymentModule", "printReceipt", "Pedido 1", "qr", "fim").value);
        assertEquals(true, host.call("PagBankPaymentModule", "printText", JavaOnlyArray.of("<BIG>Total", "1")).value);
        // Receipts and text are printed as files; PRINTED records each one, and the last entry
        // must exist on disk.
        assertTrue(PlugPag.PRINTED.get(PlugPag.PRINTED.size() - 1).isFile());
    }

    @Test
    public void redePaysReversesReprintsAndPrints() throws Exception {
        PrinterServiceStub printer = PrinterServiceStub.register("FW1");
        // The terminal stub takes a limit of 100000 and the masked PAN it reports back.
        TerminalPaymentApp terminal = new TerminalPaymentApp(100000, "****1111");
        assertEquals(true, host.call("RedePaymentModule", "isAvailable").value);
        // start returns before the result exists; answerStartedActivity feeds the terminal's
        // answer into the pending activity.
        JsPromise payment = host.start("RedePaymentModule", "startPayment", "CREDITO_PARCELADO", 30000, 4);
        host.answerStartedActivity(terminal);
        assertEquals("AUTHORIZED", payment.map().get("status"));
        assertEquals(4, payment.map().get("installments"));
        // 30000 over 4 installments is 7500, reported as 75.0, which is 7500 / 100.
        assertEquals(75.0, payment.map().get("installmentValue"));
        assertEquals("****1111", payment.map().get("maskedPan"));
        JsPromise reprint = host.start("RedePaymentModule", "reprintReceipt");
        host.answerStartedActivity(terminal);
        assertEquals(true, reprint.value);
        JsPromise reversal = host.start("RedePaymentModule", "startReversal", "any");
        host.answerStartedActivity(terminal);
        assertEquals(payment.map().get("authorizationCode"), reversal.map().get("authorizationCode"));
        assertEquals(true, host.call("RedePaymentModule", "warmUpPrinter").value);
        assertEquals(true, host.call("RedePaymentModule", "printReceipt", "Pedido 1", "qr-text", "fim").value);
        // printReceipt produced four printer entries: the QR code at 400x400 is the second and a
        // four-line feed is the last.
        assertEquals(4, printer.printed.size());
        assertTrue(printer.printed.get(1).startsWith("qrcode qr-text 400x400"));
        assertEquals("feed 4 lines", printer.printed.get(3));
    }
}
