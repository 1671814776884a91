/*
 * Provides a base for JSON:API endpoints: subclasses override the *Call builders to return
 * Retrofit calls, and the public getList/get/post/patch/delete wrappers run them synchronously.
 * Each wrapper puts the status code and the unwrapped document data into an Http.Response.
 * Subclasses build their Retrofit interfaces from the lazily injected APIService. A wrapper whose
 * builder is not overridden throws a Throwable.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

import java.util.LinkedHashMap

import org.koin.java.KoinJavaComponent

import retrofit2.Call

abstract class BaseEndpoint<Json : BaseResource> protected constructor() {
    /**
     * Koin resolves this on first access, so APIService must be registered before any call runs.
     */
    protected val apiService: APIService by KoinJavaComponent.inject(APIService::class.java)

    /**
     * This is the default for every call builder. It throws a plain Throwable, so handlers that
     * catch only Exception won't see it.
     */
    private fun notImplemented(): Nothing = throw Throwable("Not implemented")

    open fun getListCall(requestUuid: String, map: LinkedHashMap<String, String> = linkedMapOf()): Call<JSONAPIDocument<List<Json>>> = notImplemented()

    open fun getCall(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Call<JSONAPIDocument<Json>> = notImplemented()

    open fun postCall(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Call<JSONAPIDocument<Json>> = notImplemented()

    open fun patchCall(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Call<JSONAPIDocument<Json>> = notImplemented()

    open fun deleteCall(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Call<Void> = notImplemented()

    /**
     * execute() blocks the calling thread, and its IOException on network failure propagates. On a
     * non-2xx reply body() is null, so the response carries only the code.
     */
    fun getList(requestUuid: String, map: LinkedHashMap<String, String> = linkedMapOf()): Http.Response<List<Json>> {
        getListCall(requestUuid, map).execute().let { response ->
            return Http.Response(response.code(), response.body()?.get())
        }
    }

    fun get(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Http.Response<Json> {
        getCall(requestUuid, json, map).execute().let { response ->
            return Http.Response(response.code(), response.body()?.get())
        }
    }

    fun post(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Http.Response<Json> {
        postCall(requestUuid, json, map).execute().let { response ->
            return Http.Response(response.code(), response.body()?.get())
        }
    }

    fun patch(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Http.Response<Json> {
        patchCall(requestUuid, json, map).execute().let { response ->
            return Http.Response(response.code(), response.body()?.get())
        }
    }

    /**
     * The body is always null, so only the status code tells whether the delete succeeded.
     */
    fun delete(requestUuid: String, json: Json, map: LinkedHashMap<String, String> = linkedMapOf()): Http.Response<Json> {
        deleteCall(requestUuid, json, map).execute().let { response ->
            return Http.Response(response.code(), null)
        }
    }
}
