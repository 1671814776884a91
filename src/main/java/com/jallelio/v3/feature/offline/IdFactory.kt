/*
 * Singleton IdFactoryInterface implementation whose UUIDs come straight from Security.uuid.
 */
package com.jallelio.v3.feature.offline

import com.jallelio.domain.core.identifier.IdFactoryInterface
import com.jallelio.v3.provider.security.Security

object IdFactory : IdFactoryInterface {

    /**
     * Generates an UUID
     */
    override fun generateUuid(): String = Security.uuid
}
