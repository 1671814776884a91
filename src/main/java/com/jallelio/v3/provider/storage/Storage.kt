/*
 * Finds app-scoped folders for photos and videos, builds files in them with time-stamped names,
 * empties folder trees, and copies data into files from files, file descriptors or content URIs.
 * getDir tries external app storage, then a private internal folder, then filesDir, so callers
 * always get a File back. Every copy goes through copyToOutputStream, and each public copy method
 * logs and rethrows its failure.
 */
package com.jallelio.v3.provider.storage

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import com.jallelio.v3.extensions.getByteArray
import com.jallelio.v3.provider.feedback.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.internal.closeQuietly

object Storage {
	private const val MAXIMUM_SPACE = 100000

	/**
	 * This is a getter, so every read calls System.nanoTime() again and two default names differ;
	 * the name is not checked against existing files.
	 */
	private val photoFileName get() = "IMG_${System.nanoTime()}.jpg"
	private val videoFileName get() = "MOV_${System.nanoTime()}.mp4"

	private const val TAG = "Storage"

	fun getPreferences(
		context: Context,
		name: String
	): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

	fun getFileSizeInKB(file: File) = file.length() / 1024

	@Throws(Throwable::class)
	fun getExternalDir(
		context: Context,
		directory: String? = null
	): File {
		// If storage is not mounted, or the folder cannot be found or created, a Throwable is
		// thrown for getDir to catch.
		if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
			throw Throwable("Storage unavailable")
		}
		return context.getExternalFilesDir(directory)?.takeIf { directory ->
			directory.exists() || directory.mkdirs()
		} ?: throw Throwable("Storage unavailable")
	}

	@Throws(Throwable::class)
	fun getInternalDir(
		context: Context,
		directory: String? = null
	): File {
		return context.getDir(directory, Context.MODE_PRIVATE)?.takeIf { directory ->
			directory.exists() || directory.mkdirs()
		} ?: throw Throwable("Storage unavailable")
	}

	/**
	 * Errors from both lookups are swallowed. The last fallback, filesDir, ignores dir, so photos
	 * and videos would then share one folder.
	 */
	private fun getDir(
		context: Context,
		dir: String? = null
	): File {
		var directory: File? = null
		try {
			directory = getExternalDir(context, dir)
		} catch (e: Throwable) { }
		if (directory == null) {
			try {
				directory = getInternalDir(context, dir)
			} catch (e: Throwable) { }
		}
		if (directory == null) {
			directory = context.filesDir
		}
		return directory
	}

	fun getImageDir(
		context: Context
	) = getDir(context, Environment.DIRECTORY_PICTURES)

	fun getVideoDir(
		context: Context
	) = getDir(context, Environment.DIRECTORY_MOVIES)

	/**
	 * Only builds a path; nothing is created on disk.
	 */
	fun createFile(
		context: Context,
		directory: String? = null,
		fileName: String
	) = File(getDir(context, directory).path, fileName)

	fun createPhotoFile(
		context: Context,
		fileName: String = photoFileName
	) = createFile(context, Environment.DIRECTORY_PICTURES, fileName)

	fun createVideoFile(
		context: Context,
		fileName: String = videoFileName
	) = createFile(context, Environment.DIRECTORY_MOVIES, fileName)

	// For a directory, every child is deleted recursively; the directory itself is kept
	fun delete(file: File): Boolean {
		// Each child's delete runs before the && with the running result, so every child is still
		// tried after a failure. A folder whose a.txt deletes but b.txt does not returns false
		// with a.txt gone.
		return if (file.isDirectory)
			(file.list() ?: emptyArray()).fold(true) { deleted, child ->
				File(file, child).let { delete(it) && (!it.isDirectory || it.delete()) } && deleted
			}
		else file.delete()
	}

	/**
	 * Both streams are closed in every case, and copy errors are logged and rethrown, so callers
	 * can tell a partial copy from a full one.
	 */
	private fun InputStream.copyToOutputStream(output: OutputStream) {
		try {
			val buffer = getByteArray()
			var read: Int
			do {
				// A negative read marks end of stream and is never written.
				read = read(buffer)
				if (read >= 0) {
					output.write(buffer, 0, read)
				}
			} while (read > 0)
		} catch (e: Throwable) {
			Log.e(TAG, "Unable to copy from stream", e)
			throw e
		} finally {
			this.closeQuietly()
			output.closeQuietly()
		}
	}

	private fun InputStream.copyToFile(destination: File) {
		// If the destination cannot be opened, the source is closed here, since copyToOutputStream
		// never runs to close it.
		val output = try {
			destination.outputStream()
		} catch (e: Throwable) {
			this.closeQuietly()
			throw e
		}
		copyToOutputStream(output)
	}

	fun copyFromFileToFile(
		source: File,
		destination: File
	) = try {
		// A copy error is logged in copyToOutputStream and again here.
		source.inputStream().copyToFile(destination)
	} catch (e: Throwable) {
		Log.e(TAG, "Unable to copy from file", e)
		throw e
	}

	fun copyFromFileDescriptorToFile(
		source: ParcelFileDescriptor,
		destination: File
	) = try {
		FileInputStream(source.fileDescriptor)
			.copyToOutputStream(FileOutputStream(destination))
	} catch (e: Throwable) {
		Log.e(TAG, "Unable to copy from file descriptor", e)
		throw e
	}

	fun copyFromUriToFile(
		context: Context,
		source: Uri,
		destination: File
	) = try {
		// A null stream becomes a Throwable that the catch below logs and rethrows.
		context.contentResolver.openInputStream(source)
			?.copyToFile(destination)
			?: throw Throwable("Unable to get input stream")
	} catch (e: Throwable) {
		Log.e(TAG, "Unable to copy from uri", e)
		throw e
	}
}
