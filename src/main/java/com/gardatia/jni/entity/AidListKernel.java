/*
 * Keeps a list of AidKernel entries in which the AID acts as the key. build encodes each entry as
 * its own BER-TLV under tag 9F06 and concatenates them in list order. parser does the reverse from
 * a hex string, replacing the whole list.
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

public class AidListKernel implements Serializable, IListKernel<AidKernel> {
    private static final long serialVersionUID = 1L;
    private List<AidKernel> mAidKernels = new ArrayList<AidKernel>();

    private static final String TAG_AID = "9F06";

    @Override
    public void add(AidKernel kernel) {
        Objects.requireNonNull(kernel);

        // Removing any entry with the same AID first makes add a replace-or-insert. Lists filled
        // only through add and parser keep each AID once, with the newest entry at the end.
        delete(kernel);
        mAidKernels.add(kernel);
    }

    @Override
    public int delete(AidKernel kernel) {
        Objects.requireNonNull(kernel);

        for (int i = 0; i < mAidKernels.size(); i++) {
            // AIDs are compared as BCD text, ignoring case. Both the stored and the given AID
            // arrays must be non-null.
            if (BCDHelper.bcdToString(mAidKernels.get(i).getM_pAID(), 0, mAidKernels.get(i).getM_pAID().length)
                    .equalsIgnoreCase(BCDHelper.bcdToString(kernel.getM_pAID(), 0, kernel.getM_pAID().length))) {
                mAidKernels.remove(i);
                // Only the first match is removed. Returns 0 on a match and -1 when no entry has
                // that AID.
                return 0;
            }
        }
        return -1;
    }


    @Override
    public List<AidKernel> all() {
        // Returns the live list, so changes by the caller alter what build encodes.
        return mAidKernels;
    }

    @Override
    public int updata(AidKernel kernel) {
        Objects.requireNonNull(kernel);

        // Unlike add, this only replaces an existing AID. An unknown AID leaves the list unchanged
        // and returns -1.
        if (delete(kernel) == 0) {
            add(kernel);
            return 0;
        }
        return -1;
    }

    @Override
    public byte[] build() {
        BerTlvBuilder builder = new BerTlvBuilder();
        for (int i = 0; i < mAidKernels.size(); i++) {
            builder.addBerTlv(new BerTlv(new BerTag(HexUtil.parseHex(TAG_AID)), mAidKernels.get(i).build()));
        }
        return builder.buildArray();
    }

    @Override
    public List<AidKernel> parser(String hexStr) {

        // The list is cleared before parsing, so if parsing throws, the object is left empty
        // rather than with its old entries.
        mAidKernels.clear();
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvinfo = parser.parse(BCDHelper.StrToBCD(hexStr));

        for (BerTlv tlv : tlvinfo.findAll(new BerTag(HexUtil.parseHex(TAG_AID)))) {
            AidKernel aid = new AidKernel();
            aid.parser(tlv.getHexValue());
            mAidKernels.add(aid);
        }
        return mAidKernels;
    }

    @Override
    public void clear() {
        mAidKernels.clear();
    }
}
