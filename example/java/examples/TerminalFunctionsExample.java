/*
 * Gets terminal functions from IRedeSdk after registering a printer service and a Mifare card
 * service. It first prints a bitmap, a QR code and blank lines through the printer connector. It
 * then runs a Mifare Classic session on sector 2: it writes and reads back a 16-byte block, then
 * uses block 1 as a value block through increment, backup, decrement and restore. The session ends
 * with a second key type, activation, power-off and cancellation. Last, it drives the Printer
 * wrapper directly with a logging callback. show() turns each callback-based Mifare call into a
 * returned MifareResult. Every block operation is preceded by authenticating the sector again.
 */
package examples;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import br.com.mibeza.printermodule.Printer;
import br.com.mibeza.printermodule.PrinterCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rede.smartrede.commons.callback.IPrinterCallback;
import rede.smartrede.commons.contract.IConnectorMifare;
import rede.smartrede.commons.contract.IConnectorPrinter;
import rede.smartrede.commons.contract.ITerminalFunctions;
import rede.smartrede.commons.mifare.MifareKeyType;
import rede.smartrede.commons.mifare.MifareResult;
import rede.smartrede.sdk.api.IRedeSdk;
import stubs.MainLooper;
import stubs.MifareCardServiceStub;
import stubs.PrinterServiceStub;

