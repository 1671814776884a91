package com.jallelio.view.extensions

import android.content.Context
import java.io.File

/**
 * A new empty file in the app's cache directory, named with the given [extension].
 */
fun Context.createCacheFile(extension: String): File = File.createTempFile("cache", ".$extension", cacheDir)

/**
 * Upper-case hex, two digits a byte, e.g. [0x0A, -1] gives "0AFF".
 */
fun ByteArray.hexify(): String = joinToString("") { "%02X".format(it) }
