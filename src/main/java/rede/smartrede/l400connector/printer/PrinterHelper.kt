package rede.smartrede.l400connector.printer

import android.os.Handler
import android.util.Log
import br.com.mibeza.printermodule.Printer
import rede.smartrede.commons.callback.IPrinterCallback
import rede.smartrede.commons.exception.PrinterError
import rede.smartrede.commons.exception.PrinterException

/**
 * Retry state lives in the top-level attemptsToPrint, so every caller of this object shares one
 * counter.
 */
object PrinterHelper {

    private val tag = javaClass.simpleName

    /**
     * Runs call() once the printer is ready. While it is not, it re-checks every
     * DELAY_TO_PRINTER_IS_READY ms through handler. Starting from 0 attempts, checks happen at
     * about 0, 1 and 2 s. At about 3 s the counter equals MAX_ATTEMPTS_TO_PRINT and
     * PRINTER_NOT_READY is thrown without checking again. Any throwable leaves as PrinterException
     * with the same message; on a retry it goes to printerCallback with the printer's not-ready
     * code, 161.
     */
    @Throws(PrinterException::class)
    fun wrapPrinterCall(
        printer: Printer,
        call: () -> Unit,
        handler: Handler,
        printerCallback: IPrinterCallback?
    ) {
        try {
            when {
                printerCallback == null -> throw PrinterException(PrinterError.PRINTER_CALLBACK_NOT_SET.message)
                printer.isReady || attemptsToPrint >= MAX_ATTEMPTS_TO_PRINT -> {
                    // Reaching the limit gives up even if the printer has just become ready.
                    if (attemptsToPrint == MAX_ATTEMPTS_TO_PRINT) {
                        // Clears every pending message on this handler, not only the retries
                        // posted here.
                        removeAllCallbacksFromHandler(handler)
                        attemptsToPrint = 0
                        throw PrinterException(PrinterError.PRINTER_NOT_READY.message)
                    }
                    removeAllCallbacksFromHandler(handler)
                    attemptsToPrint = 0
                    call()
                }
                else -> {
                    // Printer not ready yet: retry after a delay
                    attemptsToPrint++
                    runWrapPrinterCallDelayed(handler, printer, call, printerCallback)
                }
            }

        } catch (ex: Throwable) {
            Log.e(tag, ex.message ?: "", ex)
            throw PrinterException(ex.message ?: "")
        }
    }

    internal fun runWrapPrinterCallDelayed(
        handler: Handler,
        printer: Printer,
        call: () -> Unit,
        printerCallback: IPrinterCallback
    ) {
        handler.postDelayed({
            try {
                wrapPrinterCall(printer, call, handler, printerCallback)
            } catch (ex: PrinterException) {
                printerCallback.onError(161, ex.message)
            }
        }, DELAY_TO_PRINTER_IS_READY)
    }

    internal fun removeAllCallbacksFromHandler(handler: Handler) {
        handler.removeCallbacksAndMessages(null)
    }
}
