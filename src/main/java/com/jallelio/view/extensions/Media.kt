/*
 * Shrinks a Bitmap so its longer side fits a pixel limit, encodes it at falling quality until the
 * bytes fit a size limit or quality runs out, and writes the result to a file. toCompressedFile
 * chains scaleDown, which gets its target from calculateScaledSizes, into compress, whose loop
 * produces the byte array. Scaling failures fall back to the original bitmap.
 */
package com.jallelio.view.extensions

import android.graphics.Bitmap
import android.graphics.Point
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Given a [Bitmap], will try to compress it and store it to [file].
 */
fun Bitmap.toCompressedFile(file: File,
                            maxPxSize: Int = MAX_SIZE,
                            maxSize: Long = MAX_BYTE_SIZE,
                            quality: Int = DEFAULT_QUALITY,
                            minQuality: Int = MIN_QUALITY,
                            qualityDecrement: Int = DEFAULT_QUALITY_DECREMENT,
                            format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): File {
    // writeBytes replaces any earlier content, and the same File is returned.
    return file.apply {
        writeBytes(
                scaleDown(maxPxSize)
                        .compress(
                                maxSize,
                                quality,
                                minQuality,
                                qualityDecrement,
                                format
                        )
        )
    }
}

private const val MAX_SIZE: Int = 1920
private const val MAX_BYTE_SIZE = 3_000_000L
private const val DEFAULT_QUALITY = 80
private const val MIN_QUALITY = 50
private const val DEFAULT_QUALITY_DECREMENT = 20

/**
 * Doubles a sample factor while both halved sides still reach size. For example, 4000x3000 with
 * size 1000 gives halves of 2000 and 1500, so the factor becomes 2 and stops there, because 750 is
 * under 1000.
 */
private fun calculateInSampleSize(width: Int, height: Int, size: Int): Int {
    if (size < 0) return 1
    val (safeWidth, safeHeight) = if (width <= 0 || height <= 0) {
        size to size
    } else {
        width to height
    }
    var inSampleSize = 1
    val halfHeight: Int = safeHeight / 2
    val halfWidth: Int = safeWidth / 2
    while (halfWidth / inSampleSize >= size &&
            halfHeight / inSampleSize >= size) {
        inSampleSize *= 2
    }
    return inSampleSize
}

private fun calculateScaledSizes(width: Int, height: Int, size: Int): Point {
    if (size < 0) return Point()
    val (safeWidth, safeHeight) = if (width <= 0 || height <= 0) {
        size to size
    } else {
        width to height
    }
    // Returns the sides unchanged when both already fit; otherwise it scales the longer side to
    // size, so 4000x3000 at 1920 gives a ratio of 0.48 and a result of 1920x1440.
    if (safeWidth <= size && safeHeight <= size) return Point(safeWidth, safeHeight)
    val ratio: Float = size / max(safeWidth, safeHeight).toFloat()
    val w = (safeWidth * ratio).roundToInt()
    val h = (safeHeight * ratio).roundToInt()
    // Rounding can zero the short side: 10000x1 at 1920 gives a height of 0, so the unscaled sides
    // are kept.
    return if (w == 0 || h == 0) Point(safeWidth, safeHeight)
    else Point(w, h)
}

private fun Bitmap.scaleDown(size: Int): Bitmap {
    return runCatching {
        val scaledDimensions = calculateScaledSizes(width, height, size)
        // This return leaves scaleDown directly; a failure in either step yields the original
        // bitmap.
        return runCatching {
            Bitmap.createScaledBitmap(this, scaledDimensions.x, scaledDimensions.y, true)
        }.getOrDefault(this)
    }.getOrDefault(this)
}

private fun Bitmap.compress(maxSize: Long,
                            quality: Int,
                            minQuality: Int,
                            qualityDecrement: Int,
                            format: Bitmap.CompressFormat): ByteArray {
    if (quality !in 0..100
            || minQuality !in 0..100
            || minQuality > quality
            || qualityDecrement !in 0..100) {
        throw Throwable("Invalid values.")
    }
    var currentQuality = quality
    var out: ByteArrayOutputStream
    // A fresh stream on each pass makes out.size() measure only the latest attempt. With the
    // defaults of 80, 20 and 50, it tries 80, then 60, and stops because 40 is under 50.
    do {
        out = ByteArrayOutputStream()
        // a failed attempt is passed on to the caller
        compress(format, currentQuality, out)
        currentQuality -= qualityDecrement
    } while (out.size() > maxSize && currentQuality >= minQuality && qualityDecrement > 0)
    // Returns the last attempt even if it is still over maxSize.
    return out.use { it.toByteArray() }
}