/**
 * A caller of the terminal functions: prints through the printer connector, runs the Mifare
 * connector over a card, and uses the printer wrapper directly.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalFunctionsExample {
    /**
     * Every Mifare call uses this one sector, so the block numbers 0, 1 and 2 below are blocks
     * within it.
     */
    private static final byte SECTOR = 2;
    private static final byte[] KEY = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    /**
     * A field rather than a local so that showValue can use the same connector.
     */
    private IConnectorMifare mifare;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrinterServiceStub printerService = PrinterServiceStub.register("L400-FW 2.1.7");
        // The four bytes are the card UID the card service stub reports.
        MifareCardServiceStub.register(new byte[]{0x1A, 0x2B, 0x3C, 0x4D});
        ITerminalFunctions terminal = IRedeSdk.newInstance(context).getTerminalFunctions();
        MainLooper.run(10);

        System.out.println("== printer connector");
        IConnectorPrinter printer = terminal.getConnectorPrinter();
        printer.setPrinterCallback(new IPrinterCallback() {
            @Override
            public void onSuccess() {
                System.out.println("  printed");
            }

            @Override
            public void onError(int errorCode, String message) {
                System.out.println("  print error " + errorCode + ": " + message);
            }
        });
        // A 200 by 60 white image with "PDV" drawn near its middle, so the printed bitmap is not
        // blank.
        Bitmap logo = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(40);
        canvas.drawText("PDV", 60, 45, paint);
        printer.printBitmap(logo);
        printer.printQRCode("https://pdv.example/nfce/35261200000000000000", 1, 300);
        printer.printBlankLines(3);
        printerService.printed.forEach(line -> System.out.println("  printer service: " + line));
        // Clearing the record means the wrapper section at the end prints only its own jobs.
        printerService.printed.clear();

        System.out.println("== Mifare connector");
        mifare = terminal.getConnectorMifare();
        show("detectCards", mifare::detectCards);
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        // "PDV-MOBILE CARD!" is 16 characters, so with a single-byte default charset it fills one
        // 16-byte block exactly.
        byte[] data = "PDV-MOBILE CARD!".getBytes();
        show("writeBlock " + new String(data), cb -> mifare.writeBlock(SECTOR, (byte) 0, data, cb));
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        MifareResult read = show("readBlock", cb -> mifare.readBlock(SECTOR, (byte) 0, cb));
        // The cast assumes the read succeeded; any other MifareResult would throw
        // ClassCastException here.
        System.out.println("  read back: " + new String(((MifareResult.Success) read).getData())
                + (Arrays.equals(data, ((MifareResult.Success) read).getData()) ? " (equal to what was written)" : " (differs!)"));
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        // Block 1 is written as a value block holding 100. Traced through: increment 25 gives 125,
        // the backup copies 125 into block 2, decrement 50 gives 75, and restoring block 2 into
        // block 1 gives 125 again.
        show("writeBlock value 100", cb -> mifare.writeBlock(SECTOR, (byte) 1, MifareCardServiceStub.valueBlock(100, 9), cb));
        showValue();
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        show("incrementValue 25", cb -> mifare.incrementValue(SECTOR, (byte) 1, (byte) 25, cb));
        showValue();
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        show("backupBlock 1 -> 2", cb -> mifare.backupBlock(SECTOR, (byte) 1, (byte) 2, cb));
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        show("decrementValue 50", cb -> mifare.decrementValue(SECTOR, (byte) 1, (byte) 50, cb));
        showValue();
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        show("restoreBlock 2 -> 1", cb -> mifare.restoreBlock(SECTOR, (byte) 2, (byte) 1, cb));
        showValue();
        show("authenticateSector with key B 00..", cb -> mifare.authenticateSector(MifareKeyType.KEY_B, new byte[6], SECTOR, cb));
        show("activateCard", mifare::activateCard);
        show("powerOff", mifare::powerOff);
        // cancelDetection has no callback or result, so its call is logged by hand.
        mifare.cancelDetection();
        System.out.println("  cancelDetection called");

        System.out.println("== Printer wrapper");
        Printer direct = new Printer(context);
        MainLooper.run(10);
        PrinterCallback log = new PrinterCallback() {
            @Override
            public void onError(int code, String message) {
                System.out.println("  error " + code + ": " + message);
            }

            @Override
            public void onRealLength(double length, double total) {
            }

            @Override
            public void onComplete() {
            }
        };
        direct.printText("Cupom 123\n", log);
        Map<String, Object> bold = new HashMap<>();
        // The attribute map carries the text size under key_attributes_textsize.
        bold.put("key_attributes_textsize", 28);
        direct.printTextWithAttributes("TOTAL R$ 10,00", bold, log);
        // An empty attribute list for the two columns.
        direct.printColumnsTextWithAttributes(new String[]{"1x Cafe", "R$ 5,00"}, Collections.emptyList(), log);
        direct.printBarCode("7891234567895", 2, 80, 8, true, log);
        direct.setPrinterSpeed(3, log);
        direct.printStepWrapPaper(40, log);
        printerService.printed.forEach(line -> System.out.println("  printer service: " + line));
        System.out.println("  paper: " + direct.hasPaper(log) + ", temperature: " + direct.printerTemperature(log)
                + ", firmware: " + direct.getFirmwareVersion(log));
    }

    /**
     * Authenticates, reads block 1 and decodes its first four bytes as a little-endian int. Only
     * the low three bytes are masked, so block[3] keeps its sign and the result is a signed 32-bit
     * value. For example, bytes 64 00 00 00 give 100.
     */
    private void showValue() throws InterruptedException {
        show("authenticateSector", cb -> mifare.authenticateSector(MifareKeyType.KEY_A, KEY, SECTOR, cb));
        MifareResult read = show("readBlock 1", cb -> mifare.readBlock(SECTOR, (byte) 1, cb));
        byte[] block = ((MifareResult.Success) read).getData();
        System.out.println("  value: " + ((block[0] & 0xFF) | (block[1] & 0xFF) << 8 | (block[2] & 0xFF) << 16 | block[3] << 24));
    }

    /**
     * MainLooper.await runs the operation with a callback and returns the MifareResult that
     * callback receives. The result is printed under the given label and returned so callers can
     * inspect it.
     */
    private static MifareResult show(String what, java.util.function.Consumer<Function1<MifareResult, Unit>> operation)
            throws InterruptedException {
        MifareResult result = MainLooper.await(operation);
        System.out.println("  " + what + " -> " + result);
        return result;
    }
}
