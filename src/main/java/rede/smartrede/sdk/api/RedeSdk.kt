/*
 * Implements IRedeSdk by passing payment and authentication requests to their getInstance
 * factories and by returning a terminal-functions object injected from IConnectorModule during
 * construction. Its companion newInstance repeats the interface's version, initialising
 * SdkComponent before calling the constructor.
 */
package rede.smartrede.sdk.api

import android.content.Context
import android.util.Log
import java.lang.reflect.InvocationTargetException
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.Injectors
import rede.smartrede.commons.di.SdkComponent
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.iconnector.di.IConnectorModule
import rede.smartrede.sdk.RedeAuthentication
import rede.smartrede.sdk.RedePayments

internal class RedeSdk @Throws(IllegalAccessException::class, InstantiationException::class,
        InvocationTargetException::class) constructor() : IRedeSdk {

    /**
     * Set by Injectors.inject in the init block; reading it before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var terminalFunctionsImpl: ITerminalFunctions

    init{
        Injectors.inject(IConnectorModule::class, this)
    }

    override fun getRedePayments(context: Context) = RedePayments.getInstance(context)

    override fun getRedeAuthentication(context: Context) = RedeAuthentication.getInstance(context)

    /**
     * Returns the same injected object on every call; no new instance is created per request.
     */
    override fun getTerminalFunctions() = terminalFunctionsImpl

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
