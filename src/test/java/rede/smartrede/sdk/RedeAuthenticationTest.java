/*
 * Exercises the authentication contract from both ends: a builder turns a request into an intent,
 * the TerminalPaymentApp stub answers it, and RedeAuthentication reads the request and the
 * response back out. AuthenticationValidator is checked rule by rule, including which error is
 * reported when several apply. Both data classes are also sent through a Parcel with
 * TerminalContractTest's helper.
 */
package rede.smartrede.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.TerminalPaymentApp;

@RunWith(RobolectricTestRunner.class)
public class RedeAuthenticationTest {
    private static final String BANK_APP = "com.itau.plataforma360i";

    /**
     * Runs the validator on a request whose description is "d" and returns the error code of the
     * exception it must throw; the test fails if nothing is thrown.
     */
    private static ValidationError refusal(AuthenticationType type, long amount, String applicationId) {
        return assertThrows(RedeAuthenticationValidationException.class, () -> AuthenticationValidator.validateTransaction(
                new AuthenticationRequest(amount, type, "d"), applicationId)).getValidationError();
    }

    @Test
    public void authenticationIsRequestedAndAnswered() {
        // The last argument, 700, is the amount, which reappears in the parsed request and in the
        // answer's tags.
        Intent request = new AuthenticatorIntentBuilder(BANK_APP, "2.0", "Saque", AuthenticationType.PIN_AND_VALUE, 700).build();
        assertEquals("rede.smartrede.sdk.COLLECT_AUTHENTICATION", request.getAction());
        assertEquals(new AuthenticationRequest(700, AuthenticationType.PIN_AND_VALUE, "Saque"),
                RedeAuthentication.Companion.getAuthenticationRequestFromIntent(request));
        AuthenticationResponse answer = RedeAuthentication.Companion.getAuthenticationResponseFromIntent(
                new TerminalPaymentApp(1000, "****").answer(request).data);
        assertEquals(AuthorizationStatus.AUTHORIZED, answer.getStatus());
        // The amount comes back zero-padded to twelve digits.
        assertEquals(Map.of("9F02", "000000000700"), answer.getTagList());
        // this app's package is not one of the three allowed
        assertEquals(ValidationError.PACKAGE_NAME_INVALID, assertThrows(RedeAuthenticationValidationException.class,
                () -> RedeAuthentication.Companion.getInstance(RuntimeEnvironment.getApplication())
                        .intentForAuthenticationBuilder(AuthenticationType.PIN, "d", 1).build()).getValidationError());
    }

    @Test
    public void validatorRules() {
        // A null caller package is refused even when the type is set.
        assertEquals(ValidationError.PACKAGE_NAME_INVALID, refusal(AuthenticationType.PIN, 1, null));
        // With both the package and the type wrong, the package error is reported, so the package
        // is checked first.
        assertEquals(ValidationError.PACKAGE_NAME_INVALID, refusal(null, 1, "com.other"));
        assertEquals(ValidationError.MISSING_AUTHENTICATION_TYPE, refusal(null, 1, "br.com.itau.pf.parceiro360"));
        // An amount of zero is refused for PIN_AND_VALUE.
        assertEquals(ValidationError.AUTHENTICATION_AMOUNT_NOT_POSITIVE, refusal(AuthenticationType.PIN_AND_VALUE, 0, BANK_APP));
        // The same zero amount passes with PIN alone, so the positive-amount rule does not stop
        // this request.
        AuthenticationValidator.validateTransaction(new AuthenticationRequest(0, AuthenticationType.PIN, "d"), "br.com.userede.tokcompra.l400");
        // The upper bound applies to PIN requests too.
        assertEquals(ValidationError.AUTHENTICATION_AMOUNT_TOO_BIG, refusal(AuthenticationType.PIN, 1000000000L, BANK_APP));
        RedeAuthenticationValidationException tooBig = assertThrows(RedeAuthenticationValidationException.class,
                () -> AuthenticationValidator.validateTransaction(new AuthenticationRequest(1000000000L, AuthenticationType.PIN, "d"), BANK_APP));
        // The message ends with the refused amount.
        assertEquals("valor do transação maior do que o permitido : 1000000000", tooBig.getMessage());
    }

    @Test
    public void requestAndResponseSurviveAParcel() {
        // A request with no type must still round-trip, so the Parcel format has to carry a null
        // type.
        AuthenticationRequest request = new AuthenticationRequest(5, null, "sem tipo");
        assertEquals(request, TerminalContractTest.throughParcel(request, AuthenticationRequest.CREATOR));
        AuthenticationResponse response = new AuthenticationResponse(AuthorizationStatus.FAILED, "t2",
                Map.of("5F20", "NOME", "9F02", "1"), "pwd", null);
        AuthenticationResponse copy = TerminalContractTest.throughParcel(response, AuthenticationResponse.CREATOR);
        assertEquals(response, copy);
        // A null second encrypted password is still null after the Parcel, not an empty string.
        assertNull(copy.getSecondEncryptedPwd());
    }
}
