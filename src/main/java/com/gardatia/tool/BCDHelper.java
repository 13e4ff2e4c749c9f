package com.gardatia.tool;

/**
 * Packed BCD (two hex digits a byte) to and from text.
 */
public class BCDHelper {

    /**
     * Upper-case hex digits of len bytes from offset: {0x9F, 0x06} gives "9F06".
     */
    public static String bcdToString(byte[] bcd, int offset, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((bcd[i] >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(bcd[i] & 0x0F, 16)));
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes; an odd-length text gets a leading 0, so "123" gives {0x01, 0x23}.
     */
    public static byte[] StrToBCD(String str) {
        String hex = str.length() % 2 == 0 ? str : "0" + str;
        byte[] bcd = new byte[hex.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bcd;
    }
}
