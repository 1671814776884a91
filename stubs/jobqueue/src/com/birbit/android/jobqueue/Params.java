// Stand-in for the Birbit android-priority-jobqueue Params, written from the app's calls
// (BaseJob.compileParams): how a job is queued.
package com.birbit.android.jobqueue;

import com.birbit.android.jobqueue.network.NetworkUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Params {
    /** A higher value runs first. */
    final int priority;
    boolean persistent;
    long delayMs;
    int requiredNetworkType = NetworkUtil.DISCONNECTED;
    String groupId;
    String singleInstanceId;
    final Set<String> tags = new HashSet<>();

    public Params(int priority) {
        this.priority = priority;
    }

    /** The job goes to the persistent queue and outlives the process. */
    public Params persist() {
        persistent = true;
        return this;
    }

    /** The job runs no sooner than this many milliseconds after it is added. */
    public Params delayInMs(long delayMs) {
        this.delayMs = delayMs;
        return this;
    }

    /** The job waits until NetworkUtil reports a connection. */
    public Params requireNetwork() {
        requiredNetworkType = NetworkUtil.METERED;
        return this;
    }

    /** Jobs of one group run one at a time, in queue order. */
    public Params groupBy(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /** A job is dropped when one with the same id is already waiting (not running) in the queue. */
    public Params singleInstanceBy(String singleInstanceId) {
        this.singleInstanceId = singleInstanceId;
        return this;
    }

    public Params addTags(String... tags) {
        Collections.addAll(this.tags, tags);
        return this;
    }
}
