/*
 * Enumerates the five card entry modes, including manual and QR code.
 */
package rede.smartrede.sdk

enum class CardEntryMode() {
    CONTACTLESS,
    CHIP,
    MAGSTRIPE,
    MANUAL,
    QR_CODE
}
