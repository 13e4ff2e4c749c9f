/*
 * Keeps a list of CapkKernel entries in which the pair of key index and RID acts as the key. build
 * encodes each entry as its own BER-TLV under tag 9F06 in list order. parser rebuilds the list
 * from a hex string of such TLVs.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CapkListKernel implements Serializable, IListKernel<CapkKernel> {
    private static final long serialVersionUID = 1L;
    private static final String CAPK_TAG = "9F06";
    private List<CapkKernel> mCapkKernels = new ArrayList<CapkKernel>();

    @Override
    public void add(CapkKernel kernel) {
        Objects.requireNonNull(kernel);

        // Deleting the entry with the same index and RID first turns add into a replace. The new
        // entry goes to the end of the list.
        delete(kernel);
        mCapkKernels.add(kernel);
    }

    @Override
    public int delete(CapkKernel kernel) {
        Objects.requireNonNull(kernel);
        for (int i = 0; i < mCapkKernels.size(); i++) {
            // An entry matches only when both its index and its RID have equal hex text, ignoring
            // case. Two keys with the same index but different RIDs are kept apart.
            if (HexUtil.toHexString(kernel.getM_pCapkIndex())
                    .equalsIgnoreCase(HexUtil.toHexString(mCapkKernels.get(i).getM_pCapkIndex()))
                    && HexUtil.toHexString(kernel.getM_pRID())
                    .equalsIgnoreCase(HexUtil.toHexString(mCapkKernels.get(i).getM_pRID()))) {
                mCapkKernels.remove(i);
                // Only the first match is removed. Returns 0 on a match and -1 when none exists.
                return 0;
            }
        }
        return -1;
    }

    @Override
    public List<CapkKernel> all() {
        // Returns the live list, so caller edits change the output of build.
        return mCapkKernels;
    }

    @Override
    public int updata(CapkKernel kernel) {
        Objects.requireNonNull(kernel);
        // Replaces only an existing key. An unknown key returns -1 and adds nothing.
        if (delete(kernel) == 0) {
            add(kernel);
            return 0;
        }
        return -1;
    }

    @Override
    public byte[] build() {
        // The encoded list is written into a 20480-byte array supplied here rather than the
        // builder's default buffer.
        BerTlvBuilder builder = new BerTlvBuilder(null, new byte[1024 * 20], 0, 1024 * 20);
        for (int i = 0; i < mCapkKernels.size(); i++) {
            builder.addBerTlv(new BerTlv(new BerTag(HexUtil.parseHex(CAPK_TAG)), mCapkKernels.get(i).build()));
        }
        return builder.buildArray();
    }

    @Override
    public List<CapkKernel> parser(String hexStr) {
        // Clearing happens before parsing, so a parse that throws leaves the list empty.
        mCapkKernels.clear();
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(hexStr));
        for (BerTlv tlv : tlvs.findAll(new BerTag(HexUtil.parseHex(CAPK_TAG)))) {
            CapkKernel capk = new CapkKernel();
            capk.parser(tlv.getHexValue());
            mCapkKernels.add(capk);
        }
        return mCapkKernels;
    }

    @Override
    public void clear() {
        mCapkKernels.clear();
    }
}
