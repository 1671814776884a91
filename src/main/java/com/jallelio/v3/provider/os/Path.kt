/*
 * Converts between files, paths and Android content URIs, mostly by turning a URI into a
 * filesystem path or a file name. getPathFromURI is the main entry point: it checks the URI's
 * authority and scheme, tries the matching lookup, and accepts a candidate only when Extension.get
 * returns a non-empty result for it. If no candidate passes, it copies the content into a new
 * local file, and finally falls back to the cursor's data column or a file name. Cursor reads go
 * through getCursorData. Lookup failures are caught and logged and end as null rather than being
 * thrown.
 */
package com.jallelio.v3.provider.os

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.BaseColumns
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns

import androidx.core.content.FileProvider
import androidx.loader.content.CursorLoader

import com.jallelio.Jallelio
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.storage.Storage

import java.io.File

object Path {
    private const val TAG = "Path"
    private const val CONTENT_SCHEME = "content"
    private const val FILE_SCHEME = "file"
    private const val EXTERNAL_STORAGE_PROVIDER = "com.android.externalstorage.documents"
    private const val DOWNLOADS_PROVIDER = "com.android.providers.downloads.documents"
    private const val MEDIA_PROVIDER = "com.android.providers.media.documents"
    private const val GOOGLE_PHOTOS_PROVIDER = "com.google.android.apps.photos.content"
    private const val GOOGLE_DRIVE_PROVIDER = "com.google.android.apps.docs.storage"
    private const val PUBLIC_DOWNLOADS = "content://downloads/public_downloads"

    /**
     * FileProvider throws for files outside the roots configured for Jallelio.authority. Any
     * such failure is logged and turned into null.
     */
    fun getUri(context: Context, file: File) = try {
        FileProvider.getUriForFile(
            context,
            Jallelio.authority,
            file
        )
    } catch (exception: Throwable) {
        Log.e(
            TAG,
            "Unable to get Uri from file.",
            exception
        )
        null
    }

    /**
     * The path is URL-decoded before it becomes a File, so "a%20b.jpg" is looked up as "a b.jpg".
     * The inner getUri already catches FileProvider errors, so this catch covers failures from
     * decoding or building the File.
     */
    fun getUri(context: Context, path: String) = try {
        getUri(
            context,
            File(
                Uri.decode(path)
            )
        )
    } catch (exception: Throwable) {
        Log.e(
            TAG,
            "Unable to get Uri from path.",
            exception
        )
        null
    }

    /**
     * Returns the last path element, for example "b.txt" from "/a/b.txt".
     */
    fun getFileNameFromPath(path: String) = try {
        File(path).name
    } catch (exception: Throwable) {
        Log.e(
            TAG,
            "Unable to get file name from path.",
            exception
        )
        null
    }

    /**
     * For content URIs the display name comes from OpenableColumns. If that yields null or throws,
     * the name is taken from the URI path. Other schemes go straight to the path fallback.
     */
    fun getFileNameFromUri(context: Context, uri: Uri): String? {
        var fileName: String? = null

        try {
            if (isContentScheme(
                    uri
                )
            ) fileName = getCursorData(
                context,
                uri,
                null,
                null,
                null,
                OpenableColumns.DISPLAY_NAME
            )
        } catch (exception: Throwable) {
            Log.e(
                TAG,
                "Unable to get file name from cursor.",
                exception
            )
        }

        // The name is whatever follows the last slash. For example, "/external/images/media/42"
        // gives "42", and a path with no slash is returned whole. A URI with no path gives an
        // empty string, not null.
        if (fileName == null) try {
            fileName = (uri.path ?: "").let {
                it.lastIndexOf('/').let { index ->
                    if (index < 0) {
                        it
                    } else {
                        it.substring(
                            index + 1
                        )
                    }
                }
            }
        } catch (exception: Throwable) {
            Log.e(
                TAG,
                "Unable to get file name from uri path.",
                exception
            )
        }

        return fileName
    }

    /**
     * Tries three sources in order: the display name of the FileProvider URI, then the File's own
     * name, then a timestamp in the form yyyyMMdd_HHmmss, so the result is never null.
     */
    fun getFileName(context: Context, file: File) =
        ((getUri(
            context,
            file
        )?.let {
            getFileNameFromUri(
                context,
                it
            )
        }) ?: getFileNameFromPath(
            file.absolutePath
        )) ?: DateTime.calendarToDateString(
            pattern = "yyyyMMdd_HHmmss"
        )

