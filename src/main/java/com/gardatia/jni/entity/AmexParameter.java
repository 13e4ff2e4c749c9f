/*
 * Holds one set of kernel settings and converts it to and from BER-TLV. build writes three parts.
 * The 15 boolean switches become one byte each, 01 or 00, under tag 9F01. The default risk
 * parameters go under 9F02. Each filled reader-limit slot goes under its own tag. parser reads the
 * same layout back from a hex string and sets the fields from it, so the flag order in both
 * methods must stay identical.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;

import java.io.Serializable;

public class AmexParameter implements Serializable, IKernel {
    private static final long serialVersionUID = 1L;
    private static final String TAG_QVSDC = "9F01",
            TAG_QVSDC_RISK_DEFAULT = "9F02",
            TAG_QVSDC_DRL = "9F06";
    private boolean m_Support_Express = true;
    private boolean m_Support_Contact = true;
    private boolean m_Offline_Only = false;
    private boolean m_Online_Only = false;
    private boolean m_Support_Magstripe_Mode = true;
    private boolean m_Support_Emv_Mode = true;
    private boolean m_Support_Delayed_Authorisations = false;
    private boolean m_Support_Status_Check = true;
    private boolean m_Support_Online_PIN = true;
    private boolean m_Support_Signature = true;
    private boolean m_Support_Mobile_Cvm = true;
    private boolean m_Support_Alternative_Interface = true;
    private boolean m_Support_ExceptionFile = true;
    private boolean m_Support_DRL = true;
    private boolean m_Support_TerminalOfflineOnly = false;
    private QvsdcRiskParam m_RiskParam_Default;//风险参数
    /**
     * Slot i-1 maps to tag 9F followed by 0x05+i. For example, slot 0 is 9F06 and slot 16 is 9F16.
     * A null slot is simply not written.
     */
    private QvsdcDrlParam[] mDrlParams = new QvsdcDrlParam[17];//读写器限制参数


    /**
     * Appends two hex characters per switch, so the string's length is twice the number of
     * switches written.
     */
    private void setConfig(boolean config, StringBuilder sb) {
        if (config)
            sb.append("01");
        else
            sb.append("00");
    }

    @Override
    public byte[] build() {
        BerTlvBuilder builder = new BerTlvBuilder();


        // The 15 calls give 30 hex characters, which StrToBCD packs into 15 bytes. The position of
        // each call fixes the byte offset parser reads the flag from.
        StringBuilder sb = new StringBuilder();
        setConfig(m_Support_Express, sb);
        setConfig(m_Support_Contact, sb);
        setConfig(m_Offline_Only, sb);
        setConfig(m_Online_Only, sb);
        setConfig(m_Support_Magstripe_Mode, sb);
        setConfig(m_Support_Emv_Mode, sb);
        setConfig(m_Support_Delayed_Authorisations, sb);
        setConfig(m_Support_Status_Check, sb);
        setConfig(m_Support_Online_PIN, sb);
        setConfig(m_Support_Signature, sb);
        setConfig(m_Support_Mobile_Cvm, sb);
        setConfig(m_Support_Alternative_Interface, sb);
        setConfig(m_Support_ExceptionFile, sb);
        setConfig(m_Support_DRL, sb);
        setConfig(m_Support_TerminalOfflineOnly, sb);

        builder.addBerTlv(new BerTlv(new BerTag(HexUtil.parseHex(TAG_QVSDC)), BCDHelper.StrToBCD(sb.toString())));
        // m_RiskParam_Default starts null and is only filled by parser or its setter, so one of
        // them must run before build.
        builder.addBerTlv(new BerTlv(new BerTag(HexUtil.parseHex(TAG_QVSDC_RISK_DEFAULT)), m_RiskParam_Default.build()));

        // Uses the array's current length, so an array given to setmDrlParams changes how many
        // tags are considered.
        for (int i = 1; i <= mDrlParams.length; i++) {
            if (mDrlParams[i - 1] != null) {
                builder.addBerTlv(new BerTlv(new BerTag(new byte[]{(byte) 0x9F, (byte) (0x05 + i)}), mDrlParams[i - 1].build()));
            }
        }

        return builder.buildArray();
    }

    @Override
    public void parser(String hexStr) {
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(hexStr));
        // The input must contain tag 9F01. Without it, find yields no TLV and this line throws
        // before any field changes.
        byte[] data = tlvs.find(new BerTag(HexUtil.parseHex(TAG_QVSDC))).getBytesValue();
        String config = BCDHelper.bcdToString(data, 0, data.length);
        // Each flag is read from byte k of the value, hex characters 2k to 2k+1. Only the exact
        // text 01 counts as true; any other byte value gives false. At least 14 bytes (28
        // characters) are needed, or substring throws.
        m_Support_Express = config.substring(0, 2).equals("01");
        m_Support_Contact = config.substring(2, 4).equals("01");
        m_Offline_Only = config.substring(4, 6).equals("01");
        m_Online_Only = config.substring(6, 8).equals("01");
        m_Support_Magstripe_Mode = config.substring(8, 10).equals("01");
        m_Support_Emv_Mode = config.substring(10, 12).equals("01");
        m_Support_Delayed_Authorisations = config.substring(12, 14).equals("01");
        m_Support_Status_Check = config.substring(14, 16).equals("01");
        m_Support_Online_PIN = config.substring(16, 18).equals("01");
        m_Support_Signature = config.substring(18, 20).equals("01");
        m_Support_Mobile_Cvm = config.substring(20, 22).equals("01");
        m_Support_Alternative_Interface = config.substring(22, 24).equals("01");
        m_Support_ExceptionFile = config.substring(24, 26).equals("01");
        m_Support_DRL = config.substring(26, 28).equals("01");
        // The 15th byte is optional. With a 28-character value this flag keeps whatever it held
        // before the call.
        if (config.length() >= 30)
            m_Support_TerminalOfflineOnly = config.substring(28, 30).equals("01");

        m_RiskParam_Default = new QvsdcRiskParam();
        // Tag 9F02 must be present; unlike the reader-limit tags, a missing one is not skipped.
        m_RiskParam_Default.parser(tlvs.find(new BerTag(HexUtil.parseHex(TAG_QVSDC_RISK_DEFAULT))).getHexValue());

        // Slots whose tag is absent keep their previous contents, so parsing into a reused object
        // can mix old and new reader-limit entries.
        for (int i = 1; i <= mDrlParams.length; i++) {
            BerTlv tlv = tlvs.find(new BerTag(new byte[]{(byte) 0x9F, (byte) (0x05 + i)}));
            if (tlv != null) {
                mDrlParams[i - 1] = new QvsdcDrlParam();
                mDrlParams[i - 1].parser(tlv.getHexValue());
            }
        }
    }

    public boolean isM_Support_Express() {
        return m_Support_Express;
    }

    public void setM_Support_Express(boolean m_Support_Express) {
        this.m_Support_Express = m_Support_Express;
    }

    public boolean isM_Support_Contact() {
        return m_Support_Contact;
    }

    public void setM_Support_Contact(boolean m_Support_Contact) {
        this.m_Support_Contact = m_Support_Contact;
    }

    public boolean isM_Offline_Only() {
        return m_Offline_Only;
    }

    public void setM_Offline_Only(boolean m_Offline_Only) {
        this.m_Offline_Only = m_Offline_Only;
    }

    public boolean isM_Online_Only() {
        return m_Online_Only;
    }

    public void setM_Online_Only(boolean m_Online_Only) {
        this.m_Online_Only = m_Online_Only;
    }

    public boolean isM_Support_Magstripe_Mode() {
        return m_Support_Magstripe_Mode;
    }

    public void setM_Support_Magstripe_Mode(boolean m_Support_Magstripe_Mode) {
        this.m_Support_Magstripe_Mode = m_Support_Magstripe_Mode;
    }

    public boolean isM_Support_Emv_Mode() {
        return m_Support_Emv_Mode;
    }

    public void setM_Support_Emv_Mode(boolean m_Support_Emv_Mode) {
        this.m_Support_Emv_Mode = m_Support_Emv_Mode;
    }

    public boolean isM_Support_Delayed_Authorisations() {
        return m_Support_Delayed_Authorisations;
    }

    public void setM_Support_Delayed_Authorisations(boolean m_Support_Delayed_Authorisations) {
        this.m_Support_Delayed_Authorisations = m_Support_Delayed_Authorisations;
    }

    public boolean isM_Support_Status_Check() {
        return m_Support_Status_Check;
    }

    public void setM_Support_Status_Check(boolean m_Support_Status_Check) {
        this.m_Support_Status_Check = m_Support_Status_Check;
    }

    public boolean isM_Support_Online_PIN() {
        return m_Support_Online_PIN;
    }

    public void setM_Support_Online_PIN(boolean m_Support_Online_PIN) {
        this.m_Support_Online_PIN = m_Support_Online_PIN;
    }

    public boolean isM_Support_Signature() {
        return m_Support_Signature;
    }

    public void setM_Support_Signature(boolean m_Support_Signature) {
        this.m_Support_Signature = m_Support_Signature;
    }

    public boolean isM_Support_Mobile_Cvm() {
        return m_Support_Mobile_Cvm;
    }

    public void setM_Support_Mobile_Cvm(boolean m_Support_Mobile_Cvm) {
        this.m_Support_Mobile_Cvm = m_Support_Mobile_Cvm;
    }

    public boolean isM_Support_Alternative_Interface() {
        return m_Support_Alternative_Interface;
    }

    public void setM_Support_Alternative_Interface(
            boolean m_Support_Alternative_Interface) {
        this.m_Support_Alternative_Interface = m_Support_Alternative_Interface;
    }

    public boolean isM_Support_ExceptionFile() {
        return m_Support_ExceptionFile;
    }

    public void setM_Support_ExceptionFile(boolean m_Support_ExceptionFile) {
        this.m_Support_ExceptionFile = m_Support_ExceptionFile;
    }

    public boolean isM_Support_DRL() {
        return m_Support_DRL;
    }

    public void setM_Support_DRL(boolean m_Support_DRL) {
        this.m_Support_DRL = m_Support_DRL;
    }

    public QvsdcRiskParam getM_RiskParam_Default() {
        return m_RiskParam_Default;
    }

    public void setM_RiskParam_Default(QvsdcRiskParam m_RiskParam_Default) {
        this.m_RiskParam_Default = m_RiskParam_Default;
    }

    /**
     * Returns the live array, so writes into it change what build emits.
     */
    public QvsdcDrlParam[] getmDrlParams() {
        return mDrlParams;
    }

    public void setmDrlParams(QvsdcDrlParam[] mDrlParams) {
        this.mDrlParams = mDrlParams;
    }

    public boolean isM_Support_TerminalOfflineOnly() {
        return m_Support_TerminalOfflineOnly;
    }

    public void setM_Support_TerminalOfflineOnly(boolean m_Support_TerminalOfflineOnly) {
        this.m_Support_TerminalOfflineOnly = m_Support_TerminalOfflineOnly;
    }
}
