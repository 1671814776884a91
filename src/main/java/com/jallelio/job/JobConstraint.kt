package com.jallelio.job

import com.birbit.android.jobqueue.Constraint

/**
 * Matches every job: no tag filter is applied when this is passed to findJobs.
 */
class JobConstraint : Constraint() {

    override fun getTags(): Set<String> {
        return HashSet()
    }

    override fun getMaxNetworkType(): Int {
        return 1
    }

}
