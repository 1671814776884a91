// Stand-in for the Birbit android-priority-jobqueue Constraint, written from the app's calls
// (job.JobConstraint): which jobs a queue's findJobs returns.
package com.birbit.android.jobqueue;

import com.birbit.android.jobqueue.network.NetworkUtil;

import java.util.Collections;
import java.util.Set;

public class Constraint {

    /** A job must carry all of these tags; none means no tag filter. */
    public Set<String> getTags() {
        return Collections.emptySet();
    }

    /** Jobs needing a better network than this (a NetworkUtil type) are left out. */
    public int getMaxNetworkType() {
        return NetworkUtil.UNMETERED;
    }

    public boolean matches(JobHolder holder) {
        return holder.getRequiredNetworkType() <= getMaxNetworkType() && holder.getTags().containsAll(getTags());
    }
}
