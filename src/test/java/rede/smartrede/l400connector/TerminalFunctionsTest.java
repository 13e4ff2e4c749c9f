/*
 * Exercises the Rede terminal connector and the printer wrapper against registered service stubs.
 * Connectors come from IRedeSdk, and MainLooper.run gives the main looper time to finish binding.
 * MainLooper.await turns each callback-based MIFARE call into a returned MifareResult. The MIFARE
 * tests authenticate again before every block operation. The printer tests show which error codes
 * the wrapper reports before binding and when the service fails, and how PrinterHelper delays and
 * retries a call on an unbound printer.
 */
package rede.smartrede.l400connector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.mibeza.printermodule.Printer;
import br.com.mibeza.printermodule.PrinterCallback;
import rede.smartrede.commons.callback.IPrinterCallback;
import rede.smartrede.commons.contract.IConnectorMifare;
import rede.smartrede.commons.contract.ITerminalFunctions;
import rede.smartrede.commons.exception.MifareException;
import rede.smartrede.commons.exception.PrinterException;
import rede.smartrede.commons.mifare.MifareKeyType;
import rede.smartrede.commons.mifare.MifareResult;
import rede.smartrede.l400connector.printer.PrinterHelper;
import rede.smartrede.l400connector.printer.PrinterHelperKt;
import rede.smartrede.sdk.api.IRedeSdk;
import stubs.MainLooper;
import stubs.MifareCardServiceStub;
import stubs.PrinterServiceStub;

@RunWith(RobolectricTestRunner.class)
public class TerminalFunctionsTest {
    /**
     * Six bytes of 0xFF, the key that the MIFARE tests authenticate sector 1 with.
     */
    private static final byte[] KEY_A = {-1, -1, -1, -1, -1, -1};
    /**
     * Collects every printer wrapper error as "code message"; tests that expect no error compare
     * it to an empty list.
     */
    private final List<String> errors = new ArrayList<>();
    private final PrinterCallback printerErrors = new PrinterCallback() {
        @Override
        public void onError(int code, String message) {
            errors.add(code + " " + message);
        }

        @Override
        public void onRealLength(double length, double total) {
        }

        @Override
        public void onComplete() {
        }
    };

    private static ITerminalFunctions terminal() throws Exception {
        ITerminalFunctions terminal = IRedeSdk.newInstance(RuntimeEnvironment.getApplication()).getTerminalFunctions();
        // Ten milliseconds of looper time let the services bind before the connectors are used.
        MainLooper.run(10);
        return terminal;
    }

    private static MifareResult authenticate(IConnectorMifare mifare, byte[] key) throws InterruptedException {
        // Authenticates sector 1 with key type A and waits for the callback's result.
        return MainLooper.await(cb -> mifare.authenticateSector(MifareKeyType.KEY_A, key, (byte) 1, cb));
    }

    @Test
    public void printerConnectorPrintsThroughThePrinterService() throws Exception {
        PrinterServiceStub service = PrinterServiceStub.register("FW");
        List<String> reported = new ArrayList<>();
        ITerminalFunctions terminal = terminal();
        terminal.getConnectorPrinter().setPrinterCallback(new IPrinterCallback() {
            @Override
            public void onSuccess() {
                reported.add("ok");
            }

            @Override
            public void onError(int errorCode, String message) {
                reported.add(errorCode + message);
            }
        });
        // Each of the three print calls reports success once, and the stub records a bitmap, a
        // 200x200 QR code and a two-line feed in that order.
        terminal.getConnectorPrinter().printBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        terminal.getConnectorPrinter().printQRCode("abc", 1, 200);
        terminal.getConnectorPrinter().printBlankLines(2);
        assertEquals(Collections.nCopies(3, "ok"), reported);
        assertTrue(service.printed.get(0).startsWith("bitmap 48x48"));
        assertTrue(service.printed.get(1).startsWith("qrcode abc 200x200"));
        assertEquals("feed 2 lines", service.printed.get(2));
        // The QR code reaches the service as a file that still exists after printing.
        assertTrue(service.files.get(1).isFile());
    }

