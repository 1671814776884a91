// Stand-in for the Birbit android-priority-jobqueue CachedJobQueue, written from the app's calls
// (job.JobQueueFactory, JobsService): keeps the jobs of the queue it wraps in memory, so reads
// need no query and every reader sees the same JobHolder; writes go through to the wrapped queue.
package com.birbit.android.jobqueue.cachedQueue;

import com.birbit.android.jobqueue.Constraint;
import com.birbit.android.jobqueue.JobHolder;
import com.birbit.android.jobqueue.JobQueue;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CachedJobQueue implements JobQueue {
    private final JobQueue delegate;
    private Map<String, JobHolder> cache;

    public CachedJobQueue(JobQueue delegate) {
        this.delegate = delegate;
    }

    /** Filled from the wrapped queue on first use, in its order. */
    private Map<String, JobHolder> cache() {
        if (cache == null) {
            cache = new LinkedHashMap<>();
            for (JobHolder holder : delegate.findJobs(new Constraint())) {
                cache.put(holder.getId(), holder);
            }
        }
        return cache;
    }

    @Override
    public synchronized void insert(JobHolder holder) {
        delegate.insert(holder);
        cache().put(holder.getId(), holder);
    }

    @Override
    public synchronized void update(JobHolder holder) {
        delegate.update(holder);
        cache().put(holder.getId(), holder);
    }

    @Override
    public synchronized void remove(JobHolder holder) {
        delegate.remove(holder);
        cache().remove(holder.getId());
    }

    @Override
    public synchronized Set<JobHolder> findJobs(Constraint constraint) {
        Set<JobHolder> found = new LinkedHashSet<>();
        for (JobHolder holder : cache().values()) {
            if (constraint.matches(holder)) found.add(holder);
        }
        return found;
    }

    @Override
    public synchronized JobHolder findJobById(String id) {
        return cache().get(id);
    }
}
