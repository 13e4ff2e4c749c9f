/*
 * Printer failures the SDK reports, each with its own fixed message.
 */
package rede.smartrede.commons.exception

enum class PrinterError(val message: String) {
    PRINTER_CALLBACK_NOT_SET("Printer callback not set: call setPrinterCallback first"),
    PRINTER_NOT_READY("Printer not ready")
}
