/*
 * Downloads a response body into an existing file and reports its state as DownloadState through
 * LiveData. start hands download to Executor.doAsync and returns the LiveData at once. download
 * posts InProgress, then a Success or Failure. The request goes through Http.executeCall, which
 * supplies a request id to the call factory. The body is copied to destination in chunks of up to
 * 4096 bytes.
 */
package com.jallelio.v3.repository.http

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.provider.os.Executor
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import okio.Buffer
import okio.buffer
import okio.sink
import okio.source
import retrofit2.Call

private const val BUFFER_SIZE = 4096L

class FileDownloadHandler(private val destination: File, private val downloadCall: (String) -> Call<ResponseBody>) {

    /**
     * Starts at None so observers have a value before start is called. postValue is needed because
     * updates come from a background thread. LiveData may merge quick successive posts, so an
     * observer can miss InProgress.
     */
    private val downloadState = MutableLiveData<DownloadState>(DownloadState.None)

    fun start(): LiveData<DownloadState> {
        Executor.doAsync { download(downloadCall) }
        return downloadState
    }

    internal fun download(call: (String) -> Call<ResponseBody>) {
        downloadState.postValue(DownloadState.InProgress)

        // The destination file must already exist. Otherwise the download fails with INVALID_FILE
        // before any request is made.
        if (!destination.exists()) {
            downloadState.postValue(DownloadState.Failure(FailureReason.INVALID_FILE))
            return
        }

        val response = Http.executeCall { requestUuid -> call(requestUuid) }
        // NO_INTERNET is checked first, so a missing connection is not reported as a generic
        // request failure.
        if (response.code == Http.StatusCode.NO_INTERNET) {
            downloadState.postValue(DownloadState.Failure(FailureReason.NO_INTERNET))
        } else
            if (response.isSuccessful &&
                response.body != null &&
                writeResponseBodyToDisk(response.body!!)
            ) {
                downloadState.postValue(DownloadState.Success(destination))
            } else {
                downloadState.postValue(DownloadState.Failure(FailureReason.REQUEST_FAILED))
            }
    }

    /**
     * Streams the body into destination, overwriting it. It returns false on IOException instead
     * of throwing. body.use closes the response on every path.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody): Boolean =
        try {
            val buffer = Buffer()
            body.use {
                body.byteStream().source().buffer().use { source ->
                    destination.sink().use { sink ->
                        do {
                            // Reads at most BUFFER_SIZE bytes into buffer, where -1 marks the end
                            // of the body. Each chunk is written and flushed before the next read.
                            val read = source.read(buffer, BUFFER_SIZE)
                            if (read == -1L) break
                            sink.write(buffer, read)
                            sink.flush()
                        } while (true)
                    }
                }
            }

            true
        } catch (e: IOException) {
            false
        }
}
