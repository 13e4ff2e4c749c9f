/*
 * Stands in for the React Native host of PdvMobilePackage's three modules. It first registers a
 * printer service, a terminal payment app and a TCP printer, then calls each module's methods by
 * name. After each call it prints how the returned promise settled. Plain calls settle on their
 * own, while pay() first has the payment app answer the activity the call started. The printer
 * stubs' recorded jobs and files are printed at the end of their sections.
 */
package examples;

import com.facebook.react.bridge.JavaOnlyArray;
import com.telreno.pdvmobile.PdvMobilePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPag;
import stubs.PrinterServiceStub;
import stubs.ReactHost;
import stubs.TcpPrinterStub;
import stubs.TerminalPaymentApp;

/**
 * Plays React Native's host for the app's three native modules, with the terminal's devices as
 * stand-ins, and prints what each @ReactMethod's promise settles with.
 */
@RunWith(RobolectricTestRunner.class)
public class PdvMobileExample {
    /**
     * Shared by call and pay, and created once in run before any module is called.
     */
    private ReactHost host;
    /**
     * Kept as a field because pay hands it to the host to answer each started activity.
     */
    private TerminalPaymentApp redeApp;

    @Test
    public void run() throws Exception {
        PrinterServiceStub printerService = PrinterServiceStub.register("L400-FW 2.1.7");
        redeApp = new TerminalPaymentApp(200000, "************4321");
        host = new ReactHost(new PdvMobilePackage());

        System.out.println("== NetworkPrinterModule");
        // Try-with-resources closes the TCP printer after this section, so its port is released
        // before the payment modules run.
        try (TcpPrinterStub tcpPrinter = new TcpPrinterStub()) {
            call("NetworkPrinterModule", "testConnection", "127.0.0.1", tcpPrinter.port());
            call("NetworkPrinterModule", "sendBytes", "127.0.0.1", tcpPrinter.port(),
                    JavaOnlyArray.of(27, 64, 79, 108, 97, 10, 200, 256));
            // Waits up to 5000 for the job the printer received, then prints it in hex.
            System.out.println("  printer received: " + hex(tcpPrinter.nextJob(5000)));
        }

        System.out.println("== PagBankPaymentModule");
        call("PagBankPaymentModule", "isAvailable");
        // This payment comes before activatePinpad and the two after it come after, so their
        // results show the module before and after activation.
        call("PagBankPaymentModule", "startPayment", "CREDITO_A_VISTA", 1050, 1);
        call("PagBankPaymentModule", "activatePinpad", "403938");
        call("PagBankPaymentModule", "startPayment", "CREDITO_PARCELADO", 15000, 3);
        // The amount is one above PlugPag.CARD_LIMIT.
        call("PagBankPaymentModule", "startPayment", "DEBITO", PlugPag.CARD_LIMIT + 1, 1);
        call("PagBankPaymentModule", "getLastApprovedTransaction");
        call("PagBankPaymentModule", "reprintReceipt");
        call("PagBankPaymentModule", "reprintMerchantReceipt");
        call("PagBankPaymentModule", "startReversal", "");
        // Asked again after startReversal, so the two answers show what the reversal changed.
        call("PagBankPaymentModule", "getLastApprovedTransaction");
        call("PagBankPaymentModule", "warmUpPrinter");
        call("PagBankPaymentModule", "printReceipt", "<BIG>LOJA EXEMPLO\nPedido 42\nTotal R$ 150,00", "https://pdv.example/p/42", "Obrigado!");
        call("PagBankPaymentModule", "printText", JavaOnlyArray.of("<MED>Fechamento", "Vendas: 1", "<SMALL>fim"));
        System.out.println("  receipts as PNG: " + PlugPag.PRINTED);

        System.out.println("== RedePaymentModule");
        call("RedePaymentModule", "isAvailable");
        pay("startPayment", "CREDITO_PARCELADO", 30000, 4);
        pay("startPayment", "DEBITO", 300000, 1);
        // Sent through call rather than pay, so no activity result is delivered. The promise is
        // printed in whatever state that leaves it.
        call("RedePaymentModule", "startPayment", "CREDITO_PARCELADO", 30000, 1);
        pay("reprintReceipt");
        pay("startReversal", "REQ-1");
        call("RedePaymentModule", "warmUpPrinter");
        call("RedePaymentModule", "printReceipt", "<BIG>LOJA EXEMPLO\n<BOLD>Pedido 43\nTotal R$ 300,00", "00020126580014br.gov.bcb.pix", "<SMALL>Volte sempre");
        for (String printed : printerService.printed) {
            System.out.println("  printer service: " + printed);
        }
        System.out.println("  receipts as PNG: " + printerService.files);
    }

    /**
     * Runs the module method through the host and prints the promise right away. The promise is
     * returned, though run ignores it.
     */
    private ReactHost.JsPromise call(String module, String method, Object... args) throws Exception {
        ReactHost.JsPromise promise = host.call(module, method, args);
        System.out.println("  " + method + " -> " + promise);
        return promise;
    }

    /** A RedePaymentModule call settled by the terminal payment app's activity result. */
    private void pay(String method, Object... args) throws Exception {
        // The promise settles only from the activity result, so it is printed after
        // answerStartedActivity has delivered the payment app's answer.
        ReactHost.JsPromise promise = host.start("RedePaymentModule", method, args);
        host.answerStartedActivity(redeApp);
        System.out.println("  " + method + " -> " + promise);
    }

    /**
     * Each byte becomes two uppercase hex digits followed by a space. Formatter treats a negative
     * byte as unsigned, so (byte) 0xC8 prints "C8". trim removes the last space, and an empty
     * array gives an empty string.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }
}
