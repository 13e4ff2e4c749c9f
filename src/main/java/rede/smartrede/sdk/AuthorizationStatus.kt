package rede.smartrede.sdk

/**
 * How an authentication ended.
 */
enum class AuthorizationStatus {
    AUTHORIZED,
    FAILED
}