    /**
     * Each provider branch falls through to the later checks when its candidate has no extension.
     * Since a URI has one authority, at most one provider branch runs. The local-copy step comes
     * before the cursor default, so the default is reached only if copying fails or the copied
     * path gets no extension.
     */
    fun getPathFromURI(context: Context, uri: Uri?): String? {
        if (uri == null) {
            Log.w(
                TAG,
                "Empty URI"
            )
            return null
        }

        if (DocumentsContract.isDocumentUri(
                context,
                uri
            )
        ) {
            var path: String

            if (isExternalStorageDocument(
                    uri
                )
            ) {
                path = Path.getExternalStorageProviderPathFromUri(
                    context,
                    uri
                ) ?: ""

                if (Extension.get(path).isNotEmpty()) {
                    return path
                }
            }

            if (isDownloadsDocument(
                    uri
                )
            ) {
                path = getDownloadsProviderPathFromUri(
                    context,
                    uri
                ) ?: ""

                if (Extension.get(path).isNotEmpty()) {
                    return path
                }
            }

            if (isMediaDocument(
                    uri
                )
            ) {
                path = getMediaProviderPathFromUri(
                    context,
                    uri
                ) ?: ""

                if (Extension.get(path).isNotEmpty()) {
                    return path
                }
            }

            // This branch yields a display name, not a filesystem path.
            if (isGoogleDrive(
                    uri
                )
            ) {
                path = getFileNameFromUri(
                    context,
                    uri
                ) ?: ""

                if (Extension.get(path).isNotEmpty()) {
                    return path
                }
            }
        }

        // For this authority, the last path segment itself is taken as the result.
        if (isContentScheme(
                uri
            ) && isGooglePhotosUri(
                uri
            )
        ) {
            val path = uri.lastPathSegment ?: ""

            if (Extension.get(path).isNotEmpty()) {
                return path
            }
        }

        if (isFileScheme(
                uri
            )
        ) {
            val path = uri.path ?: ""

            if (Extension.get(path).isNotEmpty()) {
                return path
            }
        }

        // This creates a new file in app storage each time it succeeds.
        val path = getPathFromContentResolver(
            context,
            uri
        ) ?: ""

        if (Extension.get(path).isNotEmpty()) {
            return path
        }

        return getDefaultPathFromUri(
            context,
            uri
        )
    }

    /**
     * The document id has the form "volume:relative/path". The "primary" volume maps onto the
     * external storage directory. Any other volume is matched by comparing its UUID against the
     * storage volumes listed through reflection.
     */
    private fun getExternalStorageProviderPathFromUri(context: Context, uri: Uri): String? {
        val id = DocumentsContract.getDocumentId(
            uri
        )
        // dropLastWhile removes trailing empty parts, so "primary:" becomes ["primary"] and
        // returns null through the size check below.
        val split = id.split(
            Regex(":")
        ).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (split.size < 2) {
            return null
        }

        // For example, "primary:DCIM/a.jpg" becomes the external storage directory followed by
        // "/DCIM/a.jpg". Only split[1] is kept as the relative path.
        val type: String = split[0]
        val path: String = split[1]
        val volume: String?

        if ("primary".equals(
                type,
                true
            )
        ) volume = Environment.getExternalStorageDirectory().toString() + File.separator + path
        else try {
            val manager = OS.getStorageManager(
                context
            ) ?: return null
            // Secondary volumes are matched by UUID through the StorageVolume methods
            val volumeClass = Class.forName(
                "android.os.storage.StorageVolume"
            )
            val getVolumeListMethod = manager.javaClass.getMethod(
                "getVolumeList"
            )
            val getVolumeStateMethod = volumeClass.getMethod(
                "getState"
            )
            val isPrimaryMethod = volumeClass.getMethod(
                "isPrimary"
            )
            val isEmulatedMethod = volumeClass.getMethod(
                "isEmulated"
            )
            val getUuidMethod = volumeClass.getMethod(
                "getUuid"
            )
            val getPathMethod = volumeClass.getMethod(
                "getPath"
            )

            // Only mounted volumes, read-write or read-only, are considered.
            for (storageVolume in getVolumeListMethod.invoke(
                manager
            ) as Array<*>) {
                val state = getVolumeStateMethod.invoke(
                    storageVolume
                )

                if (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY) {
                    // A primary emulated volume is skipped here because primary ids are resolved
                    // by the branch above.
                    if (isPrimaryMethod.invoke(
                            storageVolume
                        ) as Boolean && isEmulatedMethod.invoke(
                            storageVolume
                        ) as Boolean
                    ) continue

                    if (getUuidMethod.invoke(
                            storageVolume
                        ) as String? == type
                    ) {
                        val volumePath = getPathMethod.invoke(
                            storageVolume
                        )?.toString()

                        // If the matched volume reports no path, only the relative part is
                        // returned.
                        return if (volumePath.isNullOrBlank()) {
                            path
                        } else {
                            volumePath + File.separator + path
                        }
                    }
                }
            }

            // Reached when no mounted volume's UUID equals the id's prefix.
            volume = null
        } catch (exception: Throwable) {
            return null
        }

        return volume
    }

