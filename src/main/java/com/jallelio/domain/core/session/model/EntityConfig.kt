/*
 * Describes the session's entity; license and logo default to null, and extensionSet is a set of
 * Feature values, so duplicates collapse.
 */
package com.jallelio.domain.core.session.model

import com.jallelio.domain.core.session.feature.Feature

data class EntityConfig(
    val id: Long,
    val name: String,
    val license: String? = null,
    val logo: String? = null,
    val extensionSet: Set<Feature>,
    val extensionConfiguration: ExtensionConfig,
    val permissionMap: Map<String, String>
)
