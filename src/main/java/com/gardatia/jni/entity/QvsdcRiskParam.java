package com.gardatia.jni.entity;

import com.payneteasy.tlv.HexUtil;

import java.io.Serializable;

/**
 * The qVSDC default risk parameters, kept as the TLV value the kernel reads them from.
 */
public class QvsdcRiskParam implements Serializable, IKernel {
    private static final long serialVersionUID = 1L;
    private byte[] mValue = new byte[0];

    public byte[] getValue() {
        return mValue;
    }

    public void setValue(byte[] value) {
        mValue = value;
    }

    @Override
    public byte[] build() {
        return mValue;
    }

    @Override
    public void parser(String hexStr) {
        mValue = HexUtil.parseHex(hexStr);
    }
}
