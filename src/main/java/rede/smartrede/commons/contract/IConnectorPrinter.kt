package rede.smartrede.commons.contract

import android.graphics.Bitmap
import rede.smartrede.commons.callback.IPrinterCallback
import rede.smartrede.commons.exception.PrinterException

/**
 * The terminal's printer. Every print call needs the callback set first, and reports through it.
 */
interface IConnectorPrinter {
    fun setPrinterCallback(printerCallback: IPrinterCallback)

    @Throws(PrinterException::class)
    fun printBitmap(bitmap: Bitmap)

    @Throws(PrinterException::class)
    fun printBitmapWithAttributes(bitmap: Bitmap, attributes: Map<String, Any>)

    @Throws(PrinterException::class)
    fun printQRCode(text: String, align: Int, size: Int)

    @Throws(PrinterException::class)
    fun printBlankLines(lines: Int)
}
