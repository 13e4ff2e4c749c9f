package rede.smartrede.commons.mifare

import rede.smartrede.commons.exception.MifareException

sealed class MifareResult {
    /**
     * The card found by a detection, or the bytes a read gave.
     */
    data class Success(val cardInfo: MifareCardInfo? = null, val data: ByteArray? = null) : MifareResult()

    data class Error(val exception: MifareException) : MifareResult()
}
