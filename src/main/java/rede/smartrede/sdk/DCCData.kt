/*
 * Serializable holder of four nullable strings: amount, currency, markup, exchange rate.
 */
package rede.smartrede.sdk

import java.io.Serializable

data class DCCData(
    val transactionAmount: String?,
    val transactionCurrency: String?,
    val markup: String?,
    val exchangeRate: String?
): Serializable
