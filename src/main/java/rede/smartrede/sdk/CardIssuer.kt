/*
 * Enumerates three card brands: Mastercard, Visa and Elo.
 */
package rede.smartrede.sdk

enum class CardIssuer {
    MASTERCARD,
    VISA,
    ELO
}
