package rede.smartrede.commons.di

import android.content.Context

/**
 * Holds the application context that injected classes are built with.
 */
object SdkComponent {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
