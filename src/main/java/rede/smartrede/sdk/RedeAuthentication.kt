/*
 * Captures the calling app's name and version once from an application context, then passes both
 * into every AuthenticatorIntentBuilder it creates. The constructor is private, so instances come
 * from getInstance. Companion helpers read parcelable results back out of a returned Intent.
 */
package rede.smartrede.sdk

import android.content.Context
import android.content.Intent
import android.util.Log

@Suppress("unused")
class RedeAuthentication private constructor(
    context: Context
) {
    /**
     * These are computed during construction, so every builder from this instance carries the same
     * values.
     */
    private val appName: String? = getAppName(context)
    private val appVersion: String? = getAppVersion(context)

    /**
     * Falls back to the package name when the lookup is empty or throws.
     */
    fun getAppName(context: Context): String? {
        return try {
            val name = getAppNameFromApplicationInfo(context)
            if (name.isNullOrEmpty())
                context.applicationContext.packageName
            else
                name
        } catch (e: Exception) {
            Log.e(TAG, "Unable to retrieve application name from context", e)
            context.applicationContext.packageName
        }
    }

    /**
     * This returns the package name from applicationInfo, not a display label.
     */
    fun getAppNameFromApplicationInfo(context: Context): String = context.applicationInfo.packageName

    fun getAppVersion(context: Context): String? {
        return try {
            // Any failure, such as the package not being found, yields null instead of
            // propagating.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            Log.e(TAG, "Unable to retrieve application's version name from context", e)
            null
        }
    }

    fun intentForAuthenticationBuilder(
        authenticationType: AuthenticationType,
        description: String,
        amount: Long
    ): AuthenticatorIntentBuilder = getAuthenticationIntentBuilder(authenticationType, description, amount)

    internal fun getAuthenticationIntentBuilder(
        authenticationType: AuthenticationType,
        description: String,
        amount: Long
    ) = AuthenticatorIntentBuilder(appName, appVersion, description, authenticationType, amount)

    companion object {
        const val TAG = "RedeOperations"

        // Passing the application context keeps the instance from holding an activity.
        fun getInstance(context: Context) = RedeAuthentication(context.applicationContext)

        // Both readers use the same extra key; only the requested type differs.
        fun getAuthenticationResponseFromIntent(data: Intent) =
            data.getParcelableExtra<AuthenticationResponse>("rede.smartrede.sdk.INTENT_EXTRAS_AUTHENTICATION")

        fun getAuthenticationRequestFromIntent(data: Intent) =
            data.getParcelableExtra<AuthenticationRequest>("rede.smartrede.sdk.INTENT_EXTRAS_AUTHENTICATION")
    }
}
