// Stand-in for the native EMV kernel behind its JNI bridge (a device library that no registry serves).
// It does the kernel's work on what it is given: entry point selects the card's AID among the loaded
// ones, picks the application type by the RID, calls back KernelApp.callbackProcessEntryPoint, and the
// kernel's outcome comes from the loaded CAPKs and AMEX flags and the request's amount.
package com.gardatia.jni;

import com.gardatia.fun.KernelApp;
import com.gardatia.jni.entity.AidKernel;
import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.CapkKernel;
import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.StartKernel;
import com.gardatia.tool.BCDHelper;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;

public class KernelFun implements IKernelFun {
    private static final BerTag TAG_AID = new BerTag(0x9F, 0x06);
    private static final BerTag TAG_AMOUNT = new BerTag(0x9F, 0x02);
    private static final BerTag TAG_CAPK_INDEX = new BerTag(0x9F, 0x22);

    private final AidListKernel mAids = new AidListKernel();
    private final CapkListKernel mCapks = new CapkListKernel();
    private AmexParameter mAmex;
    private IKernelHandle mHandle;

    @Override
    public void setKernelHandle(IKernelHandle handle) {
        mHandle = handle;
    }

    @Override
    public void setCertificationHandle(ICertificationHandle handle) {
    }

    @Override
    public synchronized void KernelClear() {
        mAids.clear();
        mCapks.clear();
        mAmex = null;
    }

    @Override
    public synchronized int LoadParam(int type, byte[] tlv) {
        String hex = HexUtil.toHexString(tlv);
        switch (type) {
            case PARAM_AID:
                return mAids.parser(hex).size();
            case PARAM_CAPK:
                return mCapks.parser(hex).size();
            case PARAM_AMEX:
                mAmex = new AmexParameter();
                mAmex.parser(hex);
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void StartKernel(StartKernel transData) {
        String cardAid = HexUtil.toHexString(transData.getCardAid());
        String outcome = "NO_APPLICATION";
        synchronized (this) {
            for (AidKernel aid : mAids.all()) {
                if (cardAid.startsWith(HexUtil.toHexString(aid.getM_pAID()))) {
                    outcome = null;
                }
            }
        }
        if (outcome == null) {
            byte[] pdol = new BerTlvBuilder()
                    .addBytes(TAG_AID, transData.getCardAid())
                    .addBytes(TAG_AMOUNT, BCDHelper.StrToBCD(String.format("%012d", transData.getAmount())))
                    .addByte(TAG_CAPK_INDEX, transData.getCapkIndex())
                    .buildArray();
            outcome = KernelApp.getKernelApp().callbackProcessEntryPoint(appType(cardAid), pdol, pdol.length);
        }
        if (mHandle != null) {
            mHandle.onKernelResult(transData, outcome);
        }
    }

    @Override
    public synchronized String RunKernel(int appType, byte[] pOutPDOL, int outPDOLLen) {
        BerTlvs data = new BerTlvParser().parse(pOutPDOL, 0, outPDOLLen);
        String rid = data.find(TAG_AID).getHexValue().substring(0, 10);
        String index = data.find(TAG_CAPK_INDEX).getHexValue();
        long amount = Long.parseLong(data.find(TAG_AMOUNT).getHexValue());
        boolean keyFound = false;
        for (CapkKernel capk : mCapks.all()) {
            keyFound |= HexUtil.toHexString(capk.getM_pRID()).equals(rid)
                    && HexUtil.toHexString(capk.getM_pCapkIndex()).equals(index);
        }
        if (!keyFound) {
            return "DECLINED";
        }
        if (appType == KernelDispatcher.APP_AMEX && mAmex != null) {
            if (mAmex.isM_Online_Only()) {
                return "ONLINE_REQUEST";
            }
            if (mAmex.isM_Offline_Only()) {
                return "APPROVED";
            }
        }
        return amount == 0 ? "APPROVED" : "ONLINE_REQUEST";
    }

    private static int appType(String aid) {
        switch (aid.substring(0, 10)) {
            case "A000000003": return KernelDispatcher.APP_VISA;
            case "A000000025": return KernelDispatcher.APP_AMEX;
            case "A000000152": return KernelDispatcher.APP_DISCOVER;
            case "A000000658": return KernelDispatcher.APP_MIR;
            case "A000000004": return KernelDispatcher.APP_MASTERCARD;
            case "A000000524": return KernelDispatcher.APP_RUPAY;
            default: return KernelDispatcher.APP_EMV;
        }
    }
}
