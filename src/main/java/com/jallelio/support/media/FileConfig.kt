/*
 * Holds a file plus optional description and type, and copies or compresses it depending on
 * whether Extension classes its path as image, video or other. writeFile copies the contents to a
 * new file and repoints the file field there, so later getPath, getSize and compress calls act on
 * the copy. compress returns its result without changing the field, and falls back to a File for
 * the current path when compression throws or the type is neither image nor video.
 */
package com.jallelio.support.media

import android.content.Context
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.media.Media
import com.jallelio.v3.provider.os.Extension
import com.jallelio.v3.provider.os.Path
import com.jallelio.v3.provider.storage.Storage
import java.io.File
import java.io.Serializable

class FileConfig(var file: File) : Serializable {

    companion object {
        const val DEFAULT_QUALITY = 80
        const val MIN_QUALITY = 50
        const val DEFAULT_QUALITY_DECREMENT = 20

        private const val TAG = "FileConfig"

        /**
         * Width passed to image compression along with the 3,000,000-byte ceiling.
         */
        private const val WIDTH_1080P: Int = 1920
        private const val MAX_BYTE_SIZE: Long = 3000000 //3MB
    }

    var description: String? = null
    var type: String? = null

    constructor(path: String) : this(File(path))

    fun getPath(): String = file.absolutePath

    fun getMimeType(): String? = Extension.getMimeType(getPath())

    fun getSize() = Storage.getFileSizeInKB(file)

    fun writeFile(context: Context) {
        // Images and videos go to newly created photo or video files; anything else gets a name
        // from System.nanoTime() plus Extension.get of the current file name, e.g.
        // FILE_123456789.pdf.
        val newFile = when {
            Extension.isImage(getPath()) -> Storage.createPhotoFile(context)
            Extension.isVideo(getPath()) -> Storage.createVideoFile(context)
            else -> Storage.createFile(
                context,
                fileName = "FILE_${System.nanoTime()}.${Extension.get(Path.getFileName(context, file))}"
            )
        }
        Storage.copyFromFileToFile(file, newFile)
        // Reassigned only after the copy returns, so a throwing copy leaves file on the original.
        file = newFile
    }

    fun compress(
        context: Context,
        quality: Int = DEFAULT_QUALITY,
        minQuality: Int = MIN_QUALITY,
        qualityDecrement: Int = DEFAULT_QUALITY_DECREMENT
    ): File? {
        // Each branch re-reads getPath(), so a prior writeFile means the copy, not the original,
        // is compressed.
        return when {
            Extension.isImage(getPath()) -> {
                try {
                    Media.compressImage(
                        context,
                        getPath(),
                        WIDTH_1080P,
                        MAX_BYTE_SIZE,
                        quality,
                        minQuality,
                        qualityDecrement
                    )
                } catch (e: Throwable) {
                    Log.e(TAG, "Unable to compress image.", e)
                    File(getPath())
                }
            }
            Extension.isVideo(getPath()) -> {
                try {
                    Media.compressVideo(context, getPath())
                } catch (e: Throwable) {
                    Log.e(TAG, "Unable to compress video.", e)
                    File(getPath())
                }
            }
            else -> File(getPath())
        }

    }
}
