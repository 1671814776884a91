/*
 * Extension options held by EntityConfig; its single flag says whether NFC is required.
 */
package com.jallelio.domain.core.session.model

data class ExtensionConfig(
    val requireNfc: Boolean
)
