package rede.smartrede.sdk

import java.io.Serializable

/**
 * Every field is nullable; money values use Long and rates use Int.
 */
data class DetailedInterestData(
    val installments: Int?,
    val monthlyInterest: Int?, // Juros mensais
    val totalEffectiveCostOnYear: Long?, // Custo efetivo total no ano
    val installmentValue: Long?, // Valor das prestações
    val totalValueWithInterest:Long?, // Valor total com juros
    val financialTax:Long?, // Taxa financeira
    val totalTaxesOnYear: Int?, // Total de taxas no ano
): Serializable
