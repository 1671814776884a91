/*
 * Carries the path and the optional owner needed to create a File.
 */
package com.jallelio.domain.feature.file.model

import java.io.Serializable

data class FilePrototype(val path: String, val relationship: FileRelationship?): Serializable
