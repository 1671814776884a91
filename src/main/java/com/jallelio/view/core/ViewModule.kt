/*
 * Keeps the network and debug implementations in companion fields that the rest of the module
 * reads.
 */
package com.jallelio.view.core

import com.jallelio.domain.core.log.logI
import com.jallelio.view.core.network.NetworkInterface
import com.jallelio.view.debug.DebugInterface

private const val TAG = "ViewModule"

class ViewModule internal constructor() {

    companion object {
        internal lateinit var network: NetworkInterface

        internal lateinit var debug: DebugInterface
    }

    /**
     * Must run before any code reads network or debug, because reading an unset lateinit field
     * throws.
     */
    fun init(network: NetworkInterface, debug: DebugInterface) {
        logI(TAG, "starting view module")
        Companion.network = network
        Companion.debug = debug
    }
}
