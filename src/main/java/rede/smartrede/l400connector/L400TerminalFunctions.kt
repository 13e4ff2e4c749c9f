/*
 * Gives access to the L400 printer and MIFARE connectors.
 */
package rede.smartrede.l400connector

import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.annotations.Inject

/**
 * Injectors builds both parameters through IConnectorModule's bindings before it calls this
 * constructor.
 */
class L400TerminalFunctions @Inject constructor(
    private val connectorPrinter: IConnectorPrinter,
    private val connectorMifare: IConnectorMifare
) : ITerminalFunctions {

    override fun getConnectorPrinter() = connectorPrinter

    override fun getConnectorMifare() = connectorMifare
}
