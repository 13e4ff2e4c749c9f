/*
 * Exercises the EMV kernel application and its dispatcher under Robolectric. Transactions go in
 * through startTrans, and a kernel handle set by each test reports the outcome by adding a string
 * to a blocking queue. The tests then poll that queue with a timeout. AIDs and CAPKs are saved
 * through an ILoadParam into a temporary directory, and the outcome depends on whether the card
 * AID matches a saved AID, whether the CAPK index exists, the amount, and the static switch for
 * each application type. Teardown quits the app and resets that switch, because the static field
 * would otherwise carry over into the next test.
 */
package com.gardatia.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardatia.jni.IKernelFun;
import com.gardatia.jni.KernelDispatcher;
import com.gardatia.jni.KernelFun;
import com.gardatia.jni.entity.AidKernel;
import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.CapkKernel;
import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;
import com.payneteasy.tlv.HexUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KernelAppTest {
    /**
     * Full application identifiers; only a shorter prefix of VISA is saved, while MASTERCARD is
     * saved whole.
     */
    private static final String VISA = "A0000000031010", MASTERCARD = "A0000000041010";
    private final KernelApp app = KernelApp.getKernelApp();
    /**
     * Filled from the kernel handle callback, which may run on the dispatcher's thread, hence a
     * thread-safe queue.
     */
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

    @After
    public void quit() {
        app.quit();
        // RunKernelMASTRT is static, so a test that switches it on would leak into the next test
        // without this reset.
        KernelApp.RunKernelMASTRT = false;
    }

    private ILoadParam loadParameters() throws Exception {
        // Parameters are written under a fresh temporary directory, so each run starts from empty
        // files.
        ILoadParam params = app.getLoadParam(Files.createTempDirectory("kernel").toFile());
        AidListKernel aids = new AidListKernel();
        // The five-byte "A000000003" is enough for the seven-byte VISA card AID to be found, as
        // the ONLINE_REQUEST outcome below shows.
        for (String hex : new String[]{"A000000003", MASTERCARD}) {
            AidKernel aid = new AidKernel();
            aid.setM_pAID(HexUtil.parseHex(hex));
            aids.add(aid);
        }
        CapkListKernel capks = new CapkListKernel();
        CapkKernel capk = new CapkKernel();
        capk.setM_pRID(HexUtil.parseHex("A000000003"));
        capk.setM_pCapkIndex(new byte[]{(byte) 0x92});
        capks.add(capk);
        // The save calls return the number of entries written: two AIDs and one CAPK.
        assertEquals(2, params.saveAid(aids));
        assertEquals(1, params.saveCapk(capks));
        return params;
    }

    private String pay(long amount, String cardAid, int capkIndex) throws InterruptedException {
        app.startTrans(new StartKernel(amount, HexUtil.parseHex(cardAid), (byte) capkIndex));
        // The five-second poll returns null if no outcome arrives, so a stuck kernel fails the
        // assertion instead of hanging the test.
        return outcomes.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void queuedTransactionsReachTheKernelAndTheHandle() throws Exception {
        // The suffix is added only when no transaction is in progress, and no expected string
        // below has it, so the flag is still set while the handle runs.
        app.setKernelHandle((trans, outcome) -> outcomes.add(HexUtil.toHexString(trans.getCardAid()) + " " + outcome
                + (app.isTransactionProgress() ? "" : " (not in progress)")));
        app.start();
        loadParameters();
        // With a saved AID and CAPK 0x92, amount 100 asks to go online, amount 0 is approved, an
        // unknown CAPK index 0x01 is declined, and an AID with no saved prefix gets
        // NO_APPLICATION.
        assertEquals(VISA + " ONLINE_REQUEST", pay(100, VISA, 0x92));
        assertEquals(VISA + " APPROVED", pay(0, VISA, 0x92));
        assertEquals(VISA + " DECLINED", pay(100, VISA, 0x01));
        assertEquals("A0000000651010 NO_APPLICATION", pay(100, "A0000000651010", 0x92));
        // Waits up to 100 × 10 ms = 1 s for the in-progress flag to clear after the last outcome.
        for (int i = 0; i < 100 && app.isTransactionProgress(); i++) {
            Thread.sleep(10);
        }
        assertFalse(app.isTransactionProgress());
    }

    @Test
    public void kernelRunsOnlyForApplicationTypesThatAreOn() throws Exception {
        app.setKernelHandle((trans, outcome) -> outcomes.add(outcome));
        app.start();
        loadParameters();
        // The MASTERCARD AID is saved, yet the kernel is reported off until RunKernelMASTRT is
        // set; once set it declines, and the only saved CAPK has RID A000000003, which is not a
        // prefix of MASTERCARD.
        assertEquals(KernelDispatcher.OUTCOME_KERNEL_OFF, pay(100, MASTERCARD, 0x92));
        KernelApp.RunKernelMASTRT = true;
        assertEquals("DECLINED", pay(100, MASTERCARD, 0x92));
        // Both the AMEX type and an unknown type 99 come back as kernel off from the entry point
        // callback.
        assertEquals(KernelDispatcher.OUTCOME_KERNEL_OFF, app.callbackProcessEntryPoint(KernelDispatcher.APP_AMEX, new byte[0], 0));
        assertEquals(KernelDispatcher.OUTCOME_KERNEL_OFF, app.callbackProcessEntryPoint(99, new byte[0], 0));
    }

    @Test
    public void restartClearsTheKernelAndLoadReadsTheFilesBack() throws Exception {
        app.setKernelHandle((trans, outcome) -> outcomes.add(outcome));
        app.start();
        ILoadParam params = loadParameters();
        // Quit and start leave the kernel without parameters, so the VISA card finds no
        // application until load reads the saved files back.
        app.quit();
        app.start();
        assertEquals("NO_APPLICATION", pay(100, VISA, 0x92));
        // load returns 3, the two AIDs plus the one CAPK that were saved earlier.
        assertEquals(3, params.load());
        assertEquals("ONLINE_REQUEST", pay(100, VISA, 0x92));
    }

    @Test
    public void dispatcherRestartsAfterQuit() throws Exception {
        KernelFun kernel = new KernelFun();
        // A dispatcher built directly around a fresh KernelFun, without KernelApp, so no
        // parameters are loaded in it.
        KernelDispatcher dispatcher = new KernelDispatcher(kernel);
        kernel.setKernelHandle((trans, outcome) -> outcomes.add(outcome));
        dispatcher.start();
        assertTrue(dispatcher.isThreadRunning());
        dispatcher.quit();
        assertFalse(dispatcher.isThreadRunning());
        // The request is put on the queue while the thread is stopped, and the 200 ms poll shows
        // that nothing consumes it.
        dispatcher.mQueue.put(new StartKernel(1, HexUtil.parseHex(VISA), (byte) 0));
        assertEquals(null, outcomes.poll(200, TimeUnit.MILLISECONDS));
        dispatcher.start();
        // After restart the queued request is processed, and with no AIDs loaded the outcome is
        // NO_APPLICATION.
        assertEquals("NO_APPLICATION", outcomes.poll(5, TimeUnit.SECONDS));
        dispatcher.quit();
        // Loading an empty AID list straight into the kernel returns 0.
        assertEquals(0, kernel.LoadParam(IKernelFun.PARAM_AID, new AidListKernel().build()));
    }
}
