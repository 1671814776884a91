/*
 * Decodes, downsizes and JPEG-compresses images, compresses videos and builds small thumbnails.
 * compressImage drives the image path: parseImageFromFile decodes with a power-of-two sample size
 * plus a density ratio, with a full-size MediaStore load as the fallback. scaleBitmap then fits
 * the result to the pixel bound, and compressBitmap lowers JPEG quality step by step toward a byte
 * limit. The bytes go to a new photo file, and the source EXIF orientation is copied onto it. The
 * two private size helpers share one rule: if either source dimension is not positive, both are
 * taken to be the bound itself.
 */
package com.jallelio.v3.provider.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.exifinterface.media.ExifInterface
import com.iceteck.silicompressorr.SiliCompressor
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Extension
import com.jallelio.v3.provider.os.Path
import com.jallelio.v3.provider.storage.Storage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import okhttp3.internal.closeQuietly
import kotlin.math.roundToInt

@Suppress("NOTHING_TO_INLINE")
object Media {

    private const val TAG = "Media"

    /**
     * For example, 10 at densityDpi 480 gives 10 * 480 / 160 = 30.
     */
    fun dpToPx(context: Context, pixels: Float): Float =
        pixels * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

    fun pxToDp(context: Context, pixels: Float): Float =
        pixels * DisplayMetrics.DENSITY_DEFAULT / context.resources.displayMetrics.densityDpi


    /**
     * Returns the largest power of two that keeps both halved, sampled sides at or above size. For
     * 4000x3000 with size 1000, the loop doubles once to 2, then stops because 3000/2/2 = 750 <
     * 1000. With unknown bounds, w and h equal size, so a positive size gives 1.
     */
    private inline fun calculateInSampleSize(width: Int, height: Int, size: Int): Int {
        if (size < 0)
            return 1

        var inSampleSize = 1

        val (w, h) = if (width > 0 && height > 0) {
            Point(width, height)
        } else {
            Point(size, size)
        }

        while ((w / 2 / inSampleSize) >= size && (h / 2 / inSampleSize) >= size) {
            inSampleSize *= 2
        }

        return inSampleSize
    }

    /**
     * Shrinks the longer side to size and keeps the aspect ratio; images already within the bound
     * come back unchanged. For example, 4000x3000 with size 1000 gives a factor of 0.25 and
     * returns 1000x750.
     */
    private inline fun calculateScaledSizes(width: Int, height: Int, size: Int): Point {
        if (size < 0)
            return Point(0, 0)

        var w: Int
        var h: Int

        if (width > 0 && height > 0) {
            w = width
            h = height
        } else {
            w = size
            h = size
        }

        if (w <= size && h <= size)
            return Point(w, h)

        val sizeFactor = if (w > h) size.toFloat() / w else size.toFloat() / h

        w = (w.toFloat() * sizeFactor).roundToInt()
        h = (h.toFloat() * sizeFactor).roundToInt()

        // A very thin image can round one side to zero, for example 5000x1 becomes 1000x0. In that
        // case the original dimensions are returned unscaled.
        if (w == 0 || h == 0) {
            w = width
            h = height
        }

        return Point(w, h)
    }

    /**
     * The first decode only fills outWidth and outHeight. The second decode samples, then scales
     * by inTargetDensity / inDensity. For 4000x3000 with size 1000: sample 2 gives 2000x1500,
     * inDensity is 4000 and inTargetDensity is 1000 * 2 = 2000, so the ratio 0.5 yields 1000x750.
     */
    fun parseImageFromFile(filePath: String, size: Int): Bitmap? = try {
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, opt)
        val width = opt.outWidth
        val height = opt.outHeight
        opt.inJustDecodeBounds = false

        opt.inScaled = true
        opt.inSampleSize = calculateInSampleSize(width, height, size)
        // The longer source side is the density base, so it maps onto the longer target side.
        opt.inDensity = if (width > height) width else height

        val targetSize = calculateScaledSizes(width, height, size)
        opt.inTargetDensity = if (targetSize.x > targetSize.y) {
            targetSize.x * opt.inSampleSize
        } else {
            targetSize.y * opt.inSampleSize
        }

