/*
 * Declares the server calls for gatekeeper forms: fetching one by numeric id and submitting a
 * filled form, each with its own result type.
 */
package com.jallelio.data.feature.gatekeeper

import com.jallelio.domain.feature.gatekeeper.model.GatekeeperForm
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperGetResult
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperSubmitResult

interface GatekeeperRemoteInterface {
  fun get(id: Long): GatekeeperGetResult

  fun insert(
    gatekeeperForm: GatekeeperForm,
  ): GatekeeperSubmitResult
}
