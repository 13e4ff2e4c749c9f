/*
 * Checks the kernel parameter containers: AID and CAPK lists and the AMEX parameter set. Entries
 * are turned into TLV hex by build and restored by parser. The list tests show that adding a
 * duplicate replaces the entry and moves it to the end, that updata moves an existing entry last
 * or returns -1, that delete returns 0 or -1, and that parsing replaces whatever the list held.
 * The AMEX test pins the exact byte layout of flags, risk data and DRL slots, and shows that a
 * shorter flag block leaves later fields untouched.
 */
package com.gardatia.jni.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.payneteasy.tlv.HexUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ParameterListsTest {

    private static AidKernel aid(String hex) {
        AidKernel aid = new AidKernel();
        aid.setM_pAID(HexUtil.parseHex(hex));
        return aid;
    }

    private static CapkKernel capk(String rid, String index) {
        CapkKernel capk = new CapkKernel();
        capk.setM_pRID(HexUtil.parseHex(rid));
        capk.setM_pCapkIndex(HexUtil.parseHex(index));
        return capk;
    }

    /**
     * Turns a list into uppercase hex AIDs in list order, so order assertions compare plain
     * strings.
     */
    private static List<String> aids(AidListKernel list) {
        List<String> hex = new ArrayList<>();
        list.all().forEach(a -> hex.add(HexUtil.toHexString(a.getM_pAID())));
        return hex;
    }

    @Test
    public void aidListBuildsAndParsesBack() {
        AidListKernel list = new AidListKernel();
        list.add(aid("A0000000031010"));
        list.add(aid("A0000000041010"));
        // Each AID is an outer 9F06 with length 0x0A = 10 bytes, holding an inner 9F06, length 07
        // and the seven AID bytes: 2 + 1 + 7 = 10.
        assertEquals("9F060A9F0607A0000000031010" + "9F060A9F0607A0000000041010", HexUtil.toHexString(list.build()));
        AidListKernel parsed = new AidListKernel();
        // This entry is absent after parsing, so parser drops the existing contents instead of
        // merging with them.
        parsed.add(aid("A000000025"));
        parsed.parser(HexUtil.toHexString(list.build()));
        assertEquals(List.of("A0000000031010", "A0000000041010"), aids(parsed));
    }

    @Test
    public void aidsStayUniqueAndAReplacedOneMovesLast() {
        AidListKernel list = new AidListKernel();
        list.add(aid("A0000000031010"));
        list.add(aid("A0000000041010"));
        // Lowercase hex gives the same bytes, so this counts as a duplicate: the first entry is
        // removed and the new one goes last.
        list.add(aid("a0000000031010"));
        assertEquals(List.of("A0000000041010", "A0000000031010"), aids(list));
        // Updating an existing AID returns 0 and also moves it to the end.
        assertEquals(0, list.updata(aid("A0000000041010")));
        assertEquals(List.of("A0000000031010", "A0000000041010"), aids(list));
        assertEquals(-1, list.updata(aid("A000000025")));
        assertEquals(0, list.delete(aid("A0000000031010")));
        assertEquals(-1, list.delete(aid("A0000000031010")));
        assertEquals(List.of("A0000000041010"), aids(list));
    }

    @Test
    public void capksMatchOnIndexAndRid() {
        CapkListKernel list = new CapkListKernel();
        list.add(capk("A000000003", "92"));
        list.add(capk("A000000003", "94"));
        list.add(capk("A000000004", "92"));
        // Same RID and index as the first entry, so the list keeps three: [03/94, 04/92, 03/92]
        // after the duplicate moves last.
        list.add(capk("a000000003", "92"));
        assertEquals(3, list.all().size());
        assertEquals(-1, list.delete(capk("A000000025", "92")));
        // Trace: updata moves 04/92 last, giving [03/94, 03/92, 04/92], and deleting 03/94 leaves
        // [03/92, 04/92], which is the order checked after parsing.
        assertEquals(0, list.updata(capk("A000000004", "92")));
        assertEquals(0, list.delete(capk("A000000003", "94")));
        CapkListKernel parsed = new CapkListKernel();
        parsed.add(capk("A000000025", "C8"));
        parsed.parser(HexUtil.toHexString(list.build()));
        assertEquals(2, parsed.all().size());
        assertEquals("A000000003", HexUtil.toHexString(parsed.all().get(0).getM_pRID()));
        assertEquals("92", HexUtil.toHexString(parsed.all().get(1).getM_pCapkIndex()));
    }

    @Test
    public void amexFlagsRiskAndDrlSlots() {
        AmexParameter amex = new AmexParameter();
        QvsdcRiskParam risk = new QvsdcRiskParam();
        risk.setValue(HexUtil.parseHex("9F1B0400001388"));
        amex.setM_RiskParam_Default(risk);
        QvsdcDrlParam first = new QvsdcDrlParam();
        first.setValue(HexUtil.parseHex("01"));
        QvsdcDrlParam last = new QvsdcDrlParam();
        last.setValue(HexUtil.parseHex("02"));
        amex.getmDrlParams()[0] = first;
        amex.getmDrlParams()[16] = last;
        amex.setM_Online_Only(true);
        amex.setM_Support_TerminalOfflineOnly(true);
        String built = HexUtil.toHexString(amex.build());
        // The flags are tag 9F01 with 0x0F = 15 one-byte values, the risk block is 9F02 with 7
        // bytes, and DRL slot n is tag 9F with 0x06 + n, so slot 0 is 9F06 and slot 16 is 9F16;
        // empty slots are left out.
        assertEquals("9F010F" + "010100010101000101010101010101" + "9F02079F1B0400001388" + "9F060101" + "9F160102", built);

        AmexParameter parsed = new AmexParameter();
        parsed.parser(built);
        assertTrue(parsed.isM_Online_Only() && parsed.isM_Support_TerminalOfflineOnly());
        assertFalse(parsed.isM_Offline_Only());
        assertEquals("9F1B0400001388", HexUtil.toHexString(parsed.getM_RiskParam_Default().getValue()));
        assertEquals("02", HexUtil.toHexString(parsed.getmDrlParams()[16].getValue()));
        // Slot 1 was never set and does not appear in the built data, so it stays null after
        // parsing.
        assertNull(parsed.getmDrlParams()[1]);

        // 14 flags: the 15th keeps its value; flag 2 (offline only) is the third byte
        parsed.parser("9F010E" + "0000010000000000000000000000" + "9F020100");
        assertTrue(parsed.isM_Offline_Only() && parsed.isM_Support_TerminalOfflineOnly());
        assertFalse(parsed.isM_Support_Express() || parsed.isM_Online_Only() || parsed.isM_Support_DRL());
        // Slot 16 is missing from this second input and keeps the value from the first parse, so
        // parser does not clear absent DRL slots.
        assertEquals("02", HexUtil.toHexString(parsed.getmDrlParams()[16].getValue()));
    }
}
