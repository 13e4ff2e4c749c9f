package rede.smartrede.commons.state

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets one SDK operation start at a time.
 */
class RedeSdkState {
    private val busy = AtomicBoolean(false)

    /**
     * Runs block only when the SDK was idle, leaving it busy; returns whether it ran.
     */
    fun tryIdleToBusy(block: () -> Unit): Boolean {
        if (!busy.compareAndSet(false, true)) return false
        block()
        return true
    }

    fun setIdle() = busy.set(false)
}
