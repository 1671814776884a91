/*
 * Base class for background operations that publish their result through LiveData. Callers call
 * setup with params, then call execute with an observer. execute resets the result, attaches the
 * observer forever and runs the subclass execute on the Executor. cleanUp detaches only the most
 * recently stored observer.
 */
package com.jallelio.v3.domain

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.extensions.safeObserveForever
import com.jallelio.view.extensions.safeRemoveObserver

abstract class UseCase<UseCaseParams, UseCaseResult> {

    private var params : UseCaseParams? = null

    abstract val tag: String

    protected abstract fun execute(params: UseCaseParams)

    protected abstract fun resetResult()

    abstract val result: LiveData<UseCaseResult>

    private var resultObserver : Observer<UseCaseResult>? = null

    @CallSuper
    open fun cleanUp() {
        Log.v(tag, "cleanUp")
        resultObserver?.let {
            result.safeRemoveObserver(it)
        }
    }

    @MainThread
    fun setup(params: UseCaseParams) : UseCase<UseCaseParams, UseCaseResult> {
        Log.v(tag, "setup | params=$params")
        this.params = params
        return this
    }

    @MainThread
    fun execute(observer: Observer<UseCaseResult>) {
        resetResult()
        // Only the latest observer is kept, and cleanUp removes only that one.
        resultObserver = observer
        result.safeObserveForever(observer)
        // If setup was never called, the observer stays attached but nothing runs; only an error
        // is logged.
        params?.let {
            Log.v(tag, "dispatching use case execution")
            Executor.doAsync {
                execute(it)
            }
        } ?: Log.e(tag, "Unable to run use case, null model")
    }
}
