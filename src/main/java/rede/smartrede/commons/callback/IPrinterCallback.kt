package rede.smartrede.commons.callback

/**
 * What the terminal printer reports for each print call.
 */
interface IPrinterCallback {
    fun onSuccess()

    fun onError(errorCode: Int, message: String?)
}
