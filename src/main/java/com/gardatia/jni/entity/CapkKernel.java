/*
 * Holds a certification authority public key's identity, its RID and index, and turns it into two
 * BER-TLV elements and back. parser takes hex text and fills both fields from it.
 */
package com.gardatia.jni.entity;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;

import java.io.Serializable;

/**
 * A certification authority public key, known by its RID (tag 9F06) and its index (tag 9F22).
 */
public class CapkKernel implements Serializable, IKernel {
    private static final long serialVersionUID = 1L;
    /**
     * This is the same tag AidKernel uses for the AID; here it carries the key's RID.
     */
    private static final BerTag TAG_RID = new BerTag(HexUtil.parseHex("9F06"));
    private static final BerTag TAG_CAPK_INDEX = new BerTag(HexUtil.parseHex("9F22"));
    private byte[] m_pRID;
    private byte[] m_pCapkIndex;

    public byte[] getM_pRID() {
        return m_pRID;
    }

    public void setM_pRID(byte[] m_pRID) {
        this.m_pRID = m_pRID;
    }

    public byte[] getM_pCapkIndex() {
        return m_pCapkIndex;
    }

    public void setM_pCapkIndex(byte[] m_pCapkIndex) {
        this.m_pCapkIndex = m_pCapkIndex;
    }

    @Override
    public byte[] build() {
        // The elements come out in a fixed order, RID first and then index, one after the other at
        // the top level.
        return new BerTlvBuilder().addBytes(TAG_RID, m_pRID).addBytes(TAG_CAPK_INDEX, m_pCapkIndex).buildArray();
    }

    @Override
    public void parser(String hexStr) {
        BerTlvs tlvs = new BerTlvParser().parse(HexUtil.parseHex(hexStr));
        BerTlv rid = tlvs.find(TAG_RID);
        BerTlv index = tlvs.find(TAG_CAPK_INDEX);
        // Each tag is looked up separately. A text that lacks one of them sets only that field to
        // null and still fills the other.
        m_pRID = rid == null ? null : rid.getBytesValue();
        m_pCapkIndex = index == null ? null : index.getBytesValue();
    }
}
