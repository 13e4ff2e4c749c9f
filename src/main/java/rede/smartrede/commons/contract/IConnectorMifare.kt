package rede.smartrede.commons.contract

import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult

/**
 * The terminal's MIFARE Classic reader. Each operation reports its MifareResult to the callback on the
 * main thread; blocks are numbered within their sector.
 */
interface IConnectorMifare {
    fun detectCards(callback: (MifareResult) -> Unit)

    fun cancelDetection()

    fun activateCard(callback: (MifareResult) -> Unit)

    fun authenticateSector(type: MifareKeyType, data: ByteArray, sector: Byte, callback: (MifareResult) -> Unit)

    fun readBlock(sector: Byte, block: Byte, callback: (MifareResult) -> Unit)

    fun writeBlock(sector: Byte, block: Byte, data: ByteArray, callback: (MifareResult) -> Unit)

    fun incrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit)

    fun decrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit)

    fun backupBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit)

    fun restoreBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit)

    fun powerOff(callback: (MifareResult) -> Unit)
}
