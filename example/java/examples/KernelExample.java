/*
 * Builds the EMV kernel's parameter lists (three AIDs, two CAPKs and an AMEX parameter set) and
 * prints each list's TLV encoding. It then starts the kernel app, saves the lists into a fresh
 * temporary folder, and submits three transactions. A kernel handle counts each outcome down on a
 * latch. The handle is installed and the app started before any transaction is submitted, and the
 * static AMEX switch is turned on only for the last transaction and restored after quitting.
 */
package examples;

import com.gardatia.fun.KernelApp;
import com.gardatia.jni.entity.AidKernel;
import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.CapkKernel;
import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.QvsdcDrlParam;
import com.gardatia.jni.entity.QvsdcRiskParam;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;
import com.payneteasy.tlv.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads kernel parameters into a folder, starts the EMV kernel, queues two transactions and prints
 * the outcome the kernel handle gets for each.
 */
@RunWith(RobolectricTestRunner.class)
public class KernelExample {

    @Test
    public void run() throws Exception {
        // Each AID is given as hex text and parsed into raw bytes, so the list's TLV holds the
        // bytes rather than the characters.
        AidListKernel aids = new AidListKernel();
        for (String aid : new String[]{"A0000000031010", "A00000002501", "A0000000041010"}) {
            AidKernel kernel = new AidKernel();
            kernel.setM_pAID(HexUtil.parseHex(aid));
            aids.add(kernel);
        }
        CapkListKernel capks = new CapkListKernel();
        // Each pair is a RID and a one-byte key index. The third transaction below pairs AID
        // A00000002501 with 0xC8, the index stored here under its prefix A000000025.
        for (String[] key : new String[][]{{"A000000003", "92"}, {"A000000025", "C8"}}) {
            CapkKernel capk = new CapkKernel();
            capk.setM_pRID(HexUtil.parseHex(key[0]));
            capk.setM_pCapkIndex(HexUtil.parseHex(key[1]));
            capks.add(capk);
        }
        AmexParameter amex = new AmexParameter();
        QvsdcRiskParam risk = new QvsdcRiskParam();
        risk.setValue(HexUtil.parseHex("9F1B0400001388"));
        amex.setM_RiskParam_Default(risk);
        QvsdcDrlParam drl = new QvsdcDrlParam();
        drl.setValue(HexUtil.parseHex("9F5A0501"));
        // Only the first DRL slot is filled. The other slots keep whatever the parameter object
        // starts with.
        amex.getmDrlParams()[0] = drl;
        amex.setM_Online_Only(true);
        System.out.println("AID list TLV:  " + HexUtil.toHexString(aids.build()));
        System.out.println("CAPK list TLV: " + HexUtil.toHexString(capks.build()));
        System.out.println("AMEX TLV:      " + HexUtil.toHexString(amex.build()));

        KernelApp app = KernelApp.getKernelApp();
        // The count of three equals the number of startTrans calls below, so the latch opens once
        // every transaction has reported an outcome.
        CountDownLatch outcomes = new CountDownLatch(3);
        // The handle is registered before start and before any transaction, so each outcome
        // reaches this lambda. The lambda prints the card's AID and amount and counts the latch
        // down once.
        app.setKernelHandle((trans, outcome) -> {
            System.out.println("  outcome for card " + HexUtil.toHexString(trans.getCardAid()) + ", "
                    + trans.getAmount() + " cents: " + outcome);
            outcomes.countDown();
        });
        app.start();
        File dir = Files.createTempDirectory("kernel-params").toFile();
        ILoadParam params = app.getLoadParam(dir);
        // The folder listing is read after all three saves, so it names every file the loader
        // wrote for them.
        System.out.println("loaded " + params.saveAid(aids) + " AIDs, " + params.saveCapk(capks) + " CAPKs, "
                + params.saveAmex(amex) + " AMEX parameter set into " + String.join(", ", dir.list()));

        System.out.println("VISA kernel on: " + KernelApp.RunKernelVISA + ", AMEX kernel on: " + KernelApp.RunKernelAMEX
                + ", Mastercard kernel on: " + KernelApp.RunKernelMASTRT);
        // The last byte, 0x92, is the index stored above under RID A000000003, a prefix of this
        // AID. No CAPK was loaded for the second card's prefix A000000004.
        app.startTrans(new StartKernel(2500, HexUtil.parseHex("A0000000031010"), (byte) 0x92));
        app.startTrans(new StartKernel(2500, HexUtil.parseHex("A0000000041010"), (byte) 0x05));
        // RunKernelAMEX is static and is read after the first two transactions were queued, so
        // only the AMEX card's transaction is started with it on.
        KernelApp.RunKernelAMEX = true;
        app.startTrans(new StartKernel(9900, HexUtil.parseHex("A00000002501"), (byte) 0xC8));
        // The wait ends after three outcomes or ten seconds, whichever comes first. The boolean
        // result is not checked, so the test goes on to quit either way.
        outcomes.await(10, TimeUnit.SECONDS);
        app.quit();
        // Because the flag is static, resetting it keeps this test's setting out of any later code
        // in the same JVM.
        KernelApp.RunKernelAMEX = false;
        System.out.println("quit; transaction in progress: " + app.isTransactionProgress());
    }
}
