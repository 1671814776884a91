/*
 * Application entry point. onCreate starts dependency injection, fills the companion's read-only
 * build and device values, registers itself with AppService, then initialises the domain and view
 * modules. The injected modules resolve lazily, so they may only be read after startKoin. On low
 * memory it requests garbage collection and asks GlideModule to clean memory.
 */
package com.jallelio

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.jallelio.debug.DebugTools
import com.jallelio.domain.core.DomainModule
import com.jallelio.injection.startKoin
import com.jallelio.support.app.AppService
import com.jallelio.v3.core.ApplicationController
import com.jallelio.v3.core.ContextProvider
import com.jallelio.v3.provider.media.GlideModule
import com.jallelio.v3.provider.network.NetworkObserver
import com.jallelio.v3.provider.os.Hardware
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.core.ViewModule
import org.koin.android.ext.android.inject

class Jallelio : MultiDexApplication(), ContextProvider {
    private val debugTools: DebugTools by inject()
    private val domain: DomainModule by inject()
    private val view: ViewModule by inject()

    override fun onCreate() {
        super.onCreate()
        startKoin(this)
        // For package a.b this gives "a.b.provider".
        authority = "$packageName.provider"
        version = OS.getVersionCode(this).toString()
        versionName = OS.getVersionName(this)
        hasCamera = Hardware.hasCompatibleCamera(this)
        AppService.app = this
        domain.init(ApplicationController(this))
        view.init(NetworkObserver, debugTools)
    }

    override fun getContext(): Context = this

    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
        GlideModule.cleanMemory(this)
    }

    companion object {
        /**
         * Reading these before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var version: String private set
        lateinit var versionName: String private set
        lateinit var authority: String private set

        var hasCamera: Boolean = false
            private set

        val isDebug: Boolean
            /**
             * The JvmName keeps this getter's JVM signature apart from isDebug() below; it always
             * returns false.
             */
            @JvmName("isDebugBuild") get() = false

        fun isDebug() = isDebug
    }
}
