/*
 * Bridges the connector's Mifare contract to the card library, running each card call on an IO
 * coroutine and reporting its outcome on the main thread. Card operations go through
 * doTransaction. It claims the shared RedeSdkState from idle to busy, runs the call, frees the
 * state and maps the integer code to a MifareResult, where 0 means success. Block and value
 * operations power the card off after their call, while activation and authentication leave it
 * powered.
 */
package rede.smartrede.l400connector.mifare

import androidx.annotation.VisibleForTesting
import br.com.mibeza.api.mifare.CardReaderInfo
import br.com.mibeza.api.mifare.Mifare
import br.com.mibeza.api.mifare.MifareCardCallback
import br.com.mibeza.lib.MifareImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.exception.MifareException
import rede.smartrede.commons.mifare.MifareCardInfo
import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult
import rede.smartrede.commons.state.RedeSdkState

internal class L400ConnectorMifare @Inject constructor(
    internal val mifare: Mifare,
    private val sdkState: RedeSdkState
) : IConnectorMifare {

    /**
     * The activation code is passed straight through, and the card stays powered for the
     * operations that follow.
     */
    override fun activateCard(callback: (MifareResult) -> Unit) = doTransaction(callback) { it.activateCard() }

    /**
     * The return of mifare.powerOff() is not used; the code reported is the one
     * MifareImpl.getPowerOffReturn() gives afterwards.
     */
    override fun powerOff(callback: (MifareResult) -> Unit) = doTransaction(callback) {
        mifare.powerOff()
        MifareImpl.getPowerOffReturn()
    }

    /**
     * The key type is converted to the library's own type, and the card is not powered off
     * afterwards.
     */
    override fun authenticateSector(type: MifareKeyType, data: ByteArray, sector: Byte, callback: (MifareResult) -> Unit) =
        doTransaction(callback) { it.authenticateSector(type.toMifareObject(), data, sector) }

    @Synchronized
    override fun detectCards(callback: (MifareResult) -> Unit){
        // launch returns at once, so setIdle below can run while detection still waits for a card;
        // an ongoing detection does not hold the state busy.
        val launched = sdkState.tryIdleToBusy {
            ioScopeLaunch {
                mifare.detectCards(getMifareDetectCardCallback(callback))
            }
        }
        // Left busy when a transaction holds the SDK, so that it keeps the card to itself.
        if (launched) sdkState.setIdle()
    }

    @VisibleForTesting
    internal fun getMifareDetectCardCallback(callback: (MifareResult) -> Unit): MifareCardCallback {
        return object: MifareCardCallback {
            /**
             * Both handlers post to the main thread, and let {} drops the returned Job so each
             * override returns Unit.
             */
            override fun onError(errorCode: Int) =
                mainScopeLaunch { callback(MifareResult.Error(MifareException.fromCode(errorCode))) }.let {}
            override fun onSuccess(cardReaderInfo: CardReaderInfo?) =
                mainScopeLaunch { callback(MifareResult.Success(getMifareCardInfo(cardReaderInfo))) }.let {}
        }
    }

    @VisibleForTesting
    internal fun getMifareCardInfo(cardReaderInfo: CardReaderInfo?): MifareCardInfo {
        // A null reader info, or a null from the factory, both fall back to the no-argument card
        // info.
        return if (cardReaderInfo != null) {
                MifareCardInfo.fromCardReaderInfo(
                    cardReaderInfo.category,
                    cardReaderInfo.cardType,
                    cardReaderInfo.cardChannel,
                    cardReaderInfo.serialNum,
                    cardReaderInfo.attribute
                ) ?: MifareCardInfo.fromCardReaderInfo()
        } else
            MifareCardInfo.fromCardReaderInfo()
    }

    override fun cancelDetection() {
        // Same launch-then-release pattern as detectCards, but this method does not take the
        // instance lock.
        val launched = sdkState.tryIdleToBusy{
            ioScopeLaunch {
                mifare.cancelDetection()
            }
        }
        if (launched) sdkState.setIdle()
    }

    override fun incrementValue(
        sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit
    ) = doTransaction(callback) {
        // The card is powered off either way; a failed operation reports its own code, otherwise
        // the power-off code reaches the callback.
        val result = it.incrementValue(sector, block, value)
        mifare.powerOff()
        if (result != 0) result else MifareImpl.getPowerOffReturn()
    }

    override fun decrementValue(
        sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit
    ) = doTransaction(callback) {
        val result = it.decrementValue(sector, block, value)
        mifare.powerOff()
        if (result != 0) result else MifareImpl.getPowerOffReturn()
    }

    override fun readBlock(sector: Byte, block: Byte, callback: (MifareResult) -> Unit) {
        // Sixteen bytes is one Mifare Classic block. The array is shared by the card call and the
        // wrapped callback, which reads it only after the transaction ends and its result is
        // posted to the main thread.
        val data = ByteArray(16)
        doTransaction(
            callback = getInternalCallback(callback, data)
        ) {
            val result = it.readBlock(sector, block, data)
            mifare.powerOff()
            if (result != 0) result else MifareImpl.getPowerOffReturn()
        }
    }

    // On success, reports the bytes read into the buffer instead of an empty result
    @VisibleForTesting
    internal fun getInternalCallback(
        callback: (MifareResult) -> Unit,
        data: ByteArray
    ): (MifareResult) -> Unit = { result: MifareResult ->
        when (result) {
            is MifareResult.Success -> callback(MifareResult.Success(data = data))
            is MifareResult.Error -> callback(MifareResult.Error(result.exception))
        }
    }

    override fun writeBlock(sector: Byte, block: Byte, data: ByteArray, callback: (MifareResult) -> Unit) =
        doTransaction(callback) {
            // The caller's array is passed to the library as given, and its length is not checked
            // here.
            val result = it.writeBlock(sector, block, data)
            mifare.powerOff()
            if (result != 0) result else MifareImpl.getPowerOffReturn()
        }

    override fun backupBlock(
        sector: Byte,
        sourceBlock: Byte,
        destinationBlock: Byte,
        callback: (MifareResult) -> Unit
    ) = doTransaction(callback) {
        val result = it.backupBlock(sector, sourceBlock, destinationBlock)
        mifare.powerOff()
        if (result != 0) result else MifareImpl.getPowerOffReturn()
    }

    override fun restoreBlock(
        sector: Byte,
        sourceBlock: Byte,
        destinationBlock: Byte,
        callback: (MifareResult) -> Unit
    ) = doTransaction(callback) {
        val result = it.restoreBlock(sector, sourceBlock, destinationBlock)
        mifare.powerOff()
        if (result != 0) result else MifareImpl.getPowerOffReturn()
    }

    @VisibleForTesting
    @Synchronized
    internal fun doTransaction(callback: (MifareResult) -> Unit, transaction: suspend (Mifare) -> Int) {
        // @Synchronized locks on this instance, as detectCards does, so claims made through these
        // two methods run one at a time.
        sdkState.tryIdleToBusy {
            ioScopeLaunch {
                // Idle again once the card is done, before the callback, which may start the next
                // transaction.
                val transactionResult = try { transaction(mifare) } finally { sdkState.setIdle() }
                // A code of 0 gives MifareResult.Success(), and a code of 3 gives
                // Error(MifareException.fromCode(3)). If the transaction throws, finally still
                // frees the state, but no callback is posted.
                mainScopeLaunch {
                    callback(
                        if (transactionResult == 0) MifareResult.Success()
                        else MifareResult.Error(MifareException.fromCode(transactionResult))
                    )
                }
            }
        }
    }

    /**
     * Each call builds a new scope with no parent job, so nothing in this class cancels the
     * launched work.
     */
    private fun ioScopeLaunch(block: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(Dispatchers.IO).launch(block = block)

    /**
     * Every result passes through here, so callers always receive it on the main thread.
     */
    @VisibleForTesting
    internal fun mainScopeLaunch(block: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(Dispatchers.Main).launch(block = block)

}
