/*
 * Fetches a gatekeeper record by numeric id and submits a GatekeeperForm, each returning its own
 * result type.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.gatekeeper.model.GatekeeperForm
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperGetResult
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperSubmitResult

interface GatekeeperRepositoryInterface {
	fun get(id: Long): GatekeeperGetResult
	/**
	 * Returns a submit result, not the stored form.
	 */
	fun insert(gatekeeperForm: GatekeeperForm): GatekeeperSubmitResult
}
