/*
 * Loads one page of data from a remote call when the network is connected, or from local storage
 * when it is not, and wraps the outcome in a LoadResult. Subclasses supply the remote fetch, the
 * local fetch and the saving of results. load resets firstResponse when the offset is 0 and then
 * hands off to fetchData. A successful remote body is saved before it is returned as Remote, and
 * every failure is turned into a StatusCode.
 */
package com.jallelio.v3.data

import androidx.annotation.MainThread
import com.jallelio.v3.feature.api.Http.StatusCode
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.network.NetworkObserver
import java.io.IOException
import retrofit2.Response

abstract class LegacySupportDataSource<in Params : LoadParams, DataModel> {

    /**
     * load sets this back to true whenever params.offset is 0.
     */
    protected var firstResponse = true

    abstract val tag: String

    abstract fun fetchRemoteData(params: Params): Response<List<DataModel>>

    abstract fun fetchLocalData(params: Params): List<DataModel>

    abstract fun saveResults(params: Params, results: List<DataModel>)

    @MainThread
    fun load(params: Params): LoadResult<DataModel> {
        if(0 == params.offset) firstResponse = true
        return this.fetchData(params)
    }

    @MainThread
    protected open fun fetchData(params: Params): LoadResult<DataModel> {
        try {
            return if (NetworkObserver.isConnected) {
                val response = try {
                    this.fetchRemoteData(params)
                } catch (e: Exception) {
                    // An IOException maps to NO_INTERNET and any other exception maps to ERROR.
                    // This return leaves fetchData straight away.
                    val code = if (e is IOException) StatusCode.NO_INTERNET else StatusCode.ERROR
                    Log.e(tag, "fetchData | unable to retrieve data", e)
                    return LoadResult.Failure(code)
                }
                val responseBody = response.body()
                // A successful status with a null body still counts as a failure and is reported
                // with the response code.
                if (response.isSuccessful && responseBody != null) {
                    this.saveResults(params, responseBody)
                    LoadResult.Remote(responseBody)
                } else {
                    val code = StatusCode.fromInt(response.code())
                    Log.e(tag, "fetchData | unable to retrieve data | code: $code", null)
                    LoadResult.Failure(code)
                }
            } else {
                // When offline, no remote call is tried. Exceptions from fetchLocalData or
                // saveResults reach the outer catch and become ERROR.
                LoadResult.Local(this.fetchLocalData(params))
            }
        } catch (e: Exception) {
            Log.e(tag, "fetchData | unable to retrieve data", e)
            return LoadResult.Failure(StatusCode.ERROR)
        }
    }

}
