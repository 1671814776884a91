// Stand-in for the Birbit android-priority-jobqueue SimpleInMemoryPriorityQueue, written from the
// app's calls (job.JobQueueFactory): the non-persistent queue, kept in memory in priority order
// (highest first, then oldest first); its jobs are lost with the process.
package com.birbit.android.jobqueue.inMemoryQueue;

import com.birbit.android.jobqueue.Constraint;
import com.birbit.android.jobqueue.JobHolder;
import com.birbit.android.jobqueue.JobQueue;
import com.birbit.android.jobqueue.config.Configuration;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class SimpleInMemoryPriorityQueue implements JobQueue {
    private final TreeSet<JobHolder> jobs = new TreeSet<>((a, b) -> a.getPriority() != b.getPriority()
            ? Integer.compare(b.getPriority(), a.getPriority())
            : Long.compare(a.getInsertionOrder(), b.getInsertionOrder()));

    public SimpleInMemoryPriorityQueue(Configuration configuration, long sessionId) {
    }

    @Override
    public synchronized void insert(JobHolder holder) {
        jobs.add(holder);
    }

    @Override
    public synchronized void update(JobHolder holder) {
        // Priority and insertion order never change, so the holder keeps its place.
    }

    @Override
    public synchronized void remove(JobHolder holder) {
        jobs.remove(holder);
    }

    @Override
    public synchronized Set<JobHolder> findJobs(Constraint constraint) {
        Set<JobHolder> found = new LinkedHashSet<>();
        for (JobHolder holder : jobs) {
            if (constraint.matches(holder)) found.add(holder);
        }
        return found;
    }

    @Override
    public synchronized JobHolder findJobById(String id) {
        for (JobHolder holder : jobs) {
            if (holder.getId().equals(id)) return holder;
        }
        return null;
    }
}
