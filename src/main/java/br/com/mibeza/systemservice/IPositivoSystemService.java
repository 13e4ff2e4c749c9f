package br.com.mibeza.systemservice;

import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Interface with all API available on System.
 */
public interface IPositivoSystemService extends IInterface {
    /**
     * Package name of the target service.
     */
    public static final String BIND_PACKAGE = "br.com.mibeza.systemservice";

    /**
     * Action for bind.
     */
    public static final String BIND_ACTION = BIND_PACKAGE + ".BIND";

    /**
     * Interface fields are implicitly public, static and final, so this is a compile-time
     * constant. Such a constant is copied into every class that reads it, so a changed value only
     * reaches those classes when they are recompiled.
     */
    static int VERSION = 10;

    /**
     * Install application.
     *
     * @param apkFilePath Path to the APK file.
     *
     * @return Result code of the installation.
     *
     * @throws RemoteException when an error occurs
     */
    public int installApk(String apkFilePath) throws RemoteException;

    /**
     * Uninstall application.
     *
     * @param pkgName Name of the package to be removed.
     *
     * @return Result code of the removal.
     *
     * @throws RemoteException when an error occurs
     */
    public int uninstallApk(String pkgName) throws RemoteException;

    /**
     * Install the system certification authority.
     *
     * @param filePath Path to the certificate file.
     * @param certificateAlias Certificate alias.
     *
     * @return Result code of the installation.
     *
     * @throws RemoteException when an error occurs
     */
    public int installSystemCertificationAuthority(String filePath, String certificateAlias) throws RemoteException;

    /**
     * Configure an APN on the system.
     *
     * @param name APN name.
     * @param apn The APN address.
     * @param username APN username.
     * @param password APN password.
     * @param apnProxy APN proxy.
     *
     * @return True if APN was configured, False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean configureApn(String name, String apn, String username, String password,
                                android.net.ProxyInfo apnProxy) throws RemoteException;

    /**
     * Remove an APN from the system.
     *
     * @param name APN name.
     *
     * @return True if APN was removed, False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean removeApn(String name) throws RemoteException;

    /**
     * Set the preferred APN for data connection.
     *
     * @param apnId APN identifier.
     *
     * @throws RemoteException when an error occurs
     */
    public void setPreferredApn(int apnId) throws RemoteException;

    /**
     * Get preferred APN.
     *
     * @return A Map with the information of the preferred APN.
     *
     * @throws RemoteException when an error occurs
     */
    public java.util.Map getPreferredApn() throws RemoteException;

    /**
     * Insert an APN.
     *
     * @param values The APN data.
     *
     * @return The result of the APN operation.
     *
     * @throws RemoteException when an error occurs
     */
    public int insertApn(Map<String, String> values) throws RemoteException;

    /**
     * Set mobile data enabled.
     *
     * @param enabled The state of the mobile data.
     *
     * @return True if the mobile data state was changed, False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setMobileNetwork(boolean enabled) throws RemoteException;

    /**
     * Set system global proxy.
     *
     * @param proxy The proxy properties.
     *
     * @return True if the global proxy was set, False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setGlobalProxy(android.net.ProxyInfo proxy) throws RemoteException;

    /**
     * Get system global proxy address.
     *
     * @return The proxy address.
     *
     * @throws RemoteException when an error occurs
     */
    public android.net.ProxyInfo getGlobalProxy() throws RemoteException;

    /**
     * Get the SIM serial number.
     *
     * @return SIM serial number.
     *
     * @throws RemoteException when an error occurs
     */
    public String getSimSerialNumber() throws RemoteException;

    /**
     * Get current operator name.
     *
     * @return Network operator name.
     *
     * @throws RemoteException when an error occurs
     */
    public String getOperatorName() throws RemoteException;

    /**
     * Define if an app can skip battery optimizations (even on doze mode).
     *
     * @param packageName The package name of the app.
     *
     * @return True if app can skip battery optimizations (even on doze mode). False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean allowIgnorePowerSave(String packageName) throws RemoteException;

    /**
     * Define if an app can NOT skip battery optimizations (even on doze mode).
     *
     * @param packageName The package name of the app.
     *
     * @return True if app can NOT skip battery optimizations (even on doze mode). False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean disallowIgnorePowerSave(String packageName) throws RemoteException;

    /**
     * Get the network info currently available.
     *
     * @return The network info.
     *
     * @throws RemoteException when an error occurs
     */
    public NetworkInfo getNetworkInfo() throws RemoteException;

    /**
     * Get network statistics of the applications.
     *
     * @return The network statistics.
     *
     * @throws RemoteException when an error occurs
     */
    public java.util.Map getAppNetworkStats() throws RemoteException;

    /**
     * Get IMEI numbers of the SIMs.
     *
     * @return IMEI numbers of the SIMs.
     *
     * @throws RemoteException when an error occurs
     */
    public String[] getSimImeiNumber() throws RemoteException;

    /**
     * Get ICCID numbers of the SIMs.
     *
     * @return ICCID numbers of the SIMs.
     *
     * @throws RemoteException when an error occurs
     */
    public String[] getICCID() throws RemoteException;

    /**
     * Delete all wifi networks configured.
     *
     * @return Returns "true" if all networks were deleted, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean deleteAllConfiguredNetworks() throws RemoteException;

    /**
     * Get current wifi network SSID name.
     *
     * @return SSID name.
     *
     * @throws RemoteException when an error occurs
     */
    public String getWifiSsidName() throws RemoteException;

    /**
     * List all requested permissions of an application.
     *
     * @param packageName The package name of the application.
     *
     * @return List of all requested permissions of the application.
     *
     * @throws RemoteException when an error occurs
     */
    public List<String> listRequestedPermissions(String packageName) throws RemoteException;

    /**
     * List permissions by flag of an application.
     *
     * @param packageName The package name of the application.
     * @param flag The permission flag.
     *
     * @return List of all requested permissions of the application.
     *
     * @throws RemoteException when an error occurs
     */
    public List<String> listRequestedPermissionsByFlag(String packageName, int flag) throws RemoteException;