    @Test
    public void mifareConnectorReadsBackWhatItWrote() throws Exception {
        MifareCardServiceStub.register(new byte[]{1, 2, 3, 4});
        IConnectorMifare mifare = terminal().getConnectorMifare();
        MifareResult detected = MainLooper.await(mifare::detectCards);
        // The serial number is the hex of the four bytes registered for the card.
        assertEquals("01020304", ((MifareResult.Success) detected).getCardInfo().getSerialNumber());
        byte[] data = "0123456789ABCDEF".getBytes();
        assertTrue(authenticate(mifare, KEY_A) instanceof MifareResult.Success);
        assertTrue(MainLooper.await(cb -> mifare.writeBlock((byte) 1, (byte) 2, data, cb)) instanceof MifareResult.Success);
        // Each block operation needs its own authentication first, so the test authenticates again
        // before every read, write and value change.
        authenticate(mifare, KEY_A);
        MifareResult read = MainLooper.await(cb -> mifare.readBlock((byte) 1, (byte) 2, cb));
        assertArrayEquals(data, ((MifareResult.Success) read).getData());
        authenticate(mifare, KEY_A);
        // Block 0 is made a value block holding 10.
        MainLooper.await(cb -> mifare.writeBlock((byte) 1, (byte) 0, MifareCardServiceStub.valueBlock(10, 4), cb));
        authenticate(mifare, KEY_A);
        MainLooper.await(cb -> mifare.incrementValue((byte) 1, (byte) 0, (byte) 200, cb));
        authenticate(mifare, KEY_A);
        MainLooper.await(cb -> mifare.decrementValue((byte) 1, (byte) 0, (byte) 5, cb));
        authenticate(mifare, KEY_A);
        byte[] value = ((MifareResult.Success) MainLooper.await(cb -> mifare.readBlock((byte) 1, (byte) 0, cb))).getData();
        // 10 + 200 − 5 = 205, so the byte 200 is used as an unsigned amount.
        assertArrayEquals(MifareCardServiceStub.valueBlock(205, 4), value);
    }

    @Test
    public void mifareErrorsComeFromTheCardServiceCodes() throws Exception {
        MifareCardServiceStub card = MifareCardServiceStub.register(new byte[]{9, 9, 9, 9});
        IConnectorMifare mifare = terminal().getConnectorMifare();
        // A key that differs from KEY_A fails with code -2 and the message shown.
        MifareException wrongKey = ((MifareResult.Error) authenticate(mifare, new byte[6])).getException();
        assertEquals(-2, wrongKey.getCode());
        assertEquals("Authentication failed: wrong key", wrongKey.getMessage());
        // the power-off that follows succeeds, but the operation's own failure is reported
        MifareResult read = MainLooper.await(cb -> mifare.readBlock((byte) 1, (byte) 2, cb));
        // After the failed authentication, read and increment each fail with -3.
        assertEquals(-3, ((MifareResult.Error) read).getException().getCode());
        MifareResult increment = MainLooper.await(cb -> mifare.incrementValue((byte) 1, (byte) 0, (byte) 1, cb));
        assertEquals(-3, ((MifareResult.Error) increment).getException().getCode());
        card.setPresent(false);
        // With the card gone, activateCard fails with -1.
        assertEquals(-1, ((MifareResult.Error) MainLooper.await(mifare::activateCard)).getException().getCode());
        MifareResult cancelled = MainLooper.await(cb -> {
            mifare.detectCards(cb);
            // once detection is polling for the absent card
            new Handler(Looper.getMainLooper()).postDelayed(mifare::cancelDetection, 500);
        });
        assertEquals(-6, ((MifareResult.Error) cancelled).getException().getCode());
        // An unmapped code falls back to a generic message that contains the number.
        assertEquals("Card error 99", MifareException.fromCode(99).getMessage());
    }

