/*
 * Top-level mutable retry counter, attempt limit and delay for printer polling.
 */
@file:JvmName("PrinterHelperKt")

package rede.smartrede.l400connector.printer

var attemptsToPrint = 0

const val MAX_ATTEMPTS_TO_PRINT = 3

const val DELAY_TO_PRINTER_IS_READY = 1000L
