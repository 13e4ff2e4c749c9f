// Stand-in for the terminal's card service (IMifareService, bound by MifareImpl) with an in-memory
// MIFARE Classic 1K card: 16 sectors of 4 blocks of 16 bytes, the last block of each holding key A and
// key B (FFFFFFFFFFFF from the factory). Reads, writes and value operations need the sector
// authenticated, and closing (powering the card off) forgets the authentication. Codes: -1 no card, -2 wrong key, -3 sector not authenticated, -4 invalid block or
// data, -5 not a value block; APDUs are not for this card (-4).
package stubs;

import android.os.Bundle;

import br.com.mibeza.posservice.IMifareService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MifareCardServiceStub extends IMifareService.Stub {
    private static final byte[] ATTRIBUTES = {0x00, 0x04, 0x08};
    private final byte[][] blocks = new byte[64][16];
    private final byte[] serial;
    private boolean present = true;
    private int authenticatedSector = -1;

    public MifareCardServiceStub(byte[] serial) {
        this.serial = serial;
        for (int sector = 0; sector < 16; sector++) {
            byte[] trailer = blocks[sector * 4 + 3];
            Arrays.fill(trailer, (byte) 0xFF);
            trailer[6] = (byte) 0xFF;
            trailer[7] = 0x07;
            trailer[8] = (byte) 0x80;
            trailer[9] = 0x69;
        }
        System.arraycopy(serial, 0, blocks[0], 0, serial.length);
    }

    /** Registers the service where MifareImpl binds it, seen from another process. */
    public static MifareCardServiceStub register(byte[] serial) {
        MifareCardServiceStub service = new MifareCardServiceStub(serial);
        Services.register(IMifareService.BIND_ACTION, IMifareService.BIND_PACKAGE, Services.remote(service));
        return service;
    }

    public synchronized void setPresent(boolean present) {
        this.present = present;
        authenticatedSector = -1;
    }

    /** A value block holding value, for block number blkNo. */
    public static byte[] valueBlock(int value, int blkNo) {
        byte[] block = new byte[16];
        for (int i = 0; i < 4; i++) {
            block[i] = block[i + 8] = (byte) (value >> (8 * i));
            block[i + 4] = (byte) ~block[i];
        }
        block[12] = block[14] = (byte) blkNo;
        block[13] = block[15] = (byte) ~blkNo;
        return block;
    }

    @Override
    public int open() {
        return 0;
    }

    @Override
    public int openForType(int cardType) {
        return cardType == CARD_TYPE_MIFARE_CLASSIC ? 0 : -4;
    }

    @Override
    public synchronized int detect() {
        return present ? 0 : -1;
    }

    @Override
    public int detectWithMode(int opMode) {
        return detect();
    }

    @Override
    public synchronized Map getCardInfo() {
        if (!present) {
            return null;
        }
        Map<String, Object> info = new HashMap<>();
        info.put(INFO_CARD_TYPE, CARD_TYPE_MIFARE_CLASSIC);
        info.put(INFO_CARD_CHANNEL, 0);
        info.put(INFO_CARD_SERIAL, serial);
        info.put(INFO_CARD_ATTRIBUTES, ATTRIBUTES);
        return info;
    }

    @Override
    public synchronized Bundle getCardInfoBundle() {
        if (!present) {
            return null;
        }
        Bundle info = new Bundle();
        info.putInt(INFO_CARD_TYPE, CARD_TYPE_MIFARE_CLASSIC);
        info.putInt(INFO_CARD_CHANNEL, 0);
        info.putByteArray(INFO_CARD_SERIAL, serial);
        info.putByteArray(INFO_CARD_ATTRIBUTES, ATTRIBUTES);
        return info;
    }

    @Override
    public synchronized int authenticate(int keyType, int blkNo, byte[] keyBuf, byte[] serialNum) {
        if (!present || (serialNum != null && !Arrays.equals(serialNum, serial))) {
            return -1;
        }
        if (blkNo < 0 || blkNo >= 64 || keyBuf == null) {
            return -4;
        }
        byte[] trailer = blocks[blkNo / 4 * 4 + 3];
        int from = keyType == AUTH_KEY_TYPE_CLASSIC_A ? 0 : 10;
        authenticatedSector = Arrays.equals(keyBuf, Arrays.copyOfRange(trailer, from, from + 6)) ? blkNo / 4 : -1;
        return authenticatedSector >= 0 ? 0 : -2;
    }

    private int check(int blkNo) {
        if (!present) {
            return -1;
        }
        if (blkNo < 0 || blkNo >= 64) {
            return -4;
        }
        return blkNo / 4 == authenticatedSector ? 0 : -3;
    }

    @Override
    public synchronized int read(int blkNo, List rspBuf) {
        int result = check(blkNo);
        if (result == 0) {
            // On a real MIFARE Classic card, key A of a sector trailer always reads back as zeros.
            // Here the trailer block is returned as stored, key A included.
            rspBuf.add(blocks[blkNo].clone());
        }
        return result;
    }

    @Override
    public int readBundle(int blkNo, Bundle rspBundle) {
        List<byte[]> read = new ArrayList<>();
        int result = read(blkNo, read);
        if (result == 0) {
            rspBundle.putByteArray(BUNDLE_RESULT, read.get(0));
        }
        return result;
    }

    @Override
    public synchronized int write(int blkNo, byte[] wrtBuf) {
        // The trailer's access bits are never checked, and block 0 can be overwritten. On a
        // genuine MIFARE Classic card, block 0 is read-only, and the access bits decide which key
        // may read or write each block.
        int result = check(blkNo);
        if (result == 0 && (wrtBuf == null || wrtBuf.length != 16)) {
            result = -4;
        }
        if (result == 0) {
            blocks[blkNo] = wrtBuf.clone();
        }
        return result;
    }

    @Override
    public synchronized int operate(int operType, int srcBlkNo, int dstBlkNo, int dataVal) {
        int result = check(srcBlkNo) != 0 ? check(srcBlkNo) : check(dstBlkNo);
        if (result != 0) {
            return result;
        }
        byte[] src = blocks[srcBlkNo];
        if (!Arrays.equals(src, valueBlock(value(src), src[12] & 0xFF))) {
            return -5;
        }
        int value = value(src);
        switch (operType) {
            case OPERATE_TYPE_ADD: value += dataVal; break;
            case OPERATE_TYPE_SUBSTRACT: value -= dataVal; break;
            case OPERATE_TYPE_TRANSFER: break;
            default: return -4;
        }
        blocks[dstBlkNo] = valueBlock(value, dstBlkNo);
        return 0;
    }

    @Override
    public int operateWithBuffer(int operType, int srcBlkNo, int dstBlkNo, byte[] buffer) {
        return buffer == null || buffer.length != 4 ? -4 : operate(operType, srcBlkNo, dstBlkNo, value(buffer));
    }

    private static int value(byte[] bytes) {
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    @Override
    public int transmitApdu(byte[] inBuf, List rspBuf) {
        return -4;
    }

    @Override
    public int transmitApduBundle(byte[] inBuf, Bundle rspBundle) {
        return -4;
    }

    @Override
    public int transmitRawCmd(byte[] reqBuf, List rspBuf) {
        return -4;
    }

    @Override
    public int transmitRawCmdBundle(byte[] inBuf, Bundle rspBundle) {
        return -4;
    }

    @Override
    public synchronized int close() {
        authenticatedSector = -1;
        return 0;
    }
}
