// Stand-in for the Birbit android-priority-jobqueue Job, written from the app's calls (job.base.BaseJob
// and the jobs). Serializable, so a persistent queue can store the job with Java serialization.
package com.birbit.android.jobqueue;

import java.io.Serializable;

public abstract class Job implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Read once, when the job is added; the queues keep what it says in the JobHolder. */
    final transient Params params;

    protected Job(Params params) {
        this.params = params;
    }

    /** Called once the job is stored in its queue, before it first runs. */
    public abstract void onAdded();

    /** Runs on a consumer thread; a throw asks shouldReRunOnThrowable whether to run it again. */
    public abstract void onRun() throws Throwable;

    /** Called when the job leaves the queue without having succeeded. */
    protected abstract void onCancel(int cancelReason, Throwable throwable);

    /** Returns when to run again; null drops the job (onCancel follows). */
    protected abstract RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount);
}
