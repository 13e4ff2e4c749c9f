/*
 * Serializable pair of nullable strings: a CPF/CNPJ and an original transaction id.
 */
package rede.smartrede.sdk

import java.io.Serializable

data class PixData(
    val cpfCnpj: String?,
    val originalTransactionId: String?
): Serializable