    @Test
    public void printerWrapperCallsTheService() throws Exception {
        PrinterServiceStub service = PrinterServiceStub.register("FW 9");
        Printer printer = new Printer(RuntimeEnvironment.getApplication());
        MainLooper.run(10);
        // Every call passes printerErrors, so the final check proves that none of them reported an
        // error.
        printer.printText("Linha\n", printerErrors);
        printer.printTextWithAttributes("Total", Collections.singletonMap("key_attributes_textsize", 30), printerErrors);
        printer.printColumnsTextWithAttributes(new String[]{"a", "b"}, Collections.emptyList(), printerErrors);
        printer.printBarCode("123456", 2, 60, 8, false, printerErrors);
        printer.printWrapPaper(1, printerErrors);
        assertEquals("text Linha", service.printed.get(0));
        assertEquals("text Total {key_attributes_textsize=30}", service.printed.get(1));
        assertEquals("columns a | b", service.printed.get(2));
        assertTrue(service.printed.get(3).startsWith("barcode 123456"));
        assertTrue(printer.hasPaper(printerErrors));
        // Paper, temperature and firmware come from the stub, and the firmware is the string given
        // at registration.
        assertEquals(25, printer.printerTemperature(printerErrors));
        assertEquals("FW 9", printer.getFirmwareVersion(printerErrors));
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void printerWrapperReports161BeforeBindingAnd162OnServiceFailure() throws Exception {
        PrinterServiceStub.register("FW");
        Printer printer = new Printer(RuntimeEnvironment.getApplication());
        // Before the looper runs the service is not bound: the print reports 161, the temperature
        // returns -1 and the paper check false, which gives three errors.
        printer.printText("too early", printerErrors);
        assertEquals(-1, printer.printerTemperature(printerErrors));
        assertFalse(printer.hasPaper(printerErrors));
        MainLooper.run(10);
        // Once bound, a null text makes the service call fail with 162, which is the fourth error.
        printer.printText(null, printerErrors);
        assertEquals(4, errors.size());
        assertTrue(errors.get(0).startsWith("161 "));
        assertTrue(errors.get(3).startsWith("162 "));
    }

    @Test
    public void printerHelperRetriesThenGivesUp() throws Exception {
        PrinterHelperKt.setAttemptsToPrint(0);
        Printer unbound = new Printer(RuntimeEnvironment.getApplication());
        MainLooper.run(10);
        Handler handler = new Handler(Looper.getMainLooper());
        List<String> calls = new ArrayList<>();
        IPrinterCallback callback = new IPrinterCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String message) {
                calls.add(errorCode + " " + message);
            }
        };
        // Without a callback, a call on an unbound printer throws PrinterException right away and
        // the block never runs.
        assertThrows(PrinterException.class, () -> PrinterHelper.INSTANCE.wrapPrinterCall(unbound, () -> {
            calls.add("printed");
            return null;
        }, handler, null));
        // With a callback the failure is delayed: nothing arrives within 2500 ms, a single 161
        // arrives by 3500 ms, and the block still never runs.
        PrinterHelper.INSTANCE.wrapPrinterCall(unbound, () -> {
            calls.add("printed");
            return null;
        }, handler, callback);
        MainLooper.run(2500);
        assertEquals(Collections.emptyList(), calls);
        MainLooper.run(1000);
        assertEquals(Collections.singletonList("161 Printer not ready"), calls);
        calls.clear();

        PrinterServiceStub.register("FW");
        Printer binding = new Printer(RuntimeEnvironment.getApplication());
        // This printer has had no looper time to bind when the call is made, yet within 1000 ms
        // the block runs and no error is reported.
        PrinterHelper.INSTANCE.wrapPrinterCall(binding, () -> {
            calls.add("printed");
            return null;
        }, handler, callback);
        MainLooper.run(1000);
        assertEquals(Collections.singletonList("printed"), calls);
    }
}
