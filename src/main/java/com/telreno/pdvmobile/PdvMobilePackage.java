/*
 * Tells React Native which native modules the app exposes to JavaScript: a network printer module
 * and the PagBank and Rede payment modules. No native views are registered.
 */
package com.telreno.pdvmobile;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.telreno.pdvmobile.pagbank.PagBankPaymentModule;
import com.telreno.pdvmobile.printer.NetworkPrinterModule;
import com.telreno.pdvmobile.rede.RedePaymentModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's native modules with React Native.
 */
public class PdvMobilePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every call builds new instances, each holding the context it is given.
        return Arrays.<NativeModule>asList(
                new NetworkPrinterModule(reactContext),
                new PagBankPaymentModule(reactContext),
                new RedePaymentModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native UI components exist, but the interface still requires a list, so an
        // empty one is returned.
        return Collections.emptyList();
    }
}
