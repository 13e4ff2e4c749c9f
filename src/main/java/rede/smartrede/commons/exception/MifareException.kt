/*
 * Ties a card service result code to readable text, turning the known negative codes into fixed
 * messages.
 */
package rede.smartrede.commons.exception

/**
 * A MIFARE operation that failed, with the card service's result code.
 */
class MifareException(val code: Int, message: String) : Exception(message) {
    companion object {
        private val messages = mapOf(
            -1 to "No card in the field",
            -2 to "Authentication failed: wrong key",
            -3 to "Sector not authenticated",
            -4 to "Invalid block",
            -5 to "Not a value block",
            -6 to "Card detection cancelled",
            -7 to "Card service not available"
        )

        /**
         * A code missing from the table, such as -9, still yields an exception, with the text
         * "Card error -9".
         */
        @JvmStatic
        fun fromCode(code: Int) = MifareException(code, messages[code] ?: "Card error $code")
    }
}
