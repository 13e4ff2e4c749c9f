// Stand-in for the terminal's system service (IPositivoSystemService) with plain state: APNs, proxy,
// status bar, time zone, package enable/disable, granted permissions, auto-reboot time,
// keyboard light and the device's serial numbers. Packages it has not been told of are unknown
// (-1); "installing" an APK registers the package named by its file.
package stubs;

import android.net.NetworkInfo;
import android.net.ProxyInfo;

import br.com.mibeza.systemservice.IPositivoSystemService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps every answer in memory: per-package enabled flags with requested and granted permission
 * sets, and an APN list in which an APN's id is its index, the first APN's name serving as
 * operator name. Permission grants and power-save exemptions succeed only for packages registered
 * through addPackage or installApk, and a package added by installApk requests no permissions. SIM
 * serial, ICCID and IMEIs are built from the constructor's serial, CPU usage and temperature grow
 * with the package count, and several calls return a fixed true without keeping anything.
 */
public class SystemServiceStub extends IPositivoSystemService.Stub {
    private final String serial;
    private final Map<String, Boolean> packages = new HashMap<>();
    private final Map<String, Set<String>> granted = new HashMap<>();
    private final Map<String, List<String>> requested = new HashMap<>();
    private final List<Map<String, String>> apns = new ArrayList<>();
    private final Set<String> powerSaveWhitelist = new TreeSet<>();
    private int preferredApn = -1;
    private ProxyInfo proxy;
    private boolean mobileNetwork = true;
    private boolean statusBar = true;
    private String timeZone = "UTC";
    private int[] autoReboot;
    private boolean keyboardLight;

    public SystemServiceStub(String serial) {
        this.serial = serial;
    }

    /** Tells the service an installed package and the permissions its manifest asks for. */
    public void addPackage(String packageName, String... permissions) {
        packages.put(packageName, true);
        requested.put(packageName, List.of(permissions));
        granted.put(packageName, new TreeSet<>());
    }

    @Override
    public int installApk(String apkFilePath) {
        String name = apkFilePath.substring(apkFilePath.lastIndexOf('/') + 1).replace(".apk", "");
        addPackage(name);
        return 0;
    }

    @Override
    public int uninstallApk(String pkgName) {
        return packages.remove(pkgName) != null ? 0 : -1;
    }

    @Override
    public int installSystemCertificationAuthority(String filePath, String certificateAlias) {
        return filePath.endsWith(".crt") || filePath.endsWith(".pem") ? 0 : -1;
    }

