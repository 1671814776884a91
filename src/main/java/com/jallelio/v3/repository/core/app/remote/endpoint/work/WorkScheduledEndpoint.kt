/*
 * Binds BaseEndpoint to WorkScheduledJson; getService asks apiService for an implementation of the
 * private WorkScheduledApi interface, which declares no calls.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.work

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.work.WorkScheduledJson

class WorkScheduledEndpoint : BaseEndpoint<WorkScheduledJson>() {

	private fun getService() = apiService.createService<WorkScheduledApi>()

	private interface WorkScheduledApi
}
