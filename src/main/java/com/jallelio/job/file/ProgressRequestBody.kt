/*
 * OkHttp request body that streams a file and reports the running byte total to a listener after
 * each read, for upload progress. The length is the file's size. The content type is parsed from
 * the given string and is null when absent or unparseable.
 */
package com.jallelio.job.file

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink
import okio.Source
import okio.source

class ProgressRequestBody(
        private val file: File,
        private val contentType: String?,
        private val listener: ProgressListener
) : RequestBody() {

    interface ProgressListener {
        fun transferred(num: Long)
    }

    companion object {
        private const val SEGMENT_SIZE = 4096
    }

    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = contentType?.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = file.source()
            var total: Long = 0
            var read: Long = 0
            do {
                // Each read moves up to 4096 bytes into the sink's buffer and returns -1 at end of
                // file. A 10000-byte file reads 4096, 4096 and 1808, reporting totals of 4096,
                // 8192 and 10000.
                read = source.read(sink.buffer, SEGMENT_SIZE.toLong())
                if (read != -1L) total += read
                sink.flush()
                // Also runs on the final -1 pass, so the last total is reported twice.
                listener.transferred(total)
            } while (read != -1L)
        } finally {
            // The file source is closed even when writing throws.
            if (source != null) {
                source.closeQuietly()
            }
        }
    }
}
