/*
 * Builds an intent for the COLLECT_AUTHENTICATION action. build wraps the constructor values in an
 * AuthenticationRequest, validates it against applicationId and only then attaches it as a
 * parcelable extra. A failed check throws before any intent is made.
 */
package rede.smartrede.sdk

import android.content.Intent
import androidx.annotation.VisibleForTesting

class AuthenticatorIntentBuilder(
    val applicationId: String?, applicationVersion: String?, val description: String, val authenticationType: AuthenticationType, val amount: Long
) : IntentBuilder(applicationId, applicationVersion) {

    @Throws(RedeAuthenticationValidationException::class)
    fun build(): Intent {
        val request = AuthenticationRequest(amount, authenticationType, description)
        validateAuthenticationRequest(request)
        return putExtraAndReturn(request)
    }

    @VisibleForTesting
    @Throws(RedeAuthenticationValidationException::class)
    internal fun validateAuthenticationRequest(request: AuthenticationRequest) {
        AuthenticationValidator.validateTransaction(request, applicationId)
    }

    @VisibleForTesting
    internal fun putExtraAndReturn(request: AuthenticationRequest): Intent {
        // Receivers must read the extra under this key as an AuthenticationRequest parcelable.
        return getIntent("rede.smartrede.sdk.COLLECT_AUTHENTICATION")
                .putExtra("rede.smartrede.sdk.INTENT_EXTRAS_AUTHENTICATION", request)
    }
}
