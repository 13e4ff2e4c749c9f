/*
 * Exposes a single shared entry point to a kernel built from a KernelFun and a KernelDispatcher
 * that wraps it. Handles set here go to the KernelFun, which the dispatcher uses. start launches
 * the dispatcher thread. startTrans queues a StartKernel request for that thread. quit clears the
 * kernel state and stops the dispatcher.
 */
package com.gardatia.fun;

import android.util.Log;

import com.gardatia.jni.ICertificationHandle;
import com.gardatia.jni.IKernelFun;
import com.gardatia.jni.IKernelHandle;
import com.gardatia.jni.KernelDispatcher;
import com.gardatia.jni.KernelFun;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.jni.load.ILoadParam;

import java.io.File;

public class KernelApp {
    private final static String TAG = KernelApp.class.getName();
    /**
     * Created eagerly when the class loads, so the KernelFun and dispatcher exist before the first
     * getKernelApp call.
     */
    private static KernelApp mKernelApp = new KernelApp();
    /**
     * Mutable static switches shared by every user of the class; nothing in this class reads them.
     */
    public static boolean RunKernelCertification = true,
            RunKernelEMV = false,
            RunKernelVISA = true,
            RunKernelAMEX = false,
            RunKernelDISCOVE = false,
            RunKernelMIR = false,
            RunKernelMASTRT = false,
            RunKernelRUPYA = false;
    private IKernelFun mFun;

    private KernelApp() {
        mFun = new KernelFun();
        // The dispatcher wraps the same mFun instance, so handles set later through
        // setKernelHandle and setCertificationHandle reach it.
        dispatcher = new KernelDispatcher(mFun);
    }

    public static KernelApp getKernelApp() {
        return mKernelApp;
    }

    public void setKernelHandle(IKernelHandle handle) {
        mFun.setKernelHandle(handle);
    }

    public void setCertificationHandle(ICertificationHandle handle) {
        mFun.setCertificationHandle(handle);
    }

    public ILoadParam getLoadParam(File DIR) {
        return dispatcher.getFileCacheDir(DIR);
    }

    public void start() {
        // When the thread is not running, quit runs first to clear the kernel and stop any
        // previous dispatcher state before a new start. When it is already running, the call only
        // logs.
        if (!dispatcher.isThreadRunning()) {
            quit();
            Log.e(TAG, "dispatcher 开启");
            dispatcher.start();
        } else {
            Log.e(TAG, "dispatcher 已开启");
        }
    }

    public void clear() {
        mFun.KernelClear();
    }

    public void quit() {
        clear();
        dispatcher.quit();
    }

    public boolean isTransactionProgress() {
        return dispatcher.isTransactionProgress();
    }

    /**
     * Assigned only in the constructor, although it is declared below the methods that use it.
     */
    private KernelDispatcher dispatcher;

    public String callbackProcessEntryPoint(int enTCLappType, byte[] pOutPDOL, int OutPDOLLen) {
        return dispatcher.CallbackProcessKernel(enTCLappType, pOutPDOL, OutPDOLLen);
    }

    /**
     * The request is queued for the dispatcher thread. If the put is interrupted, the request is
     * dropped and the interrupt is restored, so the caller can see it.
     */
    public void startTrans(StartKernel TransData) {
        try {
            Log.e(TAG, "StartTrans mQueue.put ");
            dispatcher.mQueue.put(TransData);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

}
