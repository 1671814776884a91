/*
 * Configures Glide's component registry at startup and offers a helper that empties Glide's
 * caches. When the APIService from Koin reports a development host, the default
 * GlideUrl-to-InputStream loader is replaced with an OkHttp loader built from that service's
 * client. For other hosts, Glide's default loading is left unchanged. The companion's cleanMemory
 * posts a memory-cache clear and a disk-cache clear to two executors and returns without waiting
 * for either.
 */
package com.jallelio.v3.provider.media

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.jallelio.domain.core.log.logE
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.provider.os.Executor
import java.io.InputStream
import org.koin.java.KoinJavaComponent

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // The service comes from Koin, so Koin must already be started when Glide first builds its
        // registry.
        KoinJavaComponent.get(APIService::class.java).apply {
            if (isDevelopmentHost()) {
                registerForDevelopmentHost(registry, this)
            }
        }
    }

    // Development hosts use a self-signed certificate, so image loading goes through the unsafe client
    private fun registerForDevelopmentHost(registry: Registry, apiService: APIService): Any {
        // Any failure while building the client or replacing the loader is logged and swallowed,
        // so Glide keeps its default loader.
        return try {
            registry.replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory(apiService.getUnsafeHttpClient().build())
            )
        } catch (e: Throwable) {
            logE(TAG, "Unable to set self-signed certificate.", e)
        }
    }

    companion object {
        private const val TAG = "GlideModule"

        /**
         * The returned Glide instance may not be cleared yet, because both clears are only posted.
         * Glide expects clearMemory on the main thread and clearDiskCache off it, which is why the
         * two calls go to different executors.
         */
        fun cleanMemory(context: Context): Glide {
            return GlideApp.get(context).apply {
                Executor.runOnUI {
                    try {
                        clearMemory()
                    } catch (e: Throwable) {
                        logE(TAG, "Unable to clear memory.", e)
                    }
                }

                Executor.doAsync {
                    try {
                        clearDiskCache()
                    } catch (e: Throwable) {
                        logE(TAG, "Unable to clear disk cache.", e)
                    }
                }
            }
        }
    }
}
