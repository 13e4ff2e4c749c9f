/*
 * Serializable wrapper around one nullable plain QR code authentication code.
 */
package rede.smartrede.sdk

import java.io.Serializable

data class QrCodeData(
    val plainQrCodeAuthenticationCode: String?
) : Serializable
