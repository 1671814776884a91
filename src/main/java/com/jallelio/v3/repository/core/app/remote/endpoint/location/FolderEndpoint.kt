/*
 * Ties FolderJson to BaseEndpoint with a Retrofit interface that declares no requests, so
 * getService exposes nothing callable.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.location

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.FolderJson

class FolderEndpoint : BaseEndpoint<FolderJson>() {

    private interface FolderApi {

    }

    private fun getService(): FolderApi = apiService.createService(FolderApi::class.java)
}