    /**
     * Grant a permission.
     *
     * @param packageName The package name of the application.
     * @param permission The permission to be granted.
     *
     * @return Returns "true" if permission was granted, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean grantRuntimePermission(String packageName, String permission) throws RemoteException;

    /**
     * Grant all runtime permissions.
     *
     * @param packageName The package name of the application.
     *
     * @return Returns "true" if permission was granted, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean grantAllRuntimePermissions(String packageName) throws RemoteException;

    /**
     * Revoke a permission.
     *
     * @param packageName The package name of the application.
     * @param permission The permission to be revoked.
     *
     * @return Returns "true" if permission was revoked, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean revokeRuntimePermission(String packageName, String permission) throws RemoteException;

    /**
     * Disable status bar.
     *
     * @return Returns "true" if status bar was disabled, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean disableStatusBar() throws RemoteException;

    /**
     * Enable status bar.
     *
     * @return Returns "true" if status bar was enabled, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean enableStatusBar() throws RemoteException;

    /**
     * Disable status bar features.
     *
     * @param flags flags to disable.
     *
     * @return Returns "true" if status bar features were disabled, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean disableStatusBarFeatures(int flags) throws RemoteException;

    /**
     * Set visibility state of the navigation button.
     *
     * @param index position of the button on the navigation bar.
     * @param visible visible state.
     *
     * @return Returns "true" if visibility state was changed, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setNavigationButtonVisibility(int index, boolean visible) throws RemoteException;

    /**
     * Toggle visibility states of the status bar and navigation bar.
     *
     * @param statusBarVisibilityFlag visibility state for status bar.
     * @param navigationBarVisibility visibility state for navigation bar.
     *
     * @return Returns "true" if visibility state was changed, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean toggleStatusBar(int statusBarVisibilityFlag, boolean navigationBarVisibility) throws RemoteException;

    /**
     * Set time zone.
     *
     * @param timeZone Name of the Time zone.
     *
     * @return Returns "true" if time zone was changed, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setTimeZone(String timeZone) throws RemoteException;

    /**
     * Set system time.
     *
     * @param time Unix time to set.
     *
     * @return Returns "true" if system time was changed, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setSystemTime(long time) throws RemoteException;

    /**
     * Disable automatic system time.
     *
     * @return Returns "true" if system time is disabled, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean disableAutoTime() throws RemoteException;

    /**
     * Disable automatic system time zone.
     *
     * @return Returns "true" if system time zone is disabled, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean disableAutoTimeZone() throws RemoteException;

    /**
     * Check if a package is enabled.
     *
     * @param packageName Name of the package.
     *
     * @return Returns "true" if the package is enabled, otherwise returns "false"
     *
     * @throws RemoteException when an error occurs
     */
    public boolean checkIsEnabledPackage(String packageName) throws RemoteException;

    /**
     * Disable application.
     *
     * @param packageName Name of the package.
     *
     * @return Result code of the operation.
     *
     * @throws RemoteException when an error occurs
     */
    public int disablePackage(String packageName) throws RemoteException;

    /**
     * Enable application.
     *
     * @param packageName Name of the package.
     *
     * @return Result code of the operation.
     *
     * @throws RemoteException when an error occurs
     */
    public int enablePackage(String packageName) throws RemoteException;

    /**
     * Reboot device.
     *
     * @throws RemoteException when an error occurs
     */
    public void reboot() throws RemoteException;

    /**
     * Define if a automatic restart is available.
     *
     * @return True if automatic restart is available. False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean isAutoRebootAvailable() throws RemoteException;

    /**
     * Set the time of the automatic restart.
     *
     * @param hourOfDay Hour.
     * @param minute Minutes.
     * @param second Seconds.
     *
     * @return True if the automatic restart was configured. False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setAutoRebootTime(int hourOfDay, int minute, int second) throws RemoteException;

    /**
     * Get the time of the automatic restart.
     *
     * @return The time of the automatic restart.
     *
     * @throws RemoteException when an error occurs
     */
    public int[] getAutoRebootTime() throws RemoteException;

    /**
     * Reset the automatic restart time.
     *
     * @return True if automatic restart time was reset. False otherwise.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean resetAutoRebootTime() throws RemoteException;

    /**
     * Turn keyboard light on or off.
     *
     * @param on The keyboard light state.
     *
     * @return True if the keyboard light was set.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setKeyboardLight(boolean on) throws RemoteException;

    /**
     * Turn on keyboard light on a time.
     *
     *
     * @return True if the keyboard lights was turned on.
     *
     * @throws RemoteException when an error occurs
     */
    public boolean setOnTimeKeyboardLight() throws RemoteException;

    /**
     * CPU usage in percentage.
     *
     * @return A percentage of the CPU usage.
     *
     * @throws RemoteException when an error occurs
     */
    public double getCpuUsage() throws RemoteException;

    /**
     * CPU in Celsius degree.
     *
     * @return A celsius degree of the CPU temperature.
     *
     * @throws RemoteException when an error occurs
     */
    public double getCpuTemperature() throws RemoteException;

    /**
     * Serial number of the device.
     *
     * @return The serial number of the device.
     *
     * @throws RemoteException when an error occurs
     */
    public String getSerialNumber() throws RemoteException;

