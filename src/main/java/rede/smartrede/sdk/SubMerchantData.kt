/*
 * Holds a sub-merchant's identity, address and tax fields as an immutable, serializable value,
 * with one payment facilitator id for each CardIssuer.
 */
package rede.smartrede.sdk

import java.io.Serializable

data class SubMerchantData(val softDescriptor: String,
                           val city: String,
                           val paymentFacilitatorIdMap: Map<CardIssuer, String>,
                           val subMerchantID: String,
                           val mcc: String,
                           val address: String,
                           val state: String,
                           val cep: String,
                           val cnpj: String,
                           val isNewPat: Boolean,
                           val companyName: String) : Serializable {
    companion object {
            /**
             * Java serialization checks this version when deserializing, and a mismatch raises
             * InvalidClassException.
             */
            private const val serialVersionUID = 2L
    }
}
