/*
 * Query constraint for finding queued jobs: it filters by no tags and reports unmetered as the
 * maximum network type.
 */
package com.jallelio.job

import com.birbit.android.jobqueue.Constraint
import com.birbit.android.jobqueue.network.NetworkUtil

class JobConstraint : Constraint() {

    override fun getTags(): Set<String> {
        return HashSet()
    }

    override fun getMaxNetworkType(): Int {
        return NetworkUtil.UNMETERED
    }

}
