/*
 * Tells Injectors which L400 class to build for each SDK contract and for the card library's
 * Mifare interface. Code that asks for one of these interfaces then receives the terminal's
 * implementation.
 */
package rede.smartrede.iconnector.di

import br.com.mibeza.api.mifare.Mifare
import br.com.mibeza.lib.MifareImpl
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.Injectors
import rede.smartrede.l400connector.L400TerminalFunctions
import rede.smartrede.l400connector.mifare.L400ConnectorMifare
import rede.smartrede.l400connector.printer.L400ConnectorPrinter

/**
 * The L400 terminal's implementations of the SDK contracts.
 */
object IConnectorModule : Injectors.Module {
    override val bindings: Map<Class<*>, Class<*>> = mapOf(
        ITerminalFunctions::class.java to L400TerminalFunctions::class.java,
        IConnectorPrinter::class.java to L400ConnectorPrinter::class.java,
        IConnectorMifare::class.java to L400ConnectorMifare::class.java,
        Mifare::class.java to MifareImpl::class.java
    )
}
