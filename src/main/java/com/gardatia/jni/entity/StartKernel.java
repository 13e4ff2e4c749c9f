package com.gardatia.jni.entity;

/**
 * A transaction request queued for the kernel: the amount in cents and the card's application, as
 * its AID and the index of the key it is signed with.
 */
public class StartKernel {
    private final long mAmount;
    private final byte[] mCardAid;
    private final byte mCapkIndex;

    public StartKernel(long amount, byte[] cardAid, byte capkIndex) {
        mAmount = amount;
        mCardAid = cardAid;
        mCapkIndex = capkIndex;
    }

    public long getAmount() {
        return mAmount;
    }

    public byte[] getCardAid() {
        return mCardAid;
    }

    public byte getCapkIndex() {
        return mCapkIndex;
    }
}
