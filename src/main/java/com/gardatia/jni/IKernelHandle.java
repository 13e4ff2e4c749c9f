package com.gardatia.jni;

import com.gardatia.jni.entity.StartKernel;

/**
 * Receives the kernel's outcome of each transaction, on the dispatcher's thread.
 */
public interface IKernelHandle {
    void onKernelResult(StartKernel transData, String outcome);
}
