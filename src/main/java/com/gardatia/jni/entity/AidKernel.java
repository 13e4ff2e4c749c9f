/*
 * Holds the AID of one supported application and turns it into a single BER-TLV element under 9F06
 * and back. parser reads the hex-text form of what build returns.
 */
package com.gardatia.jni.entity;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.HexUtil;

import java.io.Serializable;

/**
 * One application the terminal supports: its AID under tag 9F06.
 */
public class AidKernel implements Serializable, IKernel {
    private static final long serialVersionUID = 1L;
    private static final BerTag TAG_AID = new BerTag(HexUtil.parseHex("9F06"));
    private byte[] m_pAID;

    public byte[] getM_pAID() {
        return m_pAID;
    }

    public void setM_pAID(byte[] m_pAID) {
        this.m_pAID = m_pAID;
    }

    @Override
    public byte[] build() {
        return new BerTlvBuilder().addBytes(TAG_AID, m_pAID).buildArray();
    }

    @Override
    public void parser(String hexStr) {
        // If the text has no 9F06, the AID becomes null rather than keeping its previous value.
        BerTlv aid = new BerTlvParser().parse(HexUtil.parseHex(hexStr)).find(TAG_AID);
        m_pAID = aid == null ? null : aid.getBytesValue();
    }
}
