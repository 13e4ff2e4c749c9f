/*
 * Registers a Cipurse card service and a system service as remote binders, then reaches each
 * through Services.connect and the AIDL Stub.asInterface. Every call therefore goes through the
 * generated Proxy, which the printed class names show. The Cipurse part walks one card session:
 * detect, open, card info, two APDU exchanges, close. The system part calls device, APN, time
 * zone, status bar, package, permission, reboot and proxy methods. Some calls are given invalid or
 * null input, and the stub's own state is read back to show which calls took effect.
 */
package examples;

import android.net.ProxyInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.mibeza.posservice.ICipurseService;
import br.com.mibeza.systemservice.IPositivoSystemService;
import stubs.CipurseServiceStub;
import stubs.Services;
import stubs.SystemServiceStub;

/**
 * A client of the terminal's Cipurse and system services: binds each, as another process would, and
 * calls them through their Proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PosServicesExample {

    @Test
    public void run() throws Exception {
        // The seven bytes are the card serial that the card info calls report back below.
        Services.register(ICipurseService.BIND_ACTION, ICipurseService.BIND_PACKAGE,
                Services.remote(new CipurseServiceStub(new byte[]{0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66})));
        // The stub is kept in a local so its time zone and status bar state can be read directly,
        // bypassing the binder.
        SystemServiceStub system = new SystemServiceStub("L400A123456");
        // The package name and the two permissions are the ones the permission and package calls
        // below query and change.
        system.addPackage("com.telreno.pdvmobile", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION");
        Services.register(IPositivoSystemService.BIND_ACTION, IPositivoSystemService.BIND_PACKAGE, Services.remote(system));

        System.out.println("== ICipurseService");
        // asInterface on a binder from another process returns the Proxy, and the next line prints
        // its class to show that.
        ICipurseService cipurse = ICipurseService.Stub.asInterface(Services.connect(ICipurseService.BIND_ACTION, ICipurseService.BIND_PACKAGE));
        System.out.println("  client talks to " + cipurse.getClass().getName());
        // Called before open, so it shows the service's answer when no reader is open.
        System.out.println("  detect before open: " + cipurse.detect());
        System.out.println("  open: " + cipurse.open() + ", detectWithMode CIPURSE: " + cipurse.detectWithMode("CIPURSE"));
        System.out.println("  card info: " + show(cipurse.getCardInfo()));
        Bundle info = cipurse.getCardInfoBundle();
        System.out.println("  card info bundle: type " + info.getString(ICipurseService.INFO_CARD_TYPE) + ", serial "
                + Arrays.toString(info.getByteArray(ICipurseService.INFO_CARD_SERIAL)));
        // The list is filled by the call as an out parameter; its first element is read back as
        // the response bytes.
        List<Object> response = new ArrayList<>();
        System.out.println("  SELECT APDU: " + cipurse.transmitApdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}, response)
                + " -> " + Arrays.toString((byte[]) response.get(0)));
        Bundle bundle = new Bundle();
        // Bundle variant of the exchange: the response comes back in the bundle under
        // BUNDLE_RESULT.
        System.out.println("  short APDU (bundle): " + cipurse.transmitApduBundle(new byte[]{0x00}, bundle)
                + " -> " + Arrays.toString(bundle.getByteArray(ICipurseService.BUNDLE_RESULT)));
        System.out.println("  operations: " + cipurse.getCurrentOperation() + ", close: " + cipurse.close()
                + ", card info after close: " + cipurse.getCardInfoBundle());

        System.out.println("== IPositivoSystemService");
        IPositivoSystemService service = IPositivoSystemService.Stub.asInterface(
                Services.connect(IPositivoSystemService.BIND_ACTION, IPositivoSystemService.BIND_PACKAGE));
        System.out.println("  client talks to " + service.getClass().getName());
        System.out.println("  serial " + service.getSerialNumber() + ", SIM " + service.getSimSerialNumber()
                + ", IMEIs " + Arrays.toString(service.getSimImeiNumber()));
        Map<String, String> apn = new HashMap<>();
        apn.put("name", "Operadora");
        apn.put("apn", "internet.operadora.br");
        // A null value and, next, a null map show how insertApn handles missing input.
        apn.put("user", null);
        System.out.println("  insertApn " + apn + " -> id " + service.insertApn(apn) + "; insertApn(null) -> " + service.insertApn(null));
        System.out.println("  configureApn: " + service.configureApn("Outra", "m2m.br", "u", "p", ProxyInfo.buildDirectProxy("proxy.local", 3128)));
        service.setPreferredApn(1);
        System.out.println("  preferred APN: " + service.getPreferredApn() + ", operator: " + service.getOperatorName());
        System.out.println("  setTimeZone America/Sao_Paulo: " + service.setTimeZone("America/Sao_Paulo")
                + ", Mars/Base: " + service.setTimeZone("Mars/Base") + " (now " + system.getTimeZone() + ")");
        System.out.println("  disableStatusBar: " + service.disableStatusBar() + ", shown: " + system.isStatusBarShown());
        System.out.println("  requested permissions: " + service.listRequestedPermissions("com.telreno.pdvmobile"));
        System.out.println("  grant CAMERA: " + service.grantRuntimePermission("com.telreno.pdvmobile", "android.permission.CAMERA")
                + ", granted: " + service.listRequestedPermissionsByFlag("com.telreno.pdvmobile", 1)
                + ", not granted: " + service.listRequestedPermissionsByFlag("com.telreno.pdvmobile", 0));
        System.out.println("  disablePackage: " + service.disablePackage("com.telreno.pdvmobile") + ", enabled: "
                + service.checkIsEnabledPackage("com.telreno.pdvmobile") + ", disable unknown: " + service.disablePackage("x.y"));
        System.out.println("  setAutoRebootTime 03:30:00: " + service.setAutoRebootTime(3, 30, 0) + " -> "
                + Arrays.toString(service.getAutoRebootTime()) + "; 25:00:00: " + service.setAutoRebootTime(25, 0, 0));
        System.out.println("  global proxy: " + service.setGlobalProxy(ProxyInfo.buildDirectProxy("gateway.local", 8080))
                + " -> " + service.getGlobalProxy());
        System.out.println("  cpu temperature " + service.getCpuTemperature() + ", network stats " + service.getAppNetworkStats());
    }

    /**
     * Copies the map and replaces each byte[] value with its Arrays.toString text, since an
     * array's own toString prints only its type and hash. Keys and other values are kept as they
     * are.
     */
    private static String show(Map<?, ?> map) {
        Map<Object, Object> shown = new HashMap<>();
        map.forEach((key, value) -> shown.put(key, value instanceof byte[] ? Arrays.toString((byte[]) value) : value));
        return shown.toString();
    }
}