    private fun getDownloadsProviderPathFromUri(context: Context, uri: Uri): String? {
        val id = DocumentsContract.getDocumentId(
            uri
        )

        // A non-numeric id makes the whole function return null here, so getPathFromURI moves on
        // to its later checks.
        return getDefaultPathFromUri(
            context,
            ContentUris.withAppendedId(
                Uri.parse(
                    PUBLIC_DOWNLOADS
                ),
                id.toLongOrNull() ?: return null
            )
        )
    }

    /**
     * The document id has the form "type:rowId". For example, "image:42" queries the images table
     * for _ID = 42 and reads its DATA column.
     */
    private fun getMediaProviderPathFromUri(context: Context, uri: Uri): String? {
        val split =
            DocumentsContract.getDocumentId(
                uri
            ).split(
                Regex(":")
            ).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (split.size < 2) {
            return null
        }

        val type: String = split[0]
        val id: String = split[1]

        // Any type other than image, video or audio is looked up in the general external files
        // table.
        return getCursorData(
            context,
            when (type) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Files.getContentUri(
                    "external"
                )
            },
            arrayOf(
                MediaStore.Files.FileColumns.DATA
            ),
            BaseColumns._ID + "=?",
            arrayOf(
                id
            ),
            MediaStore.Files.FileColumns.DATA
        )
    }

    // Copies the content into a new local file and returns that file's path
    private fun getPathFromContentResolver(context: Context, uri: Uri): String? {
        // The new file's name is the current nanoTime plus the extension Extension.getFromMIMEType
        // gives for the resolver's MIME type. When the type is unknown, an empty string is passed.
        // A null descriptor or any failure yields null.
        return try {
            context.contentResolver.openFileDescriptor(
                uri,
                "r"
            )?.let {
                val file = Storage.createFile(
                    context,
                    fileName = "${System.nanoTime()}.${Extension.getFromMIMEType(
                        context.contentResolver.getType(
                            uri
                        ) ?: ""
                    )}"
                )

                Storage.copyFromFileDescriptorToFile(
                    it,
                    file
                )

                file.absolutePath
            }
        } catch (exception: Throwable) {
            null
        }
    }

    /**
     * Reads the DATA column with no selection. When that is null or empty, it returns
     * getFileNameFromUri's result, which is a bare name rather than a path.
     */
    private fun getDefaultPathFromUri(context: Context, uri: Uri): String? {
        getCursorData(
            context,
            uri,
            arrayOf(
                MediaStore.Images.Media.DATA
            ),
            null,
            null,
            MediaStore.Images.Media.DATA
        ).let {
            return if (it.isNullOrEmpty()) {
                getFileNameFromUri(
                    context,
                    uri
                )
            } else {
                it
            }
        }
    }

    /**
     * Only the first row is read. Query errors, a missing column (getColumnIndexOrThrow) and read
     * errors are all logged and return null.
     */
    private fun getCursorData(
        context: Context, uri: Uri,
        projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        column: String
    ): String? {
        var data: String? = null
        var cursor = try {
            context.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                null
            )
        } catch (exception: Throwable) {
            Log.e(
                TAG,
                "Unable to get cursor.",
                exception
            )
            null
        }

        // A second attempt through CursorLoader runs only when the direct query threw or returned
        // null.
        if (cursor == null) cursor = try {
            CursorLoader(
                context,
                uri,
                projection,
                null,
                null,
                null
            ).loadInBackground()
        } catch (exception: Throwable) {
            Log.e(
                TAG,
                "Unable to get cursor loader.",
                exception
            )
            null
        }

        try {
            if (cursor != null && cursor.moveToFirst()) {
                data = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        column
                    )
                )
            }
        } catch (exception: Throwable) {
            Log.e(
                TAG,
                "Unable to read cursor data.",
                exception
            )
        } finally {
            // The cursor is closed in every case, including after a read failure.
            cursor?.close()
        }

        return data
    }

    /**
     * Authority and scheme checks ignore case, and a null authority or scheme never matches.
     */
    private fun isExternalStorageDocument(uri: Uri) = EXTERNAL_STORAGE_PROVIDER.equals(
        uri.authority,
        true
    )

    private fun isGooglePhotosUri(uri: Uri) = GOOGLE_PHOTOS_PROVIDER.equals(
        uri.authority,
        true
    )

    private fun isGoogleDrive(uri: Uri) = GOOGLE_DRIVE_PROVIDER.equals(
        uri.authority,
        true
    )

    private fun isDownloadsDocument(uri: Uri) = DOWNLOADS_PROVIDER.equals(
        uri.authority,
        true
    )

    private fun isMediaDocument(uri: Uri) = MEDIA_PROVIDER.equals(
        uri.authority,
        true
    )

    private fun isContentScheme(uri: Uri) = CONTENT_SCHEME.equals(
        uri.scheme,
        true
    )

    private fun isFileScheme(uri: Uri) = FILE_SCHEME.equals(
        uri.scheme,
        true
    )
}
