/*
 * Binds BaseEndpoint to WorkJson and builds its service from apiService for the private WorkApi
 * interface.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.work

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.work.WorkJson

class WorkEndpoint : BaseEndpoint<WorkJson>() {

	private fun getService() = apiService.createService<WorkApi>()

	private interface WorkApi
}
