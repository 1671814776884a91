// Stand-in for the Birbit android-priority-jobqueue RetryConstraint, written from the app's calls
// (BaseJob.shouldReRunOnThrowable): run the failed job again after a delay.
package com.birbit.android.jobqueue;

public class RetryConstraint {
    final long newDelayInMs;

    private RetryConstraint(long newDelayInMs) {
        this.newDelayInMs = newDelayInMs;
    }

    /** Waits initialBackOffInMs after the first run, doubling with each further run: 1 s, 2 s, 4 s... */
    public static RetryConstraint createExponentialBackoff(int runCount, long initialBackOffInMs) {
        return new RetryConstraint(initialBackOffInMs << Math.max(0, runCount - 1));
    }
}
