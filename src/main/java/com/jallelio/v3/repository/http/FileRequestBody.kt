/*
 * OkHttp request body that uploads a file and reports progress to optional UploadCallbacks.
 * writeTo copies the file into the sink chunk by chunk and turns the bytes sent so far into a
 * percentage. postProgress maps 100 or more to onFinish and a negative value to onError. Any other
 * value becomes a throttled onProgressUpdate call. The content type comes from the file's
 * extension and the length from the file size.
 */
package com.jallelio.v3.repository.http

import com.jallelio.v3.extensions.getByteArray
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Extension
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink

class FileRequestBody(
    private val file: File,
    private val listener: UploadCallbacks? = null
) : RequestBody() {

    companion object {
        private const val TAG = "FileRequestBody"
        private const val UPDATE_TIME_INTERVAL = 1000
    }

    init {
        // Runs during construction, so onStart fires when the body is created, not when sending
        // begins.
        listener?.onStart()
    }

    interface UploadCallbacks {
        fun onStart()
        fun onError()
        fun onFinish()
        fun onProgressUpdate(percentage: Int)
    }

    /**
     * Time of the last onProgressUpdate. It persists across writeTo calls on the same instance.
     */
    private var lastUpdateTime: Long = 0L

    override fun contentType(): MediaType? {
        return Extension.getMimeType(file.absolutePath).toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = contentLength()
        val buffer = getByteArray()
        val filePath = file
        val inputStream = FileInputStream(filePath)
        var uploaded: Long = 0
        try {
            var read: Int
            while (true) {
                read = inputStream.read(buffer)
                if (read < 0) break

                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                // Example: 512 of 2048 bytes gives 100 * 512 / 2048 = 25. Progress reaches 100
                // only once the whole file has been written, so onFinish follows the last chunk.
                val progress = getProgress(uploaded, fileLength)
                if (progress >= 0) {
                    postProgress(progress)
                }
            }
        } catch (e: Throwable) {
            // Errors are logged and reported through onError; the exception is then rethrown.
            Log.e(TAG, "Unable to read stream.", e)
            // Passing -1 routes through postProgress to onError before the exception propagates to
            // OkHttp.
            postProgress(-1)
            throw e
        } finally {
            inputStream.closeQuietly()
        }
    }

    /**
     * Multiplying before dividing keeps integer precision. Any exception, such as division by
     * zero, yields -1, which writeTo does not post.
     */
    private fun getProgress(uploaded: Long, fileLength: Long): Int {
        var progress: Int
        progress = try {
            (100 * uploaded / fileLength).toInt()
        } catch (e: Throwable) {
            -1
        }
        return progress
    }

    private fun postProgress(progress: Int) {
        if (listener != null) {
            if (progress >= 100) {
                listener.onFinish()
            } else if (progress < 0) {
                listener.onError()
            } else {
                val currentTime = DateTime.currentTime

                // The first call passes because lastUpdateTime starts at 0. Later calls need more
                // than UPDATE_TIME_INTERVAL past the last reported update. onFinish and onError
                // are never throttled.
                if ((lastUpdateTime + UPDATE_TIME_INTERVAL) < currentTime) {
                    lastUpdateTime = currentTime
                    listener.onProgressUpdate(progress)
                }
            }
        }
    }

}
