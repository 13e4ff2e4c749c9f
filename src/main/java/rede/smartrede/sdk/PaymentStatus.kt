package rede.smartrede.sdk

/**
 * How a payment ended. The JS side reads these constant names.
 */
enum class PaymentStatus {
    AUTHORIZED,
    FAILED
}
