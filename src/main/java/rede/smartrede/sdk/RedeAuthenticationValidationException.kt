/*
 * Runtime exception carrying a ValidationError; the one-argument constructor reuses that error's
 * message as its own.
 */
package rede.smartrede.sdk

/**
 * Custom class of [RuntimeException], which takes a ValidationError
 *
 */
class RedeAuthenticationValidationException: RuntimeException {

    val validationError: ValidationError

    constructor(validationError: ValidationError, message: String) : super(message) {
        this.validationError = validationError
    }

    constructor(validationError: ValidationError) : super(validationError.message) {
        this.validationError = validationError
    }

}
