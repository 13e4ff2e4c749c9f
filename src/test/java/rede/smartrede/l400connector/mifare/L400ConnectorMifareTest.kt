package rede.smartrede.l400connector.mifare

import br.com.mibeza.api.mifare.CardReaderInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import br.com.mibeza.lib.MifareImpl
import rede.smartrede.commons.mifare.MifareCardInfo
import rede.smartrede.commons.state.RedeSdkState

@RunWith(RobolectricTestRunner::class)
class L400ConnectorMifareTest {
    @Test
    fun cardInfoFallsBackToTheEmptyInfo() {
        val connector = L400ConnectorMifare(MifareImpl(RuntimeEnvironment.getApplication()), RedeSdkState())
        val empty = MifareCardInfo.fromCardReaderInfo()
        assertEquals(empty, connector.getMifareCardInfo(null))
        assertEquals(empty, connector.getMifareCardInfo(CardReaderInfo(2, 2, 0, null, byteArrayOf(1))))
        assertEquals(MifareCardInfo(2, 2, 1, "0AFF", ""), connector.getMifareCardInfo(CardReaderInfo(2, 2, 1, byteArrayOf(10, -1), null)))
    }
}
