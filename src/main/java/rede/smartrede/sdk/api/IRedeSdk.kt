/*
 * Declares the SDK entry point, which hands out authentication objects, payment objects and
 * terminal functions. The newInstance method first initialises SdkComponent with the context and
 * then builds the RedeSdk implementation.
 */
package rede.smartrede.sdk.api

import android.content.Context
import android.util.Log
import java.lang.reflect.InvocationTargetException
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.SdkComponent
import rede.smartrede.sdk.RedeAuthentication
import rede.smartrede.sdk.RedePayments

interface IRedeSdk {

    fun getRedeAuthentication(context: Context): RedeAuthentication

    fun getRedePayments(context: Context): RedePayments

    fun getTerminalFunctions(): ITerminalFunctions

    companion object {
        @JvmStatic
        @Throws(IllegalStateException::class, IllegalAccessException::class,
                InstantiationException::class, InvocationTargetException::class)
        fun newInstance(context: Context): IRedeSdk {
            try {
                SdkComponent.init(context)
                return RedeSdk()
            } catch (error: Throwable) {
                Log.e(IRedeSdk::class.java.simpleName, "Error while trying instantiate SDK", error)
                throw error
            }
        }
    }
}
