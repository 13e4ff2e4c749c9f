package com.gardatia.jni;

import com.gardatia.jni.entity.StartKernel;

/**
 * The EMV kernel. StartKernel runs entry point for one transaction: it selects the card's application
 * among the loaded AIDs, has KernelApp.callbackProcessEntryPoint run the kernel of that application's
 * type, and reports the outcome to the kernel handle.
 */
public interface IKernelFun {
    int PARAM_AID = 0, PARAM_CAPK = 1, PARAM_AMEX = 2;

    void setKernelHandle(IKernelHandle handle);

    void setCertificationHandle(ICertificationHandle handle);

    /**
     * Drops the loaded parameters.
     */
    void KernelClear();

    /**
     * Loads one PARAM_* parameter set from its BER-TLV; returns how many entries it holds.
     */
    int LoadParam(int type, byte[] tlv);

    void StartKernel(StartKernel transData);

    /**
     * Runs the kernel of one application type (KernelDispatcher.APP_*) over the data that entry point
     * hands on (BER-TLV: 9F06 card AID, 9F02 amount, 9F22 CAPK index) and returns its outcome.
     */
    String RunKernel(int appType, byte[] pOutPDOL, int outPDOLLen);
}
