// Stand-in for the Birbit android-priority-jobqueue JobHolder, written from the app's calls
// (JobsService, InfoListFragment): a queued job with what its Params said and how often it ran.
package com.birbit.android.jobqueue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JobHolder {
    private final String id;
    private final Job job;
    private final int priority;
    private final String groupId;
    private final String singleInstanceId;
    private final Set<String> tags;
    private final int requiredNetworkType;
    private final long insertionOrder;
    volatile long delayUntil;
    volatile int runCount;
    volatile boolean cancelled;

    public JobHolder(String id, Job job, int priority, String groupId, String singleInstanceId, Set<String> tags,
                     int requiredNetworkType, long insertionOrder, long delayUntil, int runCount) {
        this.id = id;
        this.job = job;
        this.priority = priority;
        this.groupId = groupId;
        this.singleInstanceId = singleInstanceId;
        this.tags = Collections.unmodifiableSet(new HashSet<>(tags));
        this.requiredNetworkType = requiredNetworkType;
        this.insertionOrder = insertionOrder;
        this.delayUntil = delayUntil;
        this.runCount = runCount;
    }

    public String getId() {
        return id;
    }

    public Job getJob() {
        return job;
    }

    public int getPriority() {
        return priority;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSingleInstanceId() {
        return singleInstanceId;
    }

    public Set<String> getTags() {
        return tags;
    }

    /** A NetworkUtil type: DISCONNECTED when the job needs no network. */
    public int getRequiredNetworkType() {
        return requiredNetworkType;
    }

    /** Orders jobs of equal priority; grows with each added job, across sessions too. */
    public long getInsertionOrder() {
        return insertionOrder;
    }

    /** Wall-clock millis before which the job does not run (its delay, or a retry's back-off). */
    public long getDelayUntil() {
        return delayUntil;
    }

    public int getRunCount() {
        return runCount;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
