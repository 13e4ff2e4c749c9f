package com.gardatia.jni;

import com.gardatia.fun.KernelApp;
import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;
import com.payneteasy.tlv.HexUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Hands queued transactions to the kernel, one at a time, on a worker thread that quit() stops and
 * start() starts again.
 */
public class KernelDispatcher {
    public static final int APP_EMV = 0, APP_VISA = 1, APP_AMEX = 2, APP_DISCOVER = 3, APP_MIR = 4,
            APP_MASTERCARD = 5, APP_RUPAY = 6;
    public static final String OUTCOME_KERNEL_OFF = "KERNEL_OFF";
    private static final String[] PARAM_FILES = {"aid.tlv", "capk.tlv", "amex.tlv"};

    public final LinkedBlockingDeque<StartKernel> mQueue = new LinkedBlockingDeque<>();
    private final IKernelFun mFun;
    private volatile Thread mThread;
    private volatile boolean mTransactionProgress;

    public KernelDispatcher(IKernelFun fun) {
        mFun = fun;
    }

    public boolean isThreadRunning() {
        Thread thread = mThread;
        return thread != null && thread.isAlive();
    }

    public synchronized void start() {
        if (isThreadRunning()) {
            return;
        }
        mThread = new Thread(this::dispatch, "KernelDispatcher");
        mThread.start();
    }

    /**
     * Stops the worker once its current transaction is done; queued requests wait for the next start.
     */
    public synchronized void quit() {
        Thread thread = mThread;
        mThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean isTransactionProgress() {
        return mTransactionProgress;
    }

    /**
     * Runs while this thread is the dispatcher's. An interrupt sent just after a thread starts can be
     * lost, so a worker that quit() has replaced also stops by itself, handing back what it took.
     */
    private void dispatch() {
        try {
            while (mThread == Thread.currentThread()) {
                StartKernel transData = mQueue.poll(100, TimeUnit.MILLISECONDS);
                if (transData == null) {
                    continue;
                }
                if (mThread != Thread.currentThread()) {
                    mQueue.putFirst(transData);
                    return;
                }
                mTransactionProgress = true;
                try {
                    mFun.StartKernel(transData);
                } finally {
                    mTransactionProgress = false;
                }
            }
        } catch (InterruptedException e) {
            // quit() while waiting for a request
        }
    }

    /**
     * Runs the kernel of the application type entry point selected, if its KernelApp.RunKernel flag
     * is on; otherwise returns OUTCOME_KERNEL_OFF.
     */
    public String CallbackProcessKernel(int enTCLappType, byte[] pOutPDOL, int OutPDOLLen) {
        boolean on;
        switch (enTCLappType) {
            case APP_EMV: on = KernelApp.RunKernelEMV; break;
            case APP_VISA: on = KernelApp.RunKernelVISA; break;
            case APP_AMEX: on = KernelApp.RunKernelAMEX; break;
            case APP_DISCOVER: on = KernelApp.RunKernelDISCOVE; break;
            case APP_MIR: on = KernelApp.RunKernelMIR; break;
            case APP_MASTERCARD: on = KernelApp.RunKernelMASTRT; break;
            case APP_RUPAY: on = KernelApp.RunKernelRUPYA; break;
            default: on = false;
        }
        return on ? mFun.RunKernel(enTCLappType, pOutPDOL, OutPDOLLen) : OUTCOME_KERNEL_OFF;
    }

    /**
     * The parameters kept as hex text files in dir.
     */
    public ILoadParam getFileCacheDir(final File dir) {
        return new ILoadParam() {
            @Override
            public int saveAid(AidListKernel aids) throws IOException {
                return save(IKernelFun.PARAM_AID, aids.build());
            }

            @Override
            public int saveCapk(CapkListKernel capks) throws IOException {
                return save(IKernelFun.PARAM_CAPK, capks.build());
            }

            @Override
            public int saveAmex(AmexParameter amex) throws IOException {
                return save(IKernelFun.PARAM_AMEX, amex.build());
            }

            @Override
            public int load() throws IOException {
                int entries = 0;
                for (int type = 0; type < PARAM_FILES.length; type++) {
                    File file = new File(dir, PARAM_FILES[type]);
                    if (file.isFile()) {
                        String hex = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
                        entries += mFun.LoadParam(type, HexUtil.parseHex(hex));
                    }
                }
                return entries;
            }

            private int save(int type, byte[] tlv) throws IOException {
                Files.write(new File(dir, PARAM_FILES[type]).toPath(), HexUtil.toHexString(tlv).getBytes(StandardCharsets.US_ASCII));
                return mFun.LoadParam(type, tlv);
            }
        };
    }
}
