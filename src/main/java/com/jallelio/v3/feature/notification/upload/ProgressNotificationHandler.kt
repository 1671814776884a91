/*
 * Drives a single upload notification from upload callbacks, passing each state to the
 * notification service. One notification id is drawn per instance, and the file path is the tag on
 * every call, so each callback is meant to update that same notification. onStart reports 0 and
 * onProgressUpdate reports the given percentage. onFinish and onError report 100 and add a
 * timeout. SIGNATURE uploads get signature texts, while the other three types share the file
 * texts.
 */
package com.jallelio.v3.feature.notification.upload

import com.jallelio.v3.feature.notification.NotificationService
import com.jallelio.v3.provider.content.ResourceProvider
import com.jallelio.v3.repository.http.FileRequestBody
import com.jallelio.view.R
import org.koin.java.KoinJavaComponent.inject

/**
 * 5 * 60 * 1000 = 300,000, the five minutes from the trailing comment, counted in milliseconds. It
 * is passed only with the finished and error states, never while the upload is still running.
 */
private const val PROGRESS_NOTIFICATION_TIMEOUT = 5 * 60 * 1000L // 5 minutes

/**
 * One instance serves one upload, because the id is taken at construction. timestamp goes as
 * whenTime on every call, so the notification's time stays fixed across updates instead of moving
 * with each progress tick.
 */
class ProgressNotificationHandler(
    private val fileName: String,
    private val filePath: String,
    private val fileType: UploadFileType,
    private val timestamp: Long,
) : FileRequestBody.UploadCallbacks {

    /**
     * Koin's inject returns a lazy delegate, so the provider is resolved on first use, when a
     * string is first needed.
     */
    private val resourceProvider: ResourceProvider by inject(ResourceProvider::class.java)
    private val notificationService: NotificationService by inject(NotificationService::class.java)
    /**
     * This initializer reads notificationService, which forces that lazy lookup while the handler
     * is being constructed. Koin must already be running before any handler is created.
     */
    private val notificationId: Int = notificationService.getNextId()

    override fun onStart() {
        // Only the text differs between branches. GENERIC, IMAGE and VIDEO share
        // R.string.uploading_file, and SIGNATURE uses R.string.uploading_signature.
        when (fileType) {
            UploadFileType.GENERIC,
            UploadFileType.IMAGE,
            UploadFileType.VIDEO ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.uploading_file),
                    title = fileName,
                    progress = 0,
                    whenTime = timestamp,
                )

            UploadFileType.SIGNATURE ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.uploading_signature),
                    title = fileName,
                    progress = 0,
                    whenTime = timestamp,
                )
        }
    }

    /**
     * percentage goes through unchanged, with no clamping or rounding, so the range it carries is
     * whatever the request body reports.
     */
    override fun onProgressUpdate(percentage: Int) {
        when (fileType) {
            UploadFileType.GENERIC,
            UploadFileType.IMAGE,
            UploadFileType.VIDEO ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.uploading_file),
                    title = fileName,
                    progress = percentage,
                    whenTime = timestamp,
                )

            UploadFileType.SIGNATURE ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.uploading_signature),
                    title = fileName,
                    progress = percentage,
                    whenTime = timestamp,
                )
        }
    }

    /**
     * Progress is fixed at 100 whatever the last update was, and the timeout is added so the final
     * notification is given a lifetime.
     */
    override fun onFinish() {
        when (fileType) {
            UploadFileType.GENERIC,
            UploadFileType.IMAGE,
            UploadFileType.VIDEO ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.successfully_uploaded_file),
                    title = fileName,
                    progress = 100,
                    whenTime = timestamp,
                    timeout = PROGRESS_NOTIFICATION_TIMEOUT,
                )

            UploadFileType.SIGNATURE ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.successfully_uploaded_signature),
                    title = fileName,
                    progress = 100,
                    whenTime = timestamp,
                    timeout = PROGRESS_NOTIFICATION_TIMEOUT,
                )
        }
    }

    /**
     * Errors also report progress 100, so the bar looks full just as on success. Only the error
     * text and its timeout tell the user the upload failed.
     */
    override fun onError() {
        when (fileType) {
            UploadFileType.GENERIC,
            UploadFileType.IMAGE,
            UploadFileType.VIDEO ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.uploading_file_error),
                    title = fileName,
                    progress = 100,
                    whenTime = timestamp,
                    timeout = PROGRESS_NOTIFICATION_TIMEOUT,
                )

            UploadFileType.SIGNATURE ->
                notificationService.showProgressNotification(
                    id = notificationId,
                    tag = filePath,
                    text = resourceProvider.string(R.string.uploading_signature_error),
                    title = fileName,
                    progress = 100,
                    whenTime = timestamp,
                    timeout = PROGRESS_NOTIFICATION_TIMEOUT,
                )
        }
    }
}
