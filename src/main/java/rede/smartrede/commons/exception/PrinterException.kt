/*
 * The exception the printer contract's print calls declare; it carries only a message.
 */
package rede.smartrede.commons.exception

class PrinterException(message: String) : Exception(message)
