package com.gardatia.jni.entity;

/**
 * A kernel parameter that is built to BER-TLV bytes and parsed back from their hex text.
 */
public interface IKernel {
    byte[] build();

    void parser(String hexStr);
}
