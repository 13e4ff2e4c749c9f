package rede.smartrede.sdk

/**
 * Custom class of [RuntimeException], which takes a ValidationError: a payment request that
 * PaymentValidator refused.
 */
class RedePaymentValidationError: RuntimeException {

    val validationError: ValidationError

    constructor(validationError: ValidationError, message: String) : super(message) {
        this.validationError = validationError
    }

    constructor(validationError: ValidationError) : super(validationError.message) {
        this.validationError = validationError
    }
}
