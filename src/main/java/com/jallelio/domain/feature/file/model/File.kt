/*
 * Holds a stored file's id, path, creation time and owner, and derives display names from the
 * path.
 */
package com.jallelio.domain.feature.file.model

import com.jallelio.domain.feature.localization.UTC

data class File(
    val uuid: String,
    val path: String,
    val createdAt: UTC,
    val relationship: FileRelationship
) {
    fun getName(): String {
        // The path is cut at the last slash, or at the last backslash only when there is no slash.
        // With no separator the index stays -1, so the whole path is used.
        var index = path.lastIndexOf("/")
        if (index < 0) index = path.lastIndexOf("\\")
        var final = path.lastIndexOf(".")
        // A dot before the last separator belongs to a directory, not to the extension
        final = if (final < 0 || final <= index) path.length else final
        // "docs/a.b/report.pdf" gives "report", while "dir.v/readme" keeps "readme".
        return path.substring(index + 1, final)
    }

    fun getNameWithExtension(): String {
        var index = path.lastIndexOf("/")
        if (index < 0) index = path.lastIndexOf("\\")
        return path.substring(index + 1)
    }
}
