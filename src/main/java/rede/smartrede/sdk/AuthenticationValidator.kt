/*
 * Checks an AuthenticationRequest before it is sent. The application id must equal one of three
 * allowed package names, the type must be present, a pin-and-value type needs a positive amount,
 * and no amount may exceed MAX_TRANSACTION_VALUE. The checks run in that order and the first
 * failure throws.
 */
package rede.smartrede.sdk

object AuthenticationValidator {
    private const val VALID_PACKAGE_APP = "br.com.userede.tokcompra.l400"
    private const val VALID_PACKAGE_BANK_MODULE = "br.com.itau.pf.parceiro360"
    private const val VALID_PACKAGE_BANK = "com.itau.plataforma360i"
    private const val ZEROED_AMOUNT = 0

    const val MAX_TRANSACTION_VALUE = 999999999

    @Throws(RedeAuthenticationValidationException::class)
    @JvmStatic
    fun validateTransaction(transaction: AuthenticationRequest, applicationId: String?) {
        val authenticationType = transaction.authenticationType
        val amount = transaction.amount

        if (!applicationId.equals(VALID_PACKAGE_BANK) && !applicationId.equals(VALID_PACKAGE_APP) &&
            !applicationId.equals(VALID_PACKAGE_BANK_MODULE)) { //if it's anything other then the bank or the rede app
            throw RedeAuthenticationValidationException(ValidationError.PACKAGE_NAME_INVALID)
        }

        if (authenticationType == null) {
            throw RedeAuthenticationValidationException(ValidationError.MISSING_AUTHENTICATION_TYPE)
        }

        // Only types whose isPinAndValue() returns true need a positive amount. For example,
        // amount 0 with such a type throws with a message ending in ": 0".
        if (amount <= ZEROED_AMOUNT && authenticationType.isPinAndValue() == true) {
            throw getException(ValidationError.AUTHENTICATION_AMOUNT_NOT_POSITIVE, amount)
        }

        if (amount > MAX_TRANSACTION_VALUE) {
            throw getException(ValidationError.AUTHENTICATION_AMOUNT_TOO_BIG, amount)
        }
    }

    private fun getException(error: ValidationError, argument: Any)
            : RedeAuthenticationValidationException =
        RedeAuthenticationValidationException(error, "${error.message}: $argument")
}
