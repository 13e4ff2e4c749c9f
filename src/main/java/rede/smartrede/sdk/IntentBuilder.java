/*
 * Builds the base Android Intent that carries a calling app's id and version plus this SDK's
 * version name, and reads those extras back on the receiving side. Subclasses choose the action
 * through getIntent and add their own extras.
 */
package rede.smartrede.sdk;

import android.content.Intent;

public class IntentBuilder {

    private static final int DEFAULT_SDK_VERSION = 1;
    private final String applicationId;
    private final String applicationVersion;

    IntentBuilder(final String applicationId, final String applicationVersion) {
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
    }

    /**
     * Every intent built here carries all three string extras, so getSdkVersion on the receiver
     * finds the version name directly.
     */
    Intent getIntent(final String action) {
        return new Intent(action)
            .putExtra(Intents.INTENT_EXTRAS_APPLICATION_ID, this.applicationId)
            .putExtra(Intents.INTENT_EXTRAS_APPLICATION_VERSION, this.applicationVersion)
                .putExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME, BuildConfig.VERSION_NAME);
    }

    public static String getAppId(final Intent intent) {
        return intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_ID);
    }

    public static String getAppVersion(final Intent intent) {
        return intent.getStringExtra(Intents.INTENT_EXTRAS_APPLICATION_VERSION);
    }

    /**
     * Prefers the string version name. When it is null or empty, it falls back to the integer
     * extra, and when that is also absent it returns "1", so an intent with neither extra yields
     * "1" rather than null.
     */
    public static String getSdkVersion(final Intent intent) {
        String sdkVersionName = intent.getStringExtra(Intents.INTENT_EXTRAS_SDK_VERSION_NAME);
        if(sdkVersionName != null && !sdkVersionName.isEmpty()){return sdkVersionName;}
        return String.valueOf(intent.getIntExtra(Intents.INTENT_EXTRAS_SDK_VERSION, DEFAULT_SDK_VERSION));
    }
}