    /**
     * Service-side base class: a concrete service extends Stub and implements the interface
     * methods, and an instance is handed to clients as its IBinder. Stub owns the descriptor and
     * transaction codes shared with its nested Proxy, decodes incoming calls in onTransact, and
     * hosts the static asInterface factory. It also holds the one-shot default-implementation
     * registry that every Proxy method consults when a code goes unhandled.
     */
    abstract class Stub extends Binder implements IPositivoSystemService{
        /**
         * Interface token for this protocol. Every Proxy call writes it first, every onTransact
         * case checks it with enforceInterface, and attachInterface and queryLocalInterface use it
         * as the lookup key. Changing it on one side only makes every call from an unchanged peer
         * fail the token check.
         */
        private static final String DESCRIPTOR = "br.com.mibeza.systemservice.IPositivoSystemService";
        /**
         * Codes are offsets from Binder.FIRST_CALL_TRANSACTION, which is 1, so installApk travels
         * as 2 and configureApn below as 102. Proxy and onTransact use the same constants, so a
         * change here must reach both ends together. Two equal values would not compile, because
         * they are case labels in the same switch.
         */
        static final int TRANSACTION_installApk = (android.os.Binder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_uninstallApk = (android.os.Binder.FIRST_CALL_TRANSACTION + 2);
        /**
         * Codes are spaced in numeric blocks (1-2, 11, 101-105, 111-122, 201-205, 211-215,
         * 221-224, 231-233, 301-302, 311, 321-324, 401-403, 421-422) instead of being numbered by
         * declaration order. A new method needs a value no other constant here uses.
         */
        static final int TRANSACTION_installSystemCertificationAuthority = (android.os.Binder.FIRST_CALL_TRANSACTION + 11);
        /**
         * The APN calls occupy 101-105. getPreferredApn is 103 and setPreferredApn is 104, which
         * is the reverse of their order in the interface; only the numbers, not the line order,
         * reach the wire.
         */
        static final int TRANSACTION_configureApn = (android.os.Binder.FIRST_CALL_TRANSACTION + 101);
        static final int TRANSACTION_removeApn = (android.os.Binder.FIRST_CALL_TRANSACTION + 102);
        static final int TRANSACTION_getPreferredApn = (android.os.Binder.FIRST_CALL_TRANSACTION + 103);
        static final int TRANSACTION_setPreferredApn = (android.os.Binder.FIRST_CALL_TRANSACTION + 104);
        static final int TRANSACTION_insertApn = (android.os.Binder.FIRST_CALL_TRANSACTION + 105);
        /**
         * The mobile network, proxy, SIM, operator, network info, statistics, IMEI, ICCID and
         * Wi-Fi codes share the 111-122 range. 120 is not assigned, so deleteAllConfiguredNetworks
         * follows getICCID at 121.
         */
        static final int TRANSACTION_setMobileNetwork = (android.os.Binder.FIRST_CALL_TRANSACTION + 111);
        static final int TRANSACTION_setGlobalProxy = (android.os.Binder.FIRST_CALL_TRANSACTION + 112);
        static final int TRANSACTION_getGlobalProxy = (android.os.Binder.FIRST_CALL_TRANSACTION + 113);
        static final int TRANSACTION_getSimSerialNumber = (android.os.Binder.FIRST_CALL_TRANSACTION + 114);
        static final int TRANSACTION_getOperatorName = (android.os.Binder.FIRST_CALL_TRANSACTION + 115);
        /**
         * The two power-save codes, 301 and 302, are declared here among the network codes. Only
         * their numeric value matters when matching a call, not where the line stands.
         */
        static final int TRANSACTION_allowIgnorePowerSave = (android.os.Binder.FIRST_CALL_TRANSACTION + 301);
        static final int TRANSACTION_disallowIgnorePowerSave = (android.os.Binder.FIRST_CALL_TRANSACTION + 302);
        /**
         * getNetworkInfo continues the network block at 116, right after getOperatorName at 115,
         * even though its line follows the 300-range power-save codes.
         */
        static final int TRANSACTION_getNetworkInfo = (android.os.Binder.FIRST_CALL_TRANSACTION + 116);
        static final int TRANSACTION_getAppNetworkStats = (android.os.Binder.FIRST_CALL_TRANSACTION + 117);
        static final int TRANSACTION_getSimImeiNumber = (android.os.Binder.FIRST_CALL_TRANSACTION + 118);
        static final int TRANSACTION_getICCID = (android.os.Binder.FIRST_CALL_TRANSACTION + 119);
        static final int TRANSACTION_deleteAllConfiguredNetworks = (android.os.Binder.FIRST_CALL_TRANSACTION + 121);
        static final int TRANSACTION_getWifiSsidName = (android.os.Binder.FIRST_CALL_TRANSACTION + 122);
        /**
         * Permission queries and changes use 201-205, status and navigation bar control 211-215,
         * clock settings 221-224 and package enable and disable 231-233.
         */
        static final int TRANSACTION_listRequestedPermissions = (android.os.Binder.FIRST_CALL_TRANSACTION + 201);
        static final int TRANSACTION_listRequestedPermissionsByFlag = (android.os.Binder.FIRST_CALL_TRANSACTION + 202);
        static final int TRANSACTION_grantRuntimePermission = (android.os.Binder.FIRST_CALL_TRANSACTION + 203);
        static final int TRANSACTION_grantAllRuntimePermissions = (android.os.Binder.FIRST_CALL_TRANSACTION + 204);
        static final int TRANSACTION_revokeRuntimePermission = (android.os.Binder.FIRST_CALL_TRANSACTION + 205);
        static final int TRANSACTION_disableStatusBar = (android.os.Binder.FIRST_CALL_TRANSACTION + 211);
        static final int TRANSACTION_enableStatusBar = (android.os.Binder.FIRST_CALL_TRANSACTION + 212);
        static final int TRANSACTION_disableStatusBarFeatures = (android.os.Binder.FIRST_CALL_TRANSACTION + 213);
        static final int TRANSACTION_setNavigationButtonVisibility = (android.os.Binder.FIRST_CALL_TRANSACTION + 214);
        static final int TRANSACTION_toggleStatusBar = (android.os.Binder.FIRST_CALL_TRANSACTION + 215);
        static final int TRANSACTION_setTimeZone = (android.os.Binder.FIRST_CALL_TRANSACTION + 221);
        static final int TRANSACTION_setSystemTime = (android.os.Binder.FIRST_CALL_TRANSACTION + 222);
        static final int TRANSACTION_disableAutoTime = (android.os.Binder.FIRST_CALL_TRANSACTION + 223);
        static final int TRANSACTION_disableAutoTimeZone = (android.os.Binder.FIRST_CALL_TRANSACTION + 224);
        static final int TRANSACTION_checkIsEnabledPackage = (android.os.Binder.FIRST_CALL_TRANSACTION + 231);
        static final int TRANSACTION_disablePackage = (android.os.Binder.FIRST_CALL_TRANSACTION + 232);
        static final int TRANSACTION_enablePackage = (android.os.Binder.FIRST_CALL_TRANSACTION + 233);
        /**
         * reboot is the only code the Proxy sends with FLAG_ONEWAY. Its onTransact case therefore
         * writes nothing into the reply.
         */
        static final int TRANSACTION_reboot = (android.os.Binder.FIRST_CALL_TRANSACTION + 311);
        /**
         * Automatic reboot queries and settings use 321-324, next to reboot at 311.
         */
        static final int TRANSACTION_isAutoRebootAvailable = (android.os.Binder.FIRST_CALL_TRANSACTION + 321);
        static final int TRANSACTION_setAutoRebootTime = (android.os.Binder.FIRST_CALL_TRANSACTION + 322);
        static final int TRANSACTION_getAutoRebootTime = (android.os.Binder.FIRST_CALL_TRANSACTION + 323);
        static final int TRANSACTION_resetAutoRebootTime = (android.os.Binder.FIRST_CALL_TRANSACTION + 324);
        /**
         * The keyboard light codes 421 and 422 are declared before the 401-403 block but are
         * numerically above it.
         */
        static final int TRANSACTION_setKeyboardLight = (android.os.Binder.FIRST_CALL_TRANSACTION + 421);
        static final int TRANSACTION_setOnTimeKeyboardLight = (android.os.Binder.FIRST_CALL_TRANSACTION + 422);
        /**
         * CPU temperature is 401 and CPU usage 402, the reverse of the interface's declaration
         * order. Case labels and Proxy calls refer to the names, so the numbers only need to stay
         * distinct and identical on both ends.
         */
        static final int TRANSACTION_getCpuTemperature = (android.os.Binder.FIRST_CALL_TRANSACTION + 401);
        static final int TRANSACTION_getCpuUsage = (android.os.Binder.FIRST_CALL_TRANSACTION + 402);
        static final int TRANSACTION_getSerialNumber = (android.os.Binder.FIRST_CALL_TRANSACTION + 403);

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on this binder returns
         * it. asInterface relies on that registration to give same-process callers the Stub itself
         * rather than a Proxy, so their calls skip parceling entirely.
         */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an br.com.mibeza.systemservice.IPositivoSystemService interface,
         * generating a proxy if needed.
         */
        public static IPositivoSystemService asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy around nothing, so callers must check
            // the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object registered through attachInterface only when
            // the binder lives in this process; a binder from another process returns null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object registered under the same descriptor but
            // not implementing this interface from being cast. Such an object falls through to a
            // Proxy instead.
            if (((iin != null) && (iin instanceof IPositivoSystemService))) {
                return ((IPositivoSystemService) iin);
            }
            // Remote case: every call on the returned Proxy is marshalled into parcels and sent
            // through obj.
            return new Proxy(obj);
        }

