package com.jallelio.v3.provider.os

import android.webkit.MimeTypeMap

/**
 * Object to manage all about extensions (ex: file.doc -> doc)
 * Have mime type definitions
 */
object Extension {

    /**
     * Definition of generic mime types
     */
    enum class MimeType(val type: String) {
        ALL("*/*"),
        TEXT("text/*"),
        IMAGE("image/*"),
        VIDEO("video/*"),
        AUDIO("audio/*"),
        APP("application/*"),
        /**
         * getMimeType falls back to this when the extension has no known type.
         */
        BINARY("application/octet-stream")
    }

    /**
     * Used to translate the MimeType to extension
     */
    private val MIME_TYPE_TO_EXTENSION_MAP: HashMap<String, String> by lazy {
        // Keys must match exactly. A parameter such as "; charset=utf-8" or a different letter
        // case misses the map and falls through to the prefix checks.
        hashMapOf(
            "text/plain" to "txt",
            "image/bmp" to "bmp",
            "image/jpeg" to "jpg",
            "image/pjpeg" to "jpg",
            "image/x-citrix-jpeg" to "jpg",
            "image/png" to "png",
            "image/x-png" to "png",
            "image/x-citrix-png" to "png",

            "video/3gpp" to "3gp",
            "video/x-msvideo" to "avi",
            "video/x-ms-wmv" to "wmv",
            "video/mpeg" to "mpeg",
            "video/mp4" to "mp4",
            "application/mp4" to "mp4",

            "application/pdf" to "pdf",
            "application/octet-stream" to "bin",
            "application/zip" to "zip",
            "application/x-rar-compressed" to "rar",

            "application/msword" to "doc",
            "application/vnd.ms-excel" to "xls",
            "application/vnd.ms-powerpoint" to "ppt",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
            "application/vnd.oasis.opendocument.formula" to "odf",
            "application/vnd.oasis.opendocument.text" to "odt",
            "application/vnd.oasis.opendocument.spreadsheet" to "ods",
            "application/vnd.oasis.opendocument.presentation" to "odp"
        )
    }

    /**
     * Array of images type
     */
    private val IMAGE_TYPE_ARRAY: List<String> by lazy {
        listOf(
            "webp",
            "png",
            "jpeg",
            "jpg",
            "bmp",
            "gif"
        )
    }

    /**
     * Array of video types
     */
    private val VIDEO_TYPE_ARRAY: List<String> by lazy {
        listOf(
            "webm",
            "ogg",
            "3gpp",
            "avi",
            "wmv",
            "mov", "qt",
            "mpg", "mpeg",
            "mpe", "mpv",
            "mp2", "mp4",
            "m4p", "m4v"
        )
    }

    /**
     * Used to get the extension from the file mime type
     * @param mimeType: MIME Type from one file
     * @return Extension without dot (example application/msword -> doc),
     * a generic one for known type families, otherwise empty.
     */
    fun getFromMIMEType(mimeType: String): String {
        // Types not in the map fall back by family, e.g. "image/heic" -> "png" and
        // "application/json" -> "pdf". The prefix has no slash, and any other text type such as
        // "text/html" gives "".
        return MIME_TYPE_TO_EXTENSION_MAP[mimeType] ?: run {
            when {
                mimeType.startsWith("image") -> {
                    "png"
                }
                mimeType.startsWith("video") -> {
                    "mp4"
                }
                mimeType.startsWith("audio") -> {
                    "aac"
                }
                mimeType.startsWith("application") -> {
                    "pdf"
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Used to get the mime type associated to the file path, the
     * extension of the file path will be used to get the mime type
     * @param path: Path of the file
     * @return MIME Type of the file path, if the mime type cannot
     * be found will be return the BINARY MIME Type to represent
     * a binary file.
     */
    fun getMimeType(path: String): String {
        val mime = MimeTypeMap.getSingleton()
        // A path with no dot gives "", which has no type, so BINARY is returned. Example:
        // "docs/a.pdf" -> "pdf" -> "application/pdf".
        return mime.getMimeTypeFromExtension(get(path)) ?: return MimeType.BINARY.type
    }

    /**
     * Returns the text after the last dot of the path, or empty if there is none.
     */
    fun get(path: String): String {
        // Only the last dot counts: "a.tar.gz" -> "gz" and "file." -> "". A dot in a folder name
        // also counts: "dir.v2/file" -> "v2/file".
        val lastDot = path.lastIndexOf(".")
        return if( lastDot >= 0 ) path.substring( lastDot + 1 ) else ""
    }

    /**
     * Returns the path without the text from the last dot on.
     */
    fun remove(path: String): String {
        val lastDot = path.lastIndexOf(".")
        // "a.tar.gz" -> "a.tar". A path with no dot is returned unchanged.
        return if( lastDot >= 0 ) path.substring(0, lastDot ) else path
    }

    fun isImage(path: String): Boolean {
        // Case-sensitive exact match on the text after the last dot, so "PHOTO.JPG" is not an
        // image.
        return IMAGE_TYPE_ARRAY.contains( get(path) )
    }

    fun isVideo(path: String): Boolean {
        // Same exact, case-sensitive match, so "clip.MP4" is not a video.
        return VIDEO_TYPE_ARRAY.contains( get(path) )
    }

}