        // Returns null when the file cannot be decoded; thrown errors also become null.
        BitmapFactory.decodeFile(filePath, opt)
    } catch (t: Throwable) {
        Log.e(TAG, "Unable to scale image from file.", t)
        null
    }

    /**
     * Loads the image at full resolution with no sampling.
     */
    fun parseImageFromMediaStore(context: Context, uri: Uri): Bitmap? = try {
        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
    } catch (t: Throwable) {
        Log.e(TAG, "Unable to get image from MediaStore.", t)
        null
    }


    /**
     * On failure the input bitmap is returned as is, so callers always receive a bitmap.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = try {
        Bitmap.createScaledBitmap(bitmap, width, height, true)
    } catch (t: Throwable) {
        Log.w(TAG, "Unable to scale bitmap.")
        bitmap
    }

    fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap = try {
        val targetSize = calculateScaledSizes(bitmap.width, bitmap.height, size)
        scaleBitmap(bitmap, targetSize.x, targetSize.y)
    } catch (t: Throwable) {
        Log.w(TAG, "Unable to scale bitmap.")
        bitmap
    }

    /**
     * Re-encodes from the starting quality down by qualityDecrement until the output fits maxSize.
     * The last attempt is returned even if it is still too large. With quality 90, min 50 and
     * decrement 10, the tries are 90, 80, 70, 60 and 50. A decrement of 0 gives exactly one try.
     */
    @Throws(Throwable::class)
    fun compressBitmap(
        bitmap: Bitmap,
        maxSize: Long,
        quality: Int,
        minQuality: Int,
        qualityDecrement: Int
    ): ByteArray {
        if (quality < 0 || quality > 100)
            throw Throwable("Invalid quality value.")
        if (minQuality < 0 || minQuality > 100 || minQuality > quality)
            throw Throwable("Invalid minimum quality value.")
        if (qualityDecrement < 0 || qualityDecrement > 100)
            throw Throwable("Invalid quality decrement value.")

        var stream: ByteArrayOutputStream
        var compressQuality = quality

        do {
            stream = ByteArrayOutputStream()

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream)
            } catch (t: Throwable) {
                // A failed compress is passed on to the caller.
                Log.e(TAG, "Unable to compress bitmap.", t)
                throw t
            }

            compressQuality -= qualityDecrement
        } while (stream.size() > maxSize && compressQuality >= minQuality && qualityDecrement > 0)

        val data = stream.toByteArray()

        stream.closeQuietly()

        return data
    }

    @Throws(Throwable::class)
    fun compressImage(
        context: Context,
        path: String,
        maxPxSize: Int,
        maxSize: Long,
        quality: Int,
        minQuality: Int,
        qualityDecrement: Int
    ): File {
        val sourceFile = File(path)
        // Bitmap.compress writes no EXIF data, so the orientation is read now and restored on the
        // output file.
        val sourceExif = ExifInterface(path)
        val sourceOrientation = sourceExif.getAttribute(ExifInterface.TAG_ORIENTATION)

        var bitmap = parseImageFromFile(path, maxPxSize)

        // Falls back to a content URI when the path cannot be decoded directly.
        if (bitmap == null) {
            val uri: Uri? = Path.getUri(context, path)

            if (uri != null)
                bitmap = parseImageFromMediaStore(context, uri)
        }

        if (bitmap != null) {
            // Needed because the MediaStore bitmap is full size, and density scaling can round
            // away from the exact bound.
            bitmap = scaleBitmap(bitmap, maxPxSize)

            var size: Long = sourceFile.length()

            // The limit is the smaller of the source length and maxSize, so the output aims to be
            // no larger than the original. A length of 0 or less falls back to maxSize.
            if (size <= 0 || size >= maxSize) {
                size = maxSize
            }

            val data = compressBitmap(bitmap, size, quality, minQuality, qualityDecrement)

            // The output keeps the source's base name, with a .jpg extension.
            val fileName = Extension.remove(Path.getFileName(context, sourceFile))
            val outputFile = Storage.createPhotoFile(context, "$fileName.jpg")
            val outputFileName = outputFile.absolutePath

            val stream = FileOutputStream(outputFileName)
            try {
                stream.write(data)
            } finally {
                stream.closeQuietly()
            }

            if (sourceOrientation != null) {
                val destinationExif = ExifInterface(outputFileName)
                destinationExif.setAttribute(ExifInterface.TAG_ORIENTATION, sourceOrientation)
                destinationExif.saveAttributes()
            }

            return outputFile
        }

        // If no bitmap could be decoded, the untouched source file is returned, so callers can
        // compare paths to tell.
        return sourceFile
    }

    @Throws(Throwable::class)
    fun compressVideo(context: Context, path: String): File {
        val destinationDir = Storage.getVideoDir(context).absolutePath
        return File(SiliCompressor.with(context).compressVideo(path, destinationDir))
    }


    /**
     * Images are decoded with a bound of 96 and then centre-cropped to 96x96. Videos get a
     * MICRO_KIND frame, and any other file gives null.
     */
    fun getThumbnail(file: File): Bitmap? = when {
        Extension.isImage(file.absolutePath) -> {
            ThumbnailUtils.extractThumbnail(parseImageFromFile(file.absolutePath, 96), 96, 96)
        }

        Extension.isVideo(file.absolutePath) -> {
            ThumbnailUtils.createVideoThumbnail(file.absolutePath, MediaStore.Video.Thumbnails.MICRO_KIND)
        }

        else -> {
            null
        }
    }
}
