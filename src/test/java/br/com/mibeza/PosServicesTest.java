/*
 * Drives two AIDL services end to end under Robolectric. Each stub is registered under its
 * interface's bind action and package, wrapped by Services.remote, then reached again through
 * Services.connect and turned into a client with Stub.asInterface. Both tests first assert that
 * the client class name ends in "$Proxy", so every later call and return value is marshalled
 * rather than made directly on the stub. The CIPURSE test relies on call order, because open,
 * detect, transmit and close move the service through states whose return codes are asserted one
 * after another.
 */
package br.com.mibeza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.ProxyInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.mibeza.posservice.ICipurseService;
import br.com.mibeza.systemservice.IPositivoSystemService;
import stubs.CipurseServiceStub;
import stubs.Services;
import stubs.SystemServiceStub;

/** Each service bound as from another process, so every call crosses a Parcel through the Proxy. */
@RunWith(RobolectricTestRunner.class)
public class PosServicesTest {

    @Test
    public void cipurseServiceThroughItsProxy() throws Exception {
        // The two bytes given to the stub are the serial that getCardInfo and getCardInfoBundle
        // return once a card is detected.
        Services.register(ICipurseService.BIND_ACTION, ICipurseService.BIND_PACKAGE,
                Services.remote(new CipurseServiceStub(new byte[]{7, 8})));
        ICipurseService cipurse = ICipurseService.Stub.asInterface(Services.connect(ICipurseService.BIND_ACTION, ICipurseService.BIND_PACKAGE));
        assertTrue(cipurse.getClass().getName().endsWith("$Proxy"));
        // Before open and detection there is no card, so the bundle form of the card info comes
        // back null.
        assertNull(cipurse.getCardInfoBundle());
        assertEquals(0, cipurse.open());
        // A detect mode other than "CIPURSE" is refused with -2, and the session stays usable for
        // the accepted mode on the next line.
        assertEquals(-2, cipurse.detectWithMode("MIFARE"));
        assertEquals(0, cipurse.detectWithMode("CIPURSE"));
        assertArrayEquals(new byte[]{7, 8}, (byte[]) cipurse.getCardInfo().get(ICipurseService.INFO_CARD_SERIAL));
        assertArrayEquals(new byte[]{7, 8}, cipurse.getCardInfoBundle().getByteArray(ICipurseService.INFO_CARD_SERIAL));
        // The list already holds "kept" so the test can show that transmitRawCmd appends its
        // response after existing entries rather than replacing them.
        List<Object> response = new ArrayList<>(List.of("kept"));
        assertEquals(0, cipurse.transmitRawCmd(new byte[]{1, 2, 3, 4, 5}, response));
        assertEquals("kept", response.get(0));
        // The five command bytes are echoed with two status bytes appended, giving seven bytes at
        // index 1.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, (byte) 0x90, 0}, (byte[]) response.get(1));
        Bundle bundle = new Bundle();
        assertEquals(0, cipurse.transmitRawCmdBundle(new byte[]{1}, bundle));
        // A one-byte command gets a different two-byte status and no echo, and it is written into
        // the caller's Bundle under BUNDLE_RESULT.
        assertArrayEquals(new byte[]{0x67, 0}, bundle.getByteArray(ICipurseService.BUNDLE_RESULT));
        assertEquals(3, cipurse.getCurrentOperation());
        assertEquals(0, cipurse.close());
        // After close, a transmit on a null APDU fails with -1, and a second close also gives -1,
        // so close is not idempotent.
        assertEquals(-1, cipurse.transmitApdu(null, new ArrayList<>()));
        assertEquals(-1, cipurse.close());
    }

    @Test
    public void systemServiceThroughItsProxy() throws Exception {
        // The expected IMEIs at the end contain this serial, so changing it changes those
        // expectations too.
        SystemServiceStub stub = new SystemServiceStub("SN1");
        stub.addPackage("app.one", "p.A", "p.B");
        Services.register(IPositivoSystemService.BIND_ACTION, IPositivoSystemService.BIND_PACKAGE, Services.remote(stub));
        IPositivoSystemService system = IPositivoSystemService.Stub.asInterface(
                Services.connect(IPositivoSystemService.BIND_ACTION, IPositivoSystemService.BIND_PACKAGE));
        assertTrue(system.getClass().getName().endsWith("$Proxy"));
        Map<String, String> apn = new HashMap<>();
        apn.put("name", "Rede");
        apn.put("apn", "apn.br");
        // A null value must survive the Parcel, since getPreferredApn is later compared to this
        // same map, null included.
        apn.put("password", null);
        assertEquals(0, system.insertApn(apn));
        assertEquals(-1, system.insertApn(null));
        // Insertion is refused both for a null map and for a map without an "apn" key.
        assertEquals(-1, system.insertApn(Map.of("name", "sem apn")));
        system.setPreferredApn(0);
        // Preferred index 0 selects the first inserted APN, the map with "Rede".
        assertEquals(apn, system.getPreferredApn());
        assertTrue(system.configureApn("Dois", "apn2", null, null, null));
        assertTrue(system.removeApn("Rede"));
        // Once "Rede" is removed, "Dois" from configureApn is what getOperatorName reports.
        assertEquals("Dois", system.getOperatorName());
        assertTrue(system.setGlobalProxy(ProxyInfo.buildDirectProxy("gateway.local", 3128)));
        assertEquals(3128, system.getGlobalProxy().getPort());
        // Passing null clears the proxy, which is why getGlobalProxy returns null afterwards.
        assertTrue(system.setGlobalProxy(null));
        assertNull(system.getGlobalProxy());
        assertTrue(system.grantRuntimePermission("app.one", "p.B"));
        // Flag 0 no longer lists "p.B" after it was granted, while the unfiltered list still
        // returns both permissions.
        assertEquals(List.of("p.A"), system.listRequestedPermissionsByFlag("app.one", 0));
        assertEquals(List.of("p.A", "p.B"), system.listRequestedPermissions("app.one"));
        assertNull(system.listRequestedPermissions("unknown"));
        assertEquals(0, system.disablePackage("app.one"));
        assertEquals(false, system.checkIsEnabledPackage("app.one"));
        assertEquals(-1, system.enablePackage("unknown"));
        assertTrue(system.setAutoRebootTime(23, 59, 58));
        assertArrayEquals(new int[]{23, 59, 58}, system.getAutoRebootTime());
        assertTrue(system.resetAutoRebootTime());
        assertNull(system.getAutoRebootTime());
        assertArrayEquals(new String[]{"35SN11", "35SN12"}, system.getSimImeiNumber());
        assertTrue(system.setTimeZone("America/Manaus"));
        // The time zone and status bar state are read from the stub itself, because the interface
        // offers no getter for them.
        assertEquals("America/Manaus", stub.getTimeZone());
        assertTrue(system.disableStatusBar());
        assertEquals(false, stub.isStatusBarShown());
        // A delta of 0 demands exactly 41.0.
        assertEquals(41.0, system.getCpuTemperature(), 0);
    }
}
