/*
 * Kinds of upload; only SIGNATURE changes the notification texts.
 */
package com.jallelio.v3.feature.notification.upload

enum class UploadFileType {
    GENERIC,
    IMAGE,
    VIDEO,
    SIGNATURE,
}
