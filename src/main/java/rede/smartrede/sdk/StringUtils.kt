/*
 * Adds String extension helpers for zero padding, emptiness checks and all-digit checks.
 */
package rede.smartrede.sdk

import kotlin.text.Regex

internal object StringUtils {

    /**
     * Left-pads to six characters with '0', so "42" becomes "000042"; longer strings are returned
     * unchanged.
     */
    @JvmStatic
    fun String.padStart() = this.padStart(6, '0')

    @JvmStatic
    fun String.isFieldEmpty(): Boolean {
        return this.isEmpty()
    }

    @JvmStatic
    fun String.isEmptyOrBlank(): Boolean {
        return isFieldEmpty() || this.isBlank()
    }

    @JvmStatic
    fun String.isNumeric(): Boolean {
        return Regex("^\\d+\$").matches(this)
    }
}