    @Override
    public boolean configureApn(String name, String apn, String username, String password, ProxyInfo apnProxy) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("name", name);
        values.put("apn", apn);
        values.put("user", username);
        values.put("password", password);
        values.put("proxy", apnProxy == null ? null : apnProxy.getHost() + ":" + apnProxy.getPort());
        return insertApn(values) >= 0;
    }

    @Override
    public boolean removeApn(String name) {
        return apns.removeIf(apn -> name.equals(apn.get("name")));
    }

    @Override
    public void setPreferredApn(int apnId) {
        preferredApn = apnId;
    }

    @Override
    public Map getPreferredApn() {
        return preferredApn >= 0 && preferredApn < apns.size() ? apns.get(preferredApn) : null;
    }

    /** The new APN's id, or -1 for no values or a missing name or apn. */
    @Override
    public int insertApn(Map<String, String> values) {
        if (values == null || values.get("name") == null || values.get("apn") == null) {
            return -1;
        }
        apns.add(new LinkedHashMap<>(values));
        return apns.size() - 1;
    }

    @Override
    public boolean setMobileNetwork(boolean enabled) {
        boolean changed = mobileNetwork != enabled;
        mobileNetwork = enabled;
        return changed;
    }

    @Override
    public boolean setGlobalProxy(ProxyInfo proxy) {
        this.proxy = proxy;
        return true;
    }

    @Override
    public ProxyInfo getGlobalProxy() {
        return proxy;
    }

    @Override
    public String getSimSerialNumber() {
        return "8955" + serial;
    }

    @Override
    public String getOperatorName() {
        return apns.isEmpty() ? "" : apns.get(0).get("name");
    }

    @Override
    public boolean allowIgnorePowerSave(String packageName) {
        return packages.containsKey(packageName) && powerSaveWhitelist.add(packageName);
    }

    @Override
    public boolean disallowIgnorePowerSave(String packageName) {
        return powerSaveWhitelist.remove(packageName);
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return null;
    }

    @Override
    public Map getAppNetworkStats() {
        Map<String, Long> stats = new HashMap<>();
        for (String name : packages.keySet()) {
            stats.put(name, 0L);
        }
        return stats;
    }

    @Override
    public String[] getSimImeiNumber() {
        return new String[]{"35" + serial + "1", "35" + serial + "2"};
    }

    @Override
    public String[] getICCID() {
        return new String[]{getSimSerialNumber()};
    }

    @Override
    public boolean deleteAllConfiguredNetworks() {
        return true;
    }

    @Override
    public String getWifiSsidName() {
        return "";
    }

    @Override
    public List<String> listRequestedPermissions(String packageName) {
        return requested.get(packageName);
    }

    /** flag 1: the granted ones; any other flag: those not granted. */
    @Override
    public List<String> listRequestedPermissionsByFlag(String packageName, int flag) {
        List<String> matching = new ArrayList<>();
        for (String permission : requested.getOrDefault(packageName, List.of())) {
            if (granted.get(packageName).contains(permission) == (flag == 1)) {
                matching.add(permission);
            }
        }
        return matching;
    }

    @Override
    public boolean grantRuntimePermission(String packageName, String permission) {
        return requested.getOrDefault(packageName, List.of()).contains(permission) && granted.get(packageName).add(permission);
    }

    @Override
    public boolean grantAllRuntimePermissions(String packageName) {
        return requested.containsKey(packageName) && granted.get(packageName).addAll(requested.get(packageName));
    }

    @Override
    public boolean revokeRuntimePermission(String packageName, String permission) {
        return granted.containsKey(packageName) && granted.get(packageName).remove(permission);
    }

    @Override
    public boolean disableStatusBar() {
        return toggleStatusBar(0, false);
    }

    @Override
    public boolean enableStatusBar() {
        return toggleStatusBar(1, true);
    }

    @Override
    public boolean disableStatusBarFeatures(int flags) {
        return true;
    }

    @Override
    public boolean setNavigationButtonVisibility(int index, boolean visible) {
        return index >= 0 && index <= 2;
    }

    @Override
    public boolean toggleStatusBar(int statusBarVisibilityFlag, boolean navigationBarVisibility) {
        boolean changed = statusBar != (statusBarVisibilityFlag != 0);
        statusBar = statusBarVisibilityFlag != 0;
        return changed;
    }

    @Override
    public boolean setTimeZone(String timeZone) {
        if (!java.util.TimeZone.getTimeZone(timeZone).getID().equals(timeZone)) {
            return false;
        }
        this.timeZone = timeZone;
        return true;
    }

    @Override
    public boolean setSystemTime(long time) {
        return time > 0;
    }

    @Override
    public boolean disableAutoTime() {
        return true;
    }

    @Override
    public boolean disableAutoTimeZone() {
        return true;
    }

    @Override
    public boolean checkIsEnabledPackage(String packageName) {
        return packages.getOrDefault(packageName, false);
    }

    @Override
    public int disablePackage(String packageName) {
        return packages.replace(packageName, false) != null ? 0 : -1;
    }

    @Override
    public int enablePackage(String packageName) {
        return packages.replace(packageName, true) != null ? 0 : -1;
    }

    @Override
    public void reboot() {
        statusBar = true;
    }

    @Override
    public boolean isAutoRebootAvailable() {
        return true;
    }

    @Override
    public boolean setAutoRebootTime(int hourOfDay, int minute, int second) {
        if (hourOfDay < 0 || hourOfDay > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            return false;
        }
        autoReboot = new int[]{hourOfDay, minute, second};
        return true;
    }

    @Override
    public int[] getAutoRebootTime() {
        return autoReboot;
    }

    @Override
    public boolean resetAutoRebootTime() {
        boolean wasSet = autoReboot != null;
        autoReboot = null;
        return wasSet;
    }

    @Override
    public boolean setKeyboardLight(boolean on) {
        keyboardLight = on;
        return true;
    }

    @Override
    public boolean setOnTimeKeyboardLight() {
        return keyboardLight;
    }

    @Override
    public double getCpuUsage() {
        return packages.size() / 100.0;
    }

    @Override
    public double getCpuTemperature() {
        return 40 + packages.size();
    }

    @Override
    public String getSerialNumber() {
        return serial;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isStatusBarShown() {
        return statusBar;
    }
}
