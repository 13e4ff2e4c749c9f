/*
 * Checks two behaviours of the L400 Mifare connector: how a card reader's info becomes a
 * MifareCardInfo, and how a transaction holds the shared RedeSdkState busy. Both tests build the
 * connector on a MifareImpl over the Robolectric application, and the second ties its RedeSdkState
 * instance to the connector so that it can probe the state from outside.
 */
package rede.smartrede.l400connector.mifare

import br.com.mibeza.api.mifare.CardReaderInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import br.com.mibeza.lib.MifareImpl
import rede.smartrede.commons.mifare.MifareCardInfo
import rede.smartrede.commons.mifare.MifareResult
import rede.smartrede.commons.state.RedeSdkState
import stubs.MainLooper
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class L400ConnectorMifareTest {
    @Test
    fun cardInfoFallsBackToTheEmptyInfo() {
        val connector = L400ConnectorMifare(MifareImpl(RuntimeEnvironment.getApplication()), RedeSdkState())
        val empty = MifareCardInfo.fromCardReaderInfo()
        assertEquals(empty, connector.getMifareCardInfo(null))
        // With the third value 0 and the byte array in fourth place null, the result is still the
        // empty info.
        assertEquals(empty, connector.getMifareCardInfo(CardReaderInfo(2, 2, 0, null, byteArrayOf(1))))
        // "0AFF" is the bytes 10 and -1 written as uppercase two-digit hex, and the null fifth
        // value becomes an empty string.
        assertEquals(MifareCardInfo(2, 2, 1, "0AFF", ""), connector.getMifareCardInfo(CardReaderInfo(2, 2, 1, byteArrayOf(10, -1), null)))
    }

    @Test
    fun theSdkStaysBusyUntilATransactionEnds() {
        val state = RedeSdkState()
        val connector = L400ConnectorMifare(MifareImpl(RuntimeEnvironment.getApplication()), state)
        val release = CountDownLatch(1)
        val result = MainLooper.await<MifareResult> { callback ->
            connector.doTransaction(callback) { release.await(); -3 }
            assertFalse(state.tryIdleToBusy {})
            // Cancelling detection does not release the busy state; the transaction has to end
            // first.
            connector.cancelDetection()
            assertFalse(state.tryIdleToBusy {})
            release.countDown()
        }
        assertEquals(-3, (result as MifareResult.Error).exception.code)
        // Once the block has returned -3 as an error code, the state is idle again and can be
        // taken.
        assertTrue(state.tryIdleToBusy {})
    }
}
