/*
 * Gives one shared RedePayments per process that builds Intents for payment, reversal and reprint,
 * and reads payment results back from returned Intents. The first getInstance call reads the app's
 * name and version once, through the application context. Every builder and Intent made afterwards
 * is handed these two values, and contexts passed to later getInstance calls are not read.
 */
package rede.smartrede.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class RedePayments {

    public static final String TAG = "RedePayments";
    protected final String EXTRA_AUTE = "EXTRA_AUTE";
    protected final String PACKAGE_NAME = "PACKAGE_NAME";

    private static RedePayments instance;

    private final String appName;
    private final String appVersion;

    private RedePayments(Context context) {
        this.appName = getAppName(context);
        this.appVersion = getAppVersion(context);
    }

    /**
     * Creates the instance only on the first call, when instance is still null.
     */
    public static RedePayments getInstance(Context context) {
        if (instance == null) {
            instance = new RedePayments(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Falls back to the package name whenever the label lookup throws or yields null or an empty
     * string.
     */
    String getAppName(Context context) {
        String appName;
        try {
            appName = getAppNameFromApplicationInfo(context);
        } catch (Exception e) {
            Log.e(TAG, "Unable to retrieve application name from context", e);
            appName = null;
        }

        return appName == null || appName.isEmpty() ? context.getApplicationContext().getPackageName() : appName;
    }

    /**
     * A labelRes of 0 means the label is not a string resource, so the literal nonLocalizedLabel
     * is used instead. If that is null too, toString throws NullPointerException and getAppName
     * falls back to the package name.
     */
    String getAppNameFromApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        int stringId = applicationInfo.labelRes;

        if (stringId == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        } else {
            return context.getString(stringId);
        }
    }

    /**
     * Returns null, after logging, when the package lookup throws. versionName itself may also be
     * null.
     */
    String getAppVersion(Context context) {
        String appVersion;

        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = null;
            Log.e(TAG, "Unable to retrieve application's version name from context", e);
        }

        return appVersion;
    }

    public PaymentIntentBuilder intentForPaymentBuilder(FlexTipoPagamento tipoPagamento, long valorEmCentavos, String appSetup) {
        return getPaymentIntentBuilder(tipoPagamento, valorEmCentavos, appSetup);
    }

    @Deprecated
    public PaymentIntentBuilder intentForPaymentBuilder(FlexTipoPagamento tipoPagamento, long valorEmCentavos) {
        // Behaves like the three-argument form with an empty appSetup.
        return getPaymentIntentBuilder(tipoPagamento, valorEmCentavos, "");
    }

    protected PaymentIntentBuilder getPaymentIntentBuilder(FlexTipoPagamento tipoPagamento, long valorEmCentavos, String appSetup) {
        return new PaymentIntentBuilder(appName, appVersion, tipoPagamento, valorEmCentavos,  appSetup);
    }

    @Deprecated
    public Intent intentForReversal() {
        return getIntent("rede.smartrede.sdk.REVERSAL_PAYMENT");
    }

    /**
     * The AUTE is checked before it is added, so an AUTE longer than 6 characters throws and no
     * Intent is returned.
     */
    public Intent intentForReversal(String aute) throws IllegalArgumentException {
        Intent intent = getIntent("rede.smartrede.sdk.REVERSAL_PAYMENT");

        intent.putExtra(EXTRA_AUTE, forceSixCharactersIfNecessary(aute));

        return intent;
    }

    public Intent intentForReversal(String aute, String packageName) throws IllegalArgumentException {
        Intent intent = getIntent("rede.smartrede.sdk.REVERSAL_PAYMENT");

        intent.putExtra(EXTRA_AUTE, forceSixCharactersIfNecessary(aute));
        intent.putExtra(PACKAGE_NAME, packageName);

        return intent;
    }

    /**
     * Rejects any AUTE longer than 6 characters with IllegalArgumentException and returns an empty
     * one unchanged. Lengths 1 to 6 go to StringUtils.padStart. A null aute throws
     * NullPointerException at the length check.
     */
    protected String forceSixCharactersIfNecessary(String aute) {
        if (aute.length() > 6) {
            throw new IllegalArgumentException("AUTE não pode ser maior que 6 digitos");
        } else if (aute.isEmpty()) {
            return aute;
        } else {
            return StringUtils.padStart(aute);
        }
    }

    protected Intent getIntent(String action) {
        return new IntentBuilder(appName, appVersion).getIntent(action);
    }

    public Intent intentForReprint() {
        return getIntent("rede.smartrede.sdk.REPRINT_PAYMENT");
    }

    /**
     * Returns null when the Intent carries no extra under this key.
     */
    public static Payment getPaymentFromIntent(Intent intent) {
        return intent.getParcelableExtra("rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT");
    }

    public static PaymentErrorResponse getPaymentErrorFromIntent(Intent intent) {
        return intent.getParcelableExtra("rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT_ERROR");
    }
}
