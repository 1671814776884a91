/*
 * Routes app logging by build type: in debug builds each message goes to Logcat at the requested
 * level, while in other builds messages above VERBOSE go to Crashlytics as one joined line, and
 * any throwable is recorded there as a non-fatal exception. The short v/d/i/w/e functions and the
 * LoggerInterface overrides all end in the single private log function, so both entry points
 * behave the same. The build type is read from Jallelio.isDebug on every call.
 */
package com.jallelio.v3.provider.feedback

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.jallelio.Jallelio
import com.jallelio.domain.core.log.LoggerInterface
import com.jallelio.v3.extensions.join
import com.jallelio.v3.extensions.toStringArray

object Log: LoggerInterface {

    /**
     * Chunk length passed to toStringArray, so a 10000-character message becomes at least three
     * Logcat entries.
     */
    private const val MAX_LOG_SIZE = 4096

    //region Verbose

    fun v(tag: String = "VERBOSE", message: String) = log(priority = android.util.Log.VERBOSE, tag = tag, message = message)

    //endregion

    //region Debug

    fun d(tag: String = "DEBUG", message: String) = log(priority = android.util.Log.DEBUG, tag = tag, message = message)

    //endregion

    //region Info

    @JvmOverloads
    fun i(tag: String = "INFO", message: String, throwable: Throwable? = null) = log(priority = android.util.Log.INFO, tag = tag, message = message, throwable = throwable)

    //endregion

    //region Warning

    @JvmOverloads
    fun w(tag: String = "WARNING", message: String, throwable: Throwable? = null) = log(priority = android.util.Log.WARN, tag = tag, message = message, throwable = throwable)

    //endregion

    //region Error

    fun e(tag: String = "ERROR", message: String, throwable: Throwable? = null) = log(priority = android.util.Log.ERROR, tag = tag, message = message, throwable = throwable)

    //endregion

    private fun log(priority: Int, tag: String, message: String, throwable: Throwable? = null) {

        if (Jallelio.isDebug()) {

            // Splits long messages into chunks of at most MAX_LOG_SIZE characters for Logcat.
            message.toStringArray(size = MAX_LOG_SIZE).forEach {

                // Each chunk is logged with the same throwable, so a stack trace repeats once per
                // chunk; a priority outside the five known levels falls through to wtf.
                when (priority) {
                    android.util.Log.WARN ->
                        android.util.Log.w(tag, it, throwable)
                    android.util.Log.ERROR ->
                        android.util.Log.e(tag, it, throwable)
                    android.util.Log.INFO ->
                        android.util.Log.i(tag, it, throwable)
                    android.util.Log.DEBUG ->
                        android.util.Log.d(tag, it, throwable)
                    android.util.Log.VERBOSE ->
                        android.util.Log.v(tag, it, throwable)
                    else ->
                        android.util.Log.wtf(tag, it, throwable)
                }
            }
        } else if (priority > android.util.Log.VERBOSE) {

            // VERBOSE, the lowest level, is dropped here; DEBUG and above are sent as one unsplit
            // line.
            Firebase.crashlytics.apply {

                // Log to Crashlytics.
                log(" | ".join(priority, tag, message))

                if (throwable != null) {
                    recordException(throwable)
                }
            }
        }
    }

    /**
     * logV and logD call log directly while the other overrides go through i, w and e; both paths
     * reach the same log call.
     */
    override fun logV(tag: String, message: String, throwable: Throwable?) {
        log(priority = android.util.Log.VERBOSE, tag = tag, message = message, throwable = throwable)
    }

    override fun logD(tag: String, message: String, throwable: Throwable?) {
        log(priority = android.util.Log.DEBUG, tag = tag, message = message, throwable = throwable)
    }

    override fun logI(tag: String, message: String, throwable: Throwable?) {
        i(tag, message, throwable)
    }

    override fun logW(tag: String, message: String, throwable: Throwable?) {
        w(tag, message, throwable)
    }

    override fun logE(tag: String, message: String, throwable: Throwable?) {
        e(tag, message, throwable)
    }
}
