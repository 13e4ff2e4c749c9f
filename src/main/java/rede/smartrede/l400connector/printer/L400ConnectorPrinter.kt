/*
 * Adapts the mibeza printer module to the SDK's printer contract. Each print method wraps one
 * Printer call in print(). A single PrinterCallback forwards the module's completion and errors to
 * whichever IPrinterCallback is set at that moment.
 */
package rede.smartrede.l400connector.printer

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import br.com.mibeza.printermodule.Printer
import br.com.mibeza.printermodule.PrinterCallback
import rede.smartrede.commons.callback.IPrinterCallback
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.di.annotations.Inject

/**
 * The L400 printer. Each call waits, through PrinterHelper, for the printer service to be bound, and
 * reports through the callback set with setPrinterCallback.
 */
class L400ConnectorPrinter @Inject constructor(private val printer: Printer) : IConnectorPrinter {

    private val handler = Handler(Looper.getMainLooper())
    private var printerCallback: IPrinterCallback? = null

    /**
     * One adapter serves every call. It reads printerCallback only when the module reports, so
     * replacing the callback during a print sends that print's result to the new one.
     */
    private val callback = object : PrinterCallback {
        override fun onError(code: Int, message: String?) {
            printerCallback?.onError(code, message)
        }

        // The printed length is dropped, because IPrinterCallback has no way to report it.
        override fun onRealLength(length: Double, total: Double) {}

        override fun onComplete() {
            printerCallback?.onSuccess()
        }
    }

    override fun setPrinterCallback(printerCallback: IPrinterCallback) {
        this.printerCallback = printerCallback
    }

    override fun printBitmap(bitmap: Bitmap) = print { printer.printBitmap(bitmap, callback) }

    override fun printBitmapWithAttributes(bitmap: Bitmap, attributes: Map<String, Any>) =
        print { printer.printBitmapWithAttributes(bitmap, attributes, callback) }

    /**
     * The module takes size before align, the reverse of this method's parameter order.
     */
    override fun printQRCode(text: String, align: Int, size: Int) = print { printer.printQRCode(text, size, align, callback) }

    override fun printBlankLines(lines: Int) = print { printer.printWrapPaper(lines, callback) }

    /**
     * Passes the callback as it stands at call time, which may still be null.
     */
    private fun print(call: () -> Unit) = PrinterHelper.wrapPrinterCall(printer, call, handler, printerCallback)
}
