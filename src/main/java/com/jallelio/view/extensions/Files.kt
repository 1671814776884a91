package com.jallelio.view.extensions

import android.content.Context
import android.content.Intent
import com.jallelio.v3.provider.content.IntentCreator
import java.io.File

/**
 * A new empty file in the app's cache directory, named with the given [extension].
 */
fun Context.createCacheFile(extension: String): File = File.createTempFile("cache", ".$extension", cacheDir)

/**
 * A VIEW intent for this uri.
 */
fun String.getActionIntent(): Intent = IntentCreator.getActionIntent(this)

/**
 * Upper-case hex, two digits a byte, e.g. [0x0A, -1] gives "0AFF".
 */
fun ByteArray.hexify(): String = joinToString("") { "%02X".format(it) }