        /**
         * Stub is itself the Binder, so it returns itself. Passing the interface on to another
         * process sends this object's binder.
         */
        @Override public IBinder asBinder()
        {
            return this;
        }

        /**
         * Runs in the service process for each incoming call. Each case checks the caller's token,
         * reads the arguments in exactly the order the matching Proxy method wrote them, calls the
         * implementation, and writes writeNoException followed by the result. Returning true tells
         * the Binder layer the code was handled. An exception from the implementation leaves the
         * case before writeNoException, so no result gets written.
         */
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                // INTERFACE_TRANSACTION is the standard Binder code for asking which interface a
                // binder implements. The answer is the descriptor, and this case needs no token
                // check because no arguments are read.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                } case TRANSACTION_installApk: {
                    // enforceInterface reads the token the Proxy wrote with writeInterfaceToken
                    // and throws a SecurityException if it differs from DESCRIPTOR, so such a call
                    // never reaches the implementation. It comes first in every case because the
                    // token precedes the arguments in the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    // The path is the only argument. readString returns null when the Proxy wrote
                    // null, and the implementation receives that null unchanged.
                    int result = this.installApk(data.readString());
                    // The exception header must be written before the result. The Proxy calls
                    // readException before readInt, and this header is what lets it tell a remote
                    // exception apart from a normal result.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                } case TRANSACTION_uninstallApk: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same shape as installApk: one string in, one int result code out.
                    int result = this.uninstallApk(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                } case TRANSACTION_installSystemCertificationAuthority: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString becomes
                    // filePath and the second certificateAlias. That matches the Proxy's write
                    // order.
                    int result = this.installSystemCertificationAuthority(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                } case TRANSACTION_configureApn: {
                    data.enforceInterface(DESCRIPTOR);
                    // The four strings are read in the order name, apn, username, password,
                    // matching the Proxy. All are strings, so swapping any two reads would
                    // silently hand values to the wrong parameter rather than fail.
                    String name = data.readString();
                    String apn = data.readString();
                    String username = data.readString();
                    String password = data.readString();
                    android.net.ProxyInfo apnProxy;
                    // A presence flag precedes the ProxyInfo. A 0 means null and no body follows.
                    // Any other value means a body follows, which is rebuilt through
                    // ProxyInfo.CREATOR. For example, a null apnProxy sends only a 0 after the
                    // four strings.
                    if ((0 != data.readInt())) {
                        apnProxy = android.net.ProxyInfo.CREATOR.createFromParcel(data);
                    } else {
                        apnProxy = null;
                    }
                    boolean result = this.configureApn(name, apn, username, password, apnProxy);
                    reply.writeNoException();
                    // Booleans travel as ints: true is written as 1 and false as 0. The Proxy
                    // decodes any non-zero value as true.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_removeApn: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    // Single string in, boolean out, encoded as 1 or 0.
                    boolean result = this.removeApn(name);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_getPreferredApn: {
                    data.enforceInterface(DESCRIPTOR);
                    Map result = this.getPreferredApn();
                    reply.writeNoException();
                    // writeMap serializes each key and value with writeValue, so the map may hold
                    // only types Parcel can write. The Proxy reads it back with readHashMap. A
                    // null map is encoded as well and comes back as null.
                    reply.writeMap(result);
                    return true;
                } case TRANSACTION_setPreferredApn: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int argument, the APN identifier handed to setPreferredApn.
                    int name = data.readInt();
                    this.setPreferredApn(name);
                    // A void method still writes the exception header. The Proxy's readException
                    // then has a header to read and can rethrow a service-side failure.
                    reply.writeNoException();
                    return true;
                } case TRANSACTION_insertApn: {
                    data.enforceInterface(DESCRIPTOR);

                    Map<String, String> values = null;
                    // Decodes the count-prefixed map the Proxy wrote. A count of -1 stands for a
                    // null map, and any count from 0 up produces a HashMap. For example, count 2
                    // followed by k1, v1, k2, v2 gives {k1=v1, k2=v2}, while count 0 gives an
                    // empty map.
                    int size = data.readInt();
                    if ((size >= 0)) {
                        values = new HashMap<>();
                    }

                    // The lambda below may capture only effectively final locals, hence the copy
                    // of values into finalValues.
                    Map<String, String> finalValues = values;
                    // IntStream.range with a negative upper bound is empty, so for the -1 null
                    // marker no pairs are read and finalValues stays null. Each step reads the key
                    // in its own statement before the value, which fixes their order. A repeated
                    // key keeps the last value read.
                    IntStream.range(0, size).forEach(i -> {
                        String key = data.readString();
                        finalValues.put(key, data.readString());
                    });

                    // The implementation can therefore receive null, an empty map or a filled map,
                    // and must handle all three.
                    int result = this.insertApn(finalValues);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                } case TRANSACTION_setMobileNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as enabled.
                    boolean enabled = 0 != data.readInt();
                    boolean result = this.setMobileNetwork(enabled);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setGlobalProxy: {
                    data.enforceInterface(DESCRIPTOR);
                    android.net.ProxyInfo proxy;
                    // Same presence-flag framing as configureApn's ProxyInfo argument: 0 for null,
                    // otherwise a ProxyInfo body rebuilt through CREATOR.
                    if ((0 != data.readInt())) {
                        proxy = android.net.ProxyInfo.CREATOR.createFromParcel(data);
                    } else {
                        proxy = null;
                    }
                    boolean result = this.setGlobalProxy(proxy);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_getGlobalProxy: {
                    data.enforceInterface(DESCRIPTOR);
                    android.net.ProxyInfo result = this.getGlobalProxy();
                    reply.writeNoException();
                    // A returned ProxyInfo is framed the same way in the reply, as 1 plus the body
                    // or just 0 for null. The Proxy reads that flag before deciding whether to
                    // decode a body.
                    if ((result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value, the
                        // flag the Parcelable convention uses for results. Proxy-side arguments
                        // are written with flags 0.
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } case TRANSACTION_getSimSerialNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getSimSerialNumber();
                    reply.writeNoException();
                    // writeString accepts null, so a null result reaches the client as null rather
                    // than as an empty string.
                    reply.writeString(result);
                    return true;
                } case TRANSACTION_getOperatorName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getOperatorName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                } case TRANSACTION_getNetworkInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    NetworkInfo result = this.getNetworkInfo();
                    reply.writeNoException();
                    // NetworkInfo uses the same 1-plus-body or 0-for-null framing as the returned
                    // ProxyInfo. The Proxy rebuilds it through NetworkInfo.CREATOR.
                    if ((result != null)) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } case TRANSACTION_getAppNetworkStats: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.Map result = this.getAppNetworkStats();
                    reply.writeNoException();
                    // Same map encoding as getPreferredApn. The values are whatever objects the
                    // implementation put in the map and must be writable by writeValue.
                    reply.writeMap(result);
                    return true;
                } case TRANSACTION_getSimImeiNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] result = this.getSimImeiNumber();
                    reply.writeNoException();
                    // writeStringArray writes a length followed by each element and also encodes a
                    // null array, so the Proxy's createStringArray can return null.
                    reply.writeStringArray(result);
                    return true;
                } case TRANSACTION_getICCID: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] result = this.getICCID();
                    reply.writeNoException();
                    // Same array encoding as getSimImeiNumber.
                    reply.writeStringArray(result);
                    return true;
                } case TRANSACTION_deleteAllConfiguredNetworks: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.deleteAllConfiguredNetworks();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_getWifiSsidName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getWifiSsidName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                } case TRANSACTION_listRequestedPermissions: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    java.util.List<String> result = this.listRequestedPermissions(pkgName);
                    reply.writeNoException();
                    // writeStringList pairs with createStringArrayList in the Proxy. A null list
                    // is encoded and comes back as null.
                    reply.writeStringList(result);
                    return true;
                } case TRANSACTION_listRequestedPermissionsByFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    // The package name precedes the flag on both the writing and the reading side.
                    // The flag is passed through without interpretation.
                    int flag = data.readInt();
                    java.util.List<String> result = this.listRequestedPermissionsByFlag(pkgName, flag);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                } case TRANSACTION_grantRuntimePermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    // The package name is read before the permission name, matching the Proxy's
                    // write order.
                    String permission = data.readString();
                    boolean result = this.grantRuntimePermission(pkgName, permission);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_grantAllRuntimePermissions: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    // Single package name in, boolean out.
                    boolean result = this.grantAllRuntimePermissions(pkgName);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_revokeRuntimePermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    String permission = data.readString();
                    // Same argument order as grantRuntimePermission: package, then permission.
                    boolean result = this.revokeRuntimePermission(pkgName, permission);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_disableStatusBar: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so only the boolean reply is produced.
                    boolean result = this.disableStatusBar();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_enableStatusBar: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.enableStatusBar();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_disableStatusBarFeatures: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is the feature flag set, passed straight to
                    // disableStatusBarFeatures; its bits are not examined here.
                    int name = data.readInt();
                    boolean result = this.disableStatusBarFeatures(name);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setNavigationButtonVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    // The button index comes first, then visibility as an int where any non-zero
                    // value means visible.
                    boolean visible = 0 != data.readInt();
                    boolean result = this.setNavigationButtonVisibility(index, visible);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_toggleStatusBar: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the status bar flag as an int, then the navigation bar visibility as
                    // an int-encoded boolean, in the Proxy's order. The local names repeat those
                    // of the previous case, but the values go to statusBarVisibilityFlag and
                    // navigationBarVisibility.
                    int index = data.readInt();
                    boolean visible = 0 != data.readInt();
                    boolean result = this.toggleStatusBar(index, visible);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setTimeZone: {
                    data.enforceInterface(DESCRIPTOR);
                    // The time zone name is passed through unchanged, including null if the Proxy
                    // sent null.
                    boolean result = this.setTimeZone(data.readString());
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setSystemTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // The time is read as a 64-bit long, matching the Proxy's writeLong. Reading
                    // an int here would leave four bytes unread and shift anything read after it.
                    boolean result = this.setSystemTime(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_disableAutoTime: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.disableAutoTime();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_disableAutoTimeZone: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.disableAutoTimeZone();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_checkIsEnabledPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Package name in, enabled state out as 1 or 0.
                    boolean result = this.checkIsEnabledPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_disablePackage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Returns the implementation's int result code unchanged.
                    int result = this.disablePackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                } case TRANSACTION_enablePackage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors disablePackage with the same string-in, int-out layout.
                    int result = this.enablePackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                } case TRANSACTION_allowIgnorePowerSave: {
                    data.enforceInterface(DESCRIPTOR);
                    // Package name in, boolean out; disallowIgnorePowerSave below uses the same
                    // layout.
                    boolean result = this.allowIgnorePowerSave(data.readString());
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_disallowIgnorePowerSave: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.disallowIgnorePowerSave(data.readString());
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_reboot: {
                    data.enforceInterface(DESCRIPTOR);
                    // The call arrives one-way, so there is no reply to fill. Unlike every other
                    // case, neither an exception header nor a result is written.
                    this.reboot();
                    return true;
                } case TRANSACTION_isAutoRebootAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isAutoRebootAvailable();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setAutoRebootTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // Hour, minute and second are read in that order. No range check happens here,
                    // so values such as 25 or -1 reach the implementation unchanged.
                    int hourOfDay = data.readInt();
                    int minute = data.readInt();
                    int second = data.readInt();
                    boolean result = this.setAutoRebootTime(hourOfDay, minute, second);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_getAutoRebootTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] result = this.getAutoRebootTime();
                    reply.writeNoException();
                    // writeIntArray writes the length and then each element. A null array is
                    // encoded too and becomes null in the Proxy's createIntArray.
                    reply.writeIntArray(result);
                    return true;
                } case TRANSACTION_resetAutoRebootTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; boolean reply.
                    boolean result = this.resetAutoRebootTime();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setKeyboardLight: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int turns the light on.
                    boolean on = 0 != data.readInt();
                    boolean result = this.setKeyboardLight(on);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_setOnTimeKeyboardLight: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; boolean reply.
                    boolean result = this.setOnTimeKeyboardLight();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                } case TRANSACTION_getCpuUsage: {
                    data.enforceInterface(DESCRIPTOR);
                    double result = this.getCpuUsage();
                    reply.writeNoException();
                    // The double is written as a full 64-bit value and read back with readDouble,
                    // so nothing is lost in transit.
                    reply.writeDouble(result);
                    return true;
                } case TRANSACTION_getCpuTemperature: {
                    data.enforceInterface(DESCRIPTOR);
                    double result = this.getCpuTemperature();
                    reply.writeNoException();
                    // Same double encoding as getCpuUsage.
                    reply.writeDouble(result);
                    return true;
                } case TRANSACTION_getSerialNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getSerialNumber();
                    reply.writeNoException();
                    // A null serial number reaches the client as null.
                    reply.writeString(result);
                    return true;
                } default: {
                    // Unlisted codes fall to Binder.onTransact, which handles the framework's own
                    // codes and returns false for unknown ones. The Proxy takes a false return as
                    // the cue to try the registered default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation returned by asInterface for a binder in another process. For
         * each method it writes the token and arguments into a pooled Parcel and calls transact,
         * which blocks until the service replies; only reboot is one-way. It then reads the
         * exception header and result, and recycles both parcels in finally. When transact returns
         * false and a default implementation is registered, that object answers the call instead.
         */
        private static class Proxy implements IPositivoSystemService
        {
            /**
             * The binder every call is sent through; set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override public IBinder asBinder()
            {
                // Returns the remote binder, not this wrapper, so handing the interface on to
                // another process passes the underlying binder.
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                // Reports the same token that each call writes first.
                return DESCRIPTOR;
            }

            /**
             * Typical synchronous round trip: obtain two parcels, write the token and path, and
             * transact with flags 0 so the caller blocks until the service replies. Then read the
             * exception header and the int result code.
             */
            @Override
            public int installApk(String apkFilePath) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkFilePath);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_installApk, _data, _reply, 0);
                    // transact returns false when the service did not handle the code. Only then,
                    // and only if a default implementation was registered, is the call answered
                    // locally. A RemoteException thrown by transact is not caught here; it reaches
                    // the caller after finally recycles both parcels.
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().installApk(apkFilePath);
                    } else {
                        // readException rethrows an exception the service wrote into the reply. It
                        // must come before readInt because the header sits first in the reply.
                        _reply.readException();
                        result = _reply.readInt();
                    }
                } finally {
                    // Parcels come from a shared pool. Recycling them in finally returns both on
                    // every path, including the fallback and a thrown exception, and neither may
                    // be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int uninstallApk(String pkgName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    // Same round trip as installApk, with the package name as the only argument.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_uninstallApk, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().uninstallApk(pkgName);
                    } else {
                        _reply.readException();
                        result = _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int installSystemCertificationAuthority(String filePath, String certificateAlias) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // filePath is written before certificateAlias, the order onTransact reads them
                    // in.
                    _data.writeString(filePath);
                    _data.writeString(certificateAlias);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_installSystemCertificationAuthority, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().installSystemCertificationAuthority(filePath, certificateAlias);
                    } else {
                        _reply.readException();
                        result = _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean configureApn(String name, String apn, String username, String password, android.net.ProxyInfo apnProxy) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(apn);
                    _data.writeString(username);
                    _data.writeString(password);
                    // Nullable Parcelable argument: a 1 followed by the ProxyInfo body, or only a
                    // 0 for null. The body is written with flags 0 because it is an argument, not
                    // a return value.
                    if ((apnProxy != null)) {
                        _data.writeInt(1);
                        apnProxy.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_configureApn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the original arguments rather than the parcel, so
                        // it sees apnProxy exactly as the caller passed it.
                        result = getDefaultImpl().configureApn(name, apn, username, password, apnProxy);
                    } else {
                        _reply.readException();
                        // Any non-zero int becomes true: 1 gives true and 0 gives false.
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean removeApn(String name) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the APN name is sent.
                    _data.writeString(name);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeApn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().removeApn(name);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public Map getPreferredApn() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPreferredApn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getPreferredApn();
                    } else {
                        _reply.readException();
                        // readHashMap uses this class's loader to resolve class-typed values;
                        // strings and boxed primitives need no loader. It returns null when the
                        // service wrote a null map.
                        result = _reply.readHashMap(getClass().getClassLoader());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public void setPreferredApn(int name) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Void round trip. Nothing comes back, but readException is still called so a
                // service-side exception reaches the caller.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(name);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPreferredApn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setPreferredApn(name);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int insertApn(Map<String, String> values) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // A size of -1 marks a null map
                    if (values == null) {
                        _data.writeInt(-1);
                    } else {
                        // A non-null map is sent as its size followed by alternating key and value
                        // strings, so a two-entry map becomes 2, key1, value1, key2, value2.
                        // onTransact reads back the same layout, and pairs follow the map's own
                        // iteration order.
                        _data.writeInt(values.size());
                        // The lambda can write to _data because that local is effectively final. A
                        // null key or value is written as a null string and read back as null on
                        // the service side.
                        values.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }

                    boolean _status = mRemote.transact(Stub.TRANSACTION_insertApn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().insertApn(values);
                    } else {
                        _reply.readException();
                        result = _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setMobileNetwork(boolean enabled) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(((enabled) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setMobileNetwork, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setMobileNetwork(enabled);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setGlobalProxy(android.net.ProxyInfo proxy) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag framing as configureApn's apnProxy: a 1 and the body, or
                    // just a 0 for null.
                    if ((proxy != null)) {
                        _data.writeInt(1);
                        proxy.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setGlobalProxy, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setGlobalProxy(proxy);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public android.net.ProxyInfo getGlobalProxy() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                android.net.ProxyInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getGlobalProxy, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getGlobalProxy();
                    } else {
                        _reply.readException();
                        // Reads the presence flag written by onTransact before deciding whether a
                        // ProxyInfo body follows. A 0 yields null without consuming anything
                        // further.
                        if ((0 != _reply.readInt())) {
                            result = android.net.ProxyInfo.CREATOR.createFromParcel(_reply);
                        } else {
                            result = null;
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getSimSerialNumber() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSimSerialNumber, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getSimSerialNumber();
                    } else {
                        _reply.readException();
                        // readString returns null when the service wrote null.
                        result = _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getOperatorName() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOperatorName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getOperatorName();
                    } else {
                        _reply.readException();
                        // Same string reply as getSimSerialNumber.
                        result = _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public NetworkInfo getNetworkInfo() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NetworkInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getNetworkInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getNetworkInfo();
                    } else {
                        _reply.readException();
                        // Same flag-then-body decoding as getGlobalProxy, using
                        // NetworkInfo.CREATOR to rebuild the object.
                        if ((0 != _reply.readInt())) {
                            result = NetworkInfo.CREATOR.createFromParcel(_reply);
                        } else {
                            result = null;
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public java.util.Map getAppNetworkStats() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.Map result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAppNetworkStats, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getAppNetworkStats();
                    } else {
                        _reply.readException();
                        // Same map decoding as getPreferredApn, with the same loader and the same
                        // null handling.
                        result = _reply.readHashMap(getClass().getClassLoader());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public String[] getSimImeiNumber() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSimImeiNumber, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getSimImeiNumber();
                    } else {
                        _reply.readException();
                        // createStringArray allocates a new array of the received length, or
                        // returns null when the service sent a null array.
                        result = _reply.createStringArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public String[] getICCID() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getICCID, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getICCID();
                    } else {
                        _reply.readException();
                        // Same string array decoding as getSimImeiNumber.
                        result = _reply.createStringArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean deleteAllConfiguredNetworks() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_deleteAllConfiguredNetworks, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().deleteAllConfiguredNetworks();
                    } else {
                        _reply.readException();
                        // No arguments; the boolean comes back as 1 or 0.
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getWifiSsidName() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getWifiSsidName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getWifiSsidName();
                    } else {
                        _reply.readException();
                        // String reply; may be null.
                        result = _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public java.util.List<String> listRequestedPermissions(java.lang.String pkgName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<String> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_listRequestedPermissions, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().listRequestedPermissions(pkgName);
                    } else {
                        _reply.readException();
                        // createStringArrayList builds a new ArrayList from the received strings,
                        // or returns null when the service sent a null list.
                        result = _reply.createStringArrayList();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public java.util.List<String> listRequestedPermissionsByFlag(
                java.lang.String pkgName, int flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.util.List<String> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name precedes the flag, matching the reads in onTransact.
                    _data.writeString(pkgName);
                    _data.writeInt(flag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_listRequestedPermissionsByFlag, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().listRequestedPermissionsByFlag(pkgName, flag);
                    } else {
                        _reply.readException();
                        result = _reply.createStringArrayList();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean grantRuntimePermission(String pkgName, String permission) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is written before the permission; onTransact reads them in
                    // the same order.
                    _data.writeString(pkgName);
                    _data.writeString(permission);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_grantRuntimePermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().grantRuntimePermission(pkgName, permission);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean grantAllRuntimePermissions(String pkgName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the package name is sent; the reply is a boolean.
                    _data.writeString(pkgName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_grantAllRuntimePermissions, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().grantAllRuntimePermissions(pkgName);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean revokeRuntimePermission(String pkgName, String permission) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same argument order as grantRuntimePermission.
                    _data.writeString(pkgName);
                    _data.writeString(permission);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_revokeRuntimePermission, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().revokeRuntimePermission(pkgName, permission);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean disableStatusBar() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disableStatusBar, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().disableStatusBar();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean enableStatusBar() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token; mirrors disableStatusBar.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_enableStatusBar, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().enableStatusBar();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean disableStatusBarFeatures(int name) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The feature flags are sent as a single int.
                    _data.writeInt(name);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disableStatusBarFeatures, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().disableStatusBarFeatures(name);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setNavigationButtonVisibility(int index, boolean visible) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Index first, then visibility as 1 or 0, the order onTransact reads them.
                    _data.writeInt(index);
                    _data.writeInt(((visible) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setNavigationButtonVisibility, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setNavigationButtonVisibility(index, visible);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean toggleStatusBar(int statusBarVisibilityFlag, boolean navigationBarVisibility) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The status bar flag is written as an int, and the navigation bar visibility
                    // as 1 or 0 after it.
                    _data.writeInt(statusBarVisibilityFlag);
                    _data.writeInt(((navigationBarVisibility) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_toggleStatusBar, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().toggleStatusBar(statusBarVisibilityFlag, navigationBarVisibility);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setTimeZone(String timeZone) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The time zone name is sent as one string.
                    _data.writeString(timeZone);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTimeZone, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setTimeZone(timeZone);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setSystemTime(long time) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a 64-bit long; onTransact must read it with readLong.
                    _data.writeLong(time);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setSystemTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setSystemTime(time);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean disableAutoTime() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disableAutoTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().disableAutoTime();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public boolean disableAutoTimeZone() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disableAutoTimeZone, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().disableAutoTimeZone();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean checkIsEnabledPackage(String name) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the package name; any non-zero reply means enabled.
                    _data.writeString(name);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkIsEnabledPackage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().checkIsEnabledPackage(name);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int disablePackage(String pkgName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int result code is returned exactly as the service wrote it.
                    _data.writeString(pkgName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disablePackage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().disablePackage(pkgName);
                    } else {
                        _reply.readException();
                        result = _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int enablePackage(String pkgName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as disablePackage.
                    _data.writeString(pkgName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_enablePackage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().enablePackage(pkgName);
                    } else {
                        _reply.readException();
                        result = _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean allowIgnorePowerSave(String packageName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Package name in, boolean out.
                    _data.writeString(packageName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_allowIgnorePowerSave, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().allowIgnorePowerSave(packageName);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean disallowIgnorePowerSave(String packageName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as allowIgnorePowerSave, under its own code.
                    _data.writeString(packageName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disallowIgnorePowerSave, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().disallowIgnorePowerSave(packageName);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * One-way call: only a data parcel is obtained, and transact gets a null reply parcel
             * and FLAG_ONEWAY, so the caller does not wait for the service. No exception or result
             * can come back, so there is no readException and only _data needs recycling.
             */
            @Override public void reboot() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY resolves through the enclosing Stub, which inherits it from
                    // IBinder.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reboot, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().reboot();
                        // Return right after the fallback; the finally block still recycles _data.
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public boolean isAutoRebootAvailable() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isAutoRebootAvailable, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().isAutoRebootAvailable();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override public boolean setAutoRebootTime(int hourOfDay, int minute, int second) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Hour, minute and second are written in that order and must be read back in
                    // the same order.
                    _data.writeInt(hourOfDay);
                    _data.writeInt(minute);
                    _data.writeInt(second);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAutoRebootTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setAutoRebootTime(hourOfDay, minute, second);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int[] getAutoRebootTime() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAutoRebootTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getAutoRebootTime();
                    } else {
                        _reply.readException();
                        // createIntArray returns a new array of the received length, or null when
                        // the service sent a null array.
                        result = _reply.createIntArray();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean resetAutoRebootTime() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; boolean reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resetAutoRebootTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().resetAutoRebootTime();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setKeyboardLight(boolean on) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(((on) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setKeyboardLight, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setKeyboardLight(on);
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean setOnTimeKeyboardLight() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setOnTimeKeyboardLight, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().setOnTimeKeyboardLight();
                    } else {
                        _reply.readException();
                        result = (0 != _reply.readInt());
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public double getCpuUsage() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCpuUsage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getCpuUsage();
                    } else {
                        _reply.readException();
                        // readDouble reads the full 64-bit value the service wrote with
                        // writeDouble.
                        result = _reply.readDouble();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public double getCpuTemperature() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCpuTemperature, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getCpuTemperature();
                    } else {
                        _reply.readException();
                        // Same double decoding as getCpuUsage.
                        result = _reply.readDouble();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getSerialNumber() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSerialNumber, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        result = getDefaultImpl().getSerialNumber();
                    } else {
                        _reply.readException();
                        // String reply; may be null.
                        result = _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Shared by every Proxy instance and by every method's fallback path. Because it is
             * static, one registration affects all Proxies in the process. While it is null, a
             * reply to an unhandled code is read like any other reply.
             */
            public static IPositivoSystemService sDefaultImpl;
        }

        /**
         * One-shot registration of the fallback that Proxy uses for unhandled codes. Once a
         * non-null value is stored, any further call throws, even with null. A null argument while
         * nothing is stored returns false and stores nothing. Example: setDefaultImpl(null)
         * returns false, then setDefaultImpl(a) returns true, then setDefaultImpl(b) throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(IPositivoSystemService impl) {
            if ((Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPositivoSystemService getDefaultImpl()
        {
            // Each Proxy fallback path calls this twice: once to test for null and once to invoke
            // the stored object.
            return Proxy.sDefaultImpl;
        }
    }

    static String APP_NW_STAT_SUMMARY_KEY = "";

    /**
     * APP_NW_STAT_MOBILE_TX - Bytes sent through mobile networks.
     */
    static int APP_NW_STAT_MOBILE_TX = 0;

    /**
     * APP_NW_STAT_MOBILE_RX - Bytes received over mobile networks.
     */
    static int APP_NW_STAT_MOBILE_RX = 1;

    /**
     * APP_NW_STAT_WIFI_TX - Bytes sent through WiFi networks.
     */
    static int APP_NW_STAT_WIFI_TX = 2;

    /**
     * APP_NW_STAT_WIFI_RX - Bytes received over WiFi networks.
     */
    static int APP_NW_STAT_WIFI_RX = 3;

    /**
     * Implementation that does nothing. Every method returns 0, false or null, void methods return
     * at once, and asBinder returns null because no binder stands behind it. It can be passed to
     * setDefaultImpl so that calls on unhandled codes yield these neutral values.
     */
    class Default implements IPositivoSystemService
    {
        @Override public int installApk(String apkFilePath) throws RemoteException
        {
            // A caller receiving 0 here gets the same value a service could return, so the value
            // alone does not show that the fallback answered.
            return 0;
        }
        @Override public int uninstallApk(String pkgName) throws RemoteException
        {
            return 0;
        }
        @Override public int installSystemCertificationAuthority(String filePath, String certificateAlias) throws RemoteException
        {
            return 0;
        }
        @Override public boolean configureApn(String name, String apn, String username, String password, android.net.ProxyInfo apnProxy) throws RemoteException
        {
            return false;
        }
        @Override public boolean removeApn(String name) throws RemoteException
        {
            return false;
        }
        @Override public java.util.Map getPreferredApn() throws RemoteException
        {
            // A null map, the same value a Proxy yields when the service writes a null map.
            return null;
        }
        @Override public void setPreferredApn(int name) throws RemoteException
        {
        }
        @Override public int insertApn(Map<String, String> values) throws RemoteException
        {
            return 0;
        }
        @Override public boolean setMobileNetwork(boolean enabled) throws RemoteException
        {
            return false;
        }
        @Override public boolean setGlobalProxy(android.net.ProxyInfo proxy) throws RemoteException
        {
            return false;
        }
        @Override public android.net.ProxyInfo getGlobalProxy() throws RemoteException
        {
            return null;
        }
        @Override public String getSimSerialNumber() throws RemoteException
        {
            return null;
        }
        @Override public String getOperatorName() throws RemoteException
        {
            return null;
        }
        @Override public NetworkInfo getNetworkInfo() throws RemoteException
        {
            return null;
        }
        @Override public java.util.Map getAppNetworkStats() throws RemoteException
        {
            return null;
        }
        @Override public String[] getSimImeiNumber() throws RemoteException
        {
            return null;
        }
        @Override public String[] getICCID() throws RemoteException
        {
            return null;
        }
        @Override public boolean deleteAllConfiguredNetworks() throws RemoteException
        {
            return false;
        }
        @Override public String getWifiSsidName() throws RemoteException
        {
            return null;
        }
        @Override public java.util.List<String> listRequestedPermissions(java.lang.String pkgName) throws RemoteException
        {
            return null;
        }

        @Override public java.util.List<String> listRequestedPermissionsByFlag(
            java.lang.String pkgName, int flag) throws RemoteException
        {
            return null;
        }

        @Override public boolean grantRuntimePermission(String pkgName, String permission) throws RemoteException
        {
            return false;
        }
        @Override public boolean grantAllRuntimePermissions(String pkgName) throws RemoteException
        {
            return false;
        }
        @Override public boolean revokeRuntimePermission(String pkgName, String permission) throws RemoteException
        {
            return false;
        }
        @Override public boolean disableStatusBar() throws RemoteException
        {
            return false;
        }
        @Override public boolean enableStatusBar() throws RemoteException
        {
            return false;
        }
        @Override public boolean disableStatusBarFeatures(int name) throws RemoteException
        {
            return false;
        }
        @Override public boolean setNavigationButtonVisibility(int index, boolean visible) throws RemoteException
        {
            return false;
        }
        @Override public boolean toggleStatusBar(int statusBarVisibilityFlag, boolean navigationBarVisibility) throws RemoteException
        {
            return false;
        }
        @Override public boolean setTimeZone(String timeZone) throws RemoteException
        {
            return false;
        }
        @Override public boolean setSystemTime(long time) throws RemoteException
        {
            return false;
        }
        @Override public boolean disableAutoTime() throws RemoteException
        {
            return false;
        }
        @Override public boolean disableAutoTimeZone() throws RemoteException
        {
            return false;
        }
        @Override public boolean checkIsEnabledPackage(String name) throws RemoteException
        {
            return false;
        }
        @Override public int disablePackage(String pkgName) throws RemoteException
        {
            return 0;
        }
        @Override public int enablePackage(String pkgName) throws RemoteException
        {
            return 0;
        }
        @Override public boolean allowIgnorePowerSave(String packageName) throws RemoteException
        {
            return false;
        }
        @Override public boolean disallowIgnorePowerSave(String packageName) throws RemoteException
        {
            return false;
        }
        /**
         * Does nothing and returns at once, which matches the one-way reboot call that never waits
         * for an answer.
         */
        @Override public void reboot() throws RemoteException
        {
        }
        @Override public boolean isAutoRebootAvailable() throws RemoteException
        {
            return false;
        }
        @Override public boolean setAutoRebootTime(int hourOfDay, int minute, int second) throws RemoteException
        {
            return false;
        }
        @Override public int[] getAutoRebootTime() throws RemoteException
        {
            return null;
        }
        @Override public boolean resetAutoRebootTime() throws RemoteException
        {
            return false;
        }
        @Override public boolean setKeyboardLight(boolean on) throws RemoteException
        {
            return false;
        }
        @Override public boolean setOnTimeKeyboardLight() throws RemoteException
        {
            return false;
        }
        @Override public double getCpuUsage() throws RemoteException
        {
            // 0.0f is a float literal, widened by the double return type to 0.0.
            return 0.0f;
        }
        @Override public double getCpuTemperature() throws RemoteException
        {
            // Same widened 0.0 as getCpuUsage.
            return 0.0f;
        }
        @Override public String getSerialNumber() throws RemoteException
        {
            return null;
        }
        @Override
        public IBinder asBinder()
        {
            // No binder backs this object, so null is returned; code that expects a binder from
            // asBinder must not rely on one here.
            return null;
        }
    }

}
