/*
 * Base for queued jobs that report progress and errors to a fragment. Each job records the stored
 * operator and entity ids when it is constructed and captures the current fragment when it runs.
 * Loading, refresh and toast calls reach that fragment only when its class name equals the
 * fragment field. Companion helpers build the queue Params.
 */
package com.jallelio.job.base

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.ApiError
import com.jallelio.domain.core.log.logE
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager

import retrofit2.Response

open class BaseJob<T : BaseFragment<*>>(params: Params) : Job(params) {

    /**
     * Transient, so Java serialization of a persisted job skips it; only onRun fills it in.
     */
    @Transient
    var activeFragmentOnJobRun: T? = null
    /**
     * Every UI helper compares this with the captured fragment's simple class name; while it is
     * null, no helper touches the UI.
     */
    var fragment: String? = null
    var uuid: String = Security.uuid
    var posttime: String = DateTime.now
    var jobOperatorId: Int? = null
    var jobEntityId: Int? = null

    val activeFragment: T
        get() = AppService.getInstance().currentFragment as T

    init {
        // A missing or blank value, or the literal text "null", leaves the id null; any other
        // non-numeric text makes parseInt throw, so the job cannot be constructed.
        val operatorId = PreferenceService.operatorId ?: ""
        if (!operatorId.isBlank() && operatorId != "null") {
            jobOperatorId = Integer.parseInt(operatorId)
        }
        val entityId = PreferenceService.entityId ?: ""
        if (!entityId.isBlank() && entityId != "null") {
            jobEntityId = Integer.parseInt(entityId)
        }
        Log.v("onCreated", this.javaClass.simpleName)
    }

    /**
     * A null jobOperatorId makes !! throw inside the try, so both that case and any constructor
     * failure are logged and returned as null.
     */
    internal fun getRepositoryManager(): RepositoryManager? {
        var myRepository: RepositoryManager? = null
        try {
            myRepository = RepositoryManager(AppService.app, jobOperatorId!!.toLong())
        } catch (t: Throwable) {
            logE("BaseJob", "Failed to build RepositoryManager for operator: $jobOperatorId")
        }
        return myRepository
    }

    public override fun onAdded() {
        Log.v("onAdded", this.javaClass.simpleName)
    }

    @Throws(Throwable::class)
    override fun onRun() {
        Log.i("onRun", this.javaClass.simpleName)
        // The UI helpers do nothing until this capture happens, so overrides need to call
        // super.onRun before using them.
        activeFragmentOnJobRun = AppService.getInstance().currentFragment as T?
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        stopLoading()
        val t = throwable?.message ?: "Cancel"
        Log.w("onCancel", "${this.javaClass.simpleName} - Reason ID: $cancelReason - Reason message: $t")
    }

    /**
     * Every throwable is retried with exponential backoff from a 1000 ms base that grows with
     * runCount; maxRunCount is not consulted here.
     */
    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int
    ): RetryConstraint {
        stopLoading()
        Log.e("shouldReRunOnThrowable", this.javaClass.simpleName)
        return RetryConstraint.createExponentialBackoff(runCount, 1000)
    }

    protected fun startLoading() {
        val fr = activeFragmentOnJobRun
        if (fr !== null && fr.javaClass.simpleName == fragment) {
            fr.runOnUiThread(Runnable {
                fr.startLoading()
            })
        }
    }

    /**
     * The cancel, retry and error paths call this too, so each of them refreshes the matching
     * fragment before clearing its loading state.
     */
    protected fun stopLoading() {
        val fr: BaseFragment<*>? = activeFragmentOnJobRun
        if (fr !== null && fr.javaClass.simpleName == fragment) {
            fr.runOnUiThread(Runnable {
                fr.onRefresh()
                fr.stopLoading()
            })
        }
    }

    @JvmOverloads
    fun somethingWentWrong(myResp: Response<*>?, toast: Boolean = true) = try {
        val apiError: ApiError? = if (myResp != null) DeserializerService.parseError(myResp) else null
        // The server message is used only when there is a response, a parsed non-empty message and
        // a status code above 200. A 404 carrying "Not found" shows that text, while a null
        // response or a 200 gets the generic text.
        val error: String = if (myResp != null && apiError != null && apiError.message() != null &&
            apiError.message() != "" && myResp.code() > 200
        ) {
            apiError.message().toString()
        } else {
            "Something went wrong, please try again"
        }
        if (toast) {
            val fr: BaseFragment<*>? = activeFragmentOnJobRun
            if (fr !== null && fr.javaClass.simpleName == fragment) {
                fr.runOnUiThread(Runnable {
                    // The fragment may be gone by the time this runs, and the outer catch cannot
                    // reach code run later on the UI thread, hence this inner catch.
                    try {
                        fr.toast(error)
                    } catch (e: Exception) {
                        Log.e("BaseJob", "Fragment destroyed before answer came.", e)
                    }
                })
            }
        }
        stopLoading()
    } catch (e: Exception) {
        Log.e("BaseJob", "Something went really wrong and fragment could not be updated.", e)
    }

    companion object {
        private const val HIGH_PRIORITY = 1
        private const val NORMAL_PRIORITY = 2

        fun compileParamsWithTagsHighPriority(vararg tags: String): Params {
            return compileParams(
                HIGH_PRIORITY,
                null,
                null,
                true,
                true,
                null,
                *tags
            )
        }

        fun compileParamsWithTags(vararg tags: String): Params {
            return compileParams(
                NORMAL_PRIORITY,
                null,
                null,
                true,
                true,
                null,
                *tags
            )
        }

        /**
         * Kept in memory only, with an optional single-instance key that is ignored when null or
         * empty.
         */
        fun compileParamsWithTagsNotPersistent(singleInstanceBy: String?, vararg tags: String): Params {
            return compileParams(
                NORMAL_PRIORITY,
                null,
                singleInstanceBy,
                false,
                true,
                null,
                *tags
            )
        }

        /**
         * The job is neither persisted nor made to wait for a network, and it is tagged with the
         * value of Security.uuid.
         */
        fun compileParamsForSave(): Params {
            return compileParams(
                NORMAL_PRIORITY,
                null,
                null,
                false,
                false,
                null,
                Security.uuid
            )
        }

        fun compileParams(groupBy: String?, singleInstanceBy: String?, vararg tags: String): Params {
            return compileParams(
                NORMAL_PRIORITY,
                groupBy,
                singleInstanceBy,
                true,
                true,
                null,
                *tags
            )
        }

        /**
         * Each option is applied only when it is set: null or empty strings, a null or zero delay
         * and an empty tag list all leave the Params defaults. For example, compileParams(2,
         * "sync", null, true, false, 0L) gives priority 2, persisted and grouped by "sync", with
         * no delay, no network requirement and no tags.
         */
        fun compileParams(
            priority: Int,
            groupBy: String?,
            singleInstanceBy: String?,
            persist: Boolean,
            requireNetwork: Boolean,
            delayInMs: Long?,
            vararg tags: String
        ): Params {
            val params = Params(priority)

            if (persist) {
                params.persist()
            }

            if (delayInMs != null && delayInMs != 0L) {
                params.delayInMs(delayInMs)
            }

            if (requireNetwork) {
                params.requireNetwork()
            }

            if (groupBy != null && groupBy != "") {
                params.groupBy(groupBy)
            }

            if (singleInstanceBy != null && singleInstanceBy != "") {
                params.singleInstanceBy(singleInstanceBy)
            }

            if (tags.isNotEmpty()) {
                params.addTags(*tags)
            }

            return params
        }
    }
}
