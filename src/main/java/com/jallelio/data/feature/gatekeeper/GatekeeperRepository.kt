/*
 * Forwards gatekeeper form fetches and submissions straight to the remote source without any local
 * caching. Each call therefore reaches the remote implementation and returns its result unchanged.
 */
package com.jallelio.data.feature.gatekeeper

import com.jallelio.domain.feature.gatekeeper.model.GatekeeperForm
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperGetResult
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperSubmitResult
import com.jallelio.domain.repository.GatekeeperRepositoryInterface

class GatekeeperRepository(
  private val remote: GatekeeperRemoteInterface,
) : GatekeeperRepositoryInterface {

  override fun get(id: Long): GatekeeperGetResult {
    return remote.get(id)
  }

  override fun insert(
    gatekeeperForm: GatekeeperForm,
  ): GatekeeperSubmitResult {
    return remote.insert(gatekeeperForm)
  }
}
