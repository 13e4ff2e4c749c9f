package rede.smartrede.sdk

/**
 * The kinds of sale a payment request asks for. The JS side names them by these constant names.
 */
enum class FlexTipoPagamento {
    CREDITO_A_VISTA,
    CREDITO_PARCELADO,
    CREDITO_PARCELADO_EMISSOR,
    DEBITO,
    VOUCHER,
    PIX
}
