// Stand-in for the Birbit android-priority-jobqueue QueueFactory, written from the app's calls
// (job.JobQueueFactory): JobManager asks it once for each of its two queues.
package com.birbit.android.jobqueue;

import com.birbit.android.jobqueue.config.Configuration;

public interface QueueFactory {
    JobQueue createPersistentQueue(Configuration configuration, long sessionId);

    JobQueue createNonPersistent(Configuration configuration, long sessionId);
}
