// Stand-in for the Birbit android-priority-jobqueue JobQueue, written from the app's calls
// (job.JobQueueFactory, JobsService): where JobManager keeps the jobs that have not finished.
package com.birbit.android.jobqueue;

import java.util.Set;

public interface JobQueue {
    void insert(JobHolder holder);

    /** Stores a changed run count or delay (and, for a persistent queue, the job's current state). */
    void update(JobHolder holder);

    void remove(JobHolder holder);

    /** Matching jobs, running ones included, highest priority first, then oldest first. */
    Set<JobHolder> findJobs(Constraint constraint);

    JobHolder findJobById(String id);
}
