package rede.smartrede.sdk

/**
 * What the cardholder is asked for: the PIN alone, or the PIN with a transaction value.
 */
enum class AuthenticationType {
    PIN,
    PIN_AND_VALUE;

    fun isPinAndValue() = this == PIN_AND_VALUE
}
