package com.jallelio.v3.feature.worker

import androidx.work.Data
import com.jallelio.domain.core.session.currentUserId
import com.jallelio.domain.feature.localization.UTC
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http.StatusCode
import com.jallelio.v3.provider.localization.DateTime

/**
 * Every instance holds the user id, post time and status code from construction, so the three
 * getters below can read them. The defaults give the current user, the current time and
 * StatusCode.ERROR.
 */
class WorkerMap(
    userId: Long = currentUserId,
    postTime: Long = DateTime.currentTime,
    code: StatusCode = StatusCode.ERROR
) : HashMap<String, Any?>(), RemoteParams {
    /**
     * The cast throws if the status entry is removed or replaced by a non-Int value.
     */
    val code: StatusCode
        get() = StatusCode.fromInt(this[KEY_STATUS_CODE] as Int)

    override val userId: Long
        get() = this[KEY_USER_REMOTE_ID] as Long

    override val postTime: UTC
        get() = DateTime.millisToUtc(this[KEY_REQUEST_POST_TIME] as Long)

    init {
        put(KEY_USER_REMOTE_ID, userId)
        put(KEY_REQUEST_POST_TIME, postTime)
        setCode(code)
    }

    /**
     * Sets the [StatusCode] associated with the object.
     *
     * @param statusCode The [StatusCode] to be set for the object.
     * @return The updated [WorkerMap] with the HTTP status code included.
     */
    fun setCode(statusCode: StatusCode): WorkerMap = apply {
        // The status is stored as its integer code, so toData can carry it.
        this += KEY_STATUS_CODE to statusCode.code
    }

    /**
     * Sets the [StatusCode] associated with the object by associating an [ErrorReason].
     */
    fun setCode(reason: ErrorReason): WorkerMap = apply {
        // Reasons without a mapping give null, so any earlier code is kept.
        when (reason) {
            ErrorReason.NO_INTERNET -> StatusCode.NO_INTERNET
            ErrorReason.REQUEST_ERROR -> StatusCode.BAD_REQUEST
            ErrorReason.SERVER_ERROR -> StatusCode.INTERNAL_SERVER_ERROR
            ErrorReason.INVALID_RESPONSE -> StatusCode.ERROR
            else -> null
        }?.let { setCode(it) }
    }

    /**
     * Converts the object to an Android Data object, which can be used with the worker.
     *
     * @return A Data object representing the object's data.
     */
    fun toData(): Data {
        // Every entry value must be a type that Data accepts.
        val builder = Data.Builder().putAll(this)
        return builder.build()
    }

    companion object {
        const val KEY_USER_REMOTE_ID = "worker_user_remote_id"
        const val KEY_REQUEST_POST_TIME = "worker_request_post_time"
        const val KEY_STATUS_CODE = "worker_status_code"
    }
}
