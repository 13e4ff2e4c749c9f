package rede.smartrede.commons.mifare

/**
 * A detected card: its category, type and channel as the reader gives them, and its serial number
 * and attributes as hex text.
 */
data class MifareCardInfo(
    val category: Int,
    val cardType: Int,
    val cardChannel: Int,
    val serialNumber: String,
    val attribute: String
) {
    companion object {
        /**
         * The empty card info.
         */
        fun fromCardReaderInfo() = MifareCardInfo(0, 0, 0, "", "")

        /**
         * Null when the reader gave no serial number.
         */
        fun fromCardReaderInfo(
            category: Int,
            cardType: Int,
            cardChannel: Int,
            serialNum: ByteArray?,
            attribute: ByteArray?
        ): MifareCardInfo? = serialNum?.let {
            MifareCardInfo(category, cardType, cardChannel, it.toHex(), (attribute ?: ByteArray(0)).toHex())
        }

        private fun ByteArray.toHex() = joinToString("") { "%02X".format(it) }
    }
}
