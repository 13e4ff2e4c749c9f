package rede.smartrede.commons.contract

/**
 * The terminal's own devices.
 */
interface ITerminalFunctions {
    fun getConnectorPrinter(): IConnectorPrinter

    fun getConnectorMifare(): IConnectorMifare
}
