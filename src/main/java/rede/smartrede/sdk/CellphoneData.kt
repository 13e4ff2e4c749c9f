/*
 * Serializable holder of carrier name, area code, phone number and carrier auth code, all
 * nullable.
 */
package rede.smartrede.sdk

import java.io.Serializable

data class CellphoneData (val carrierName: String?,
                          val areaCode: String?,
                          val phoneNumer: String?,
                          val carrierAuthCode: String?): Serializable
