// Stand-in for the Birbit android-priority-jobqueue JobManager, written from the app's calls
// (job.JobsManager, JobsService): keeps jobs in the two queues its QueueFactory makes and runs them
// on consumer threads, highest priority first, one job of a group at a time, once their delay has
// passed and NetworkUtil reports the network they need; a failed job runs again after the delay its
// RetryConstraint gives, up to RETRY_LIMIT runs.
package com.birbit.android.jobqueue;

import android.util.Log;

import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.network.NetworkEventProvider;
import com.birbit.android.jobqueue.network.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class JobManager {
    private static final String TAG = "JobManager";
    static final int RETRY_LIMIT = 20;

    // The reasons given to Job.onCancel.
    static final int REACHED_RETRY_LIMIT = 1;
    static final int CANCELLED_VIA_SHOULD_RE_RUN = 2;
    static final int CANCELLED_BY_TAGS = 3;
    static final int SINGLE_INSTANCE_ID_QUEUED = 4;
    static final int NOT_PERSISTED = 5;

    private static final AtomicLong INSERTION_ORDER = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Configuration config;
    private final JobQueue persistentQueue;
    private final JobQueue nonPersistentQueue;
    private final Object lock = new Object();
    private final Constraint everyJob = new Constraint();
    /** Ids of the jobs being added or run: no consumer takes them. */
    private final Set<String> held = new HashSet<>();
    /** Group and single-instance keys of the running jobs. */
    private final Set<String> busyKeys = new HashSet<>();
    private final ExecutorService intake = Executors.newSingleThreadExecutor(r -> daemon(r, "JobManager-intake"));
    private int consumers;
    private int activeConsumers;

    public JobManager(Configuration config) {
        this.config = config;
        long sessionId = System.nanoTime();
        persistentQueue = config.getQueueFactory().createPersistentQueue(config, sessionId);
        nonPersistentQueue = config.getQueueFactory().createNonPersistent(config, sessionId);
        if (config.getNetworkUtil() instanceof NetworkEventProvider) {
            ((NetworkEventProvider) config.getNetworkUtil()).setListener(status -> wake());
        }
        // Jobs left in the persistent queue by an earlier session start again.
        intake.execute(this::wake);
    }

    public void addJobInBackground(Job job) {
        intake.execute(() -> add(job));
    }

    /** Cancels the jobs carrying every tag; a running one finishes its run and is not run again. */
    public void cancelJobsInBackground(Runnable callback, TagConstraint constraint, String... tags) {
        // The TagConstraint argument is ignored: a job is cancelled only when it carries all the
        // given tags, as with TagConstraint.ALL, whereas the library's TagConstraint.ANY also
        // cancels jobs that carry just one of them.
        intake.execute(() -> {
            Set<String> wanted = new HashSet<>(Arrays.asList(tags));
            Constraint withTags = new Constraint() {
                @Override
                public Set<String> getTags() {
                    return wanted;
                }
            };
            List<JobHolder> cancelled = new ArrayList<>();
            synchronized (lock) {
                for (JobQueue queue : queues()) {
                    for (JobHolder holder : queue.findJobs(withTags)) {
                        holder.cancelled = true;
                        if (!held.contains(holder.getId())) {
                            queue.remove(holder);
                            cancelled.add(holder);
                        }
                    }
                }
            }
            for (JobHolder holder : cancelled) {
                cancel(holder, CANCELLED_BY_TAGS, null);
            }
            if (callback != null) {
                callback.run();
            }
        });
    }

    private void add(Job job) {
        Params params = job.params;
        JobHolder holder = new JobHolder(UUID.randomUUID().toString(), job, params.priority, params.groupId,
                params.singleInstanceId, params.tags, params.requiredNetworkType, INSERTION_ORDER.incrementAndGet(),
                System.currentTimeMillis() + params.delayMs, 0);
        int dropReason = 0;
        RuntimeException failure = null;
        synchronized (lock) {
            if (params.singleInstanceId != null) {
                for (JobHolder other : all()) {
                    if (params.singleInstanceId.equals(other.getSingleInstanceId()) && !other.cancelled
                            && !held.contains(other.getId())) {
                        dropReason = SINGLE_INSTANCE_ID_QUEUED;
                    }
                }
            }
            if (dropReason == 0) {
                try {
                    (params.persistent ? persistentQueue : nonPersistentQueue).insert(holder);
                    held.add(holder.getId());
                } catch (RuntimeException e) {
                    dropReason = NOT_PERSISTED;
                    failure = e;
                }
            }
        }
        if (dropReason != 0) {
            cancel(holder, dropReason, failure);
            return;
        }
        try {
            job.onAdded();
        } finally {
            synchronized (lock) {
                held.remove(holder.getId());
                wake();
            }
        }
    }

    /** Starts a consumer when waiting jobs outnumber the idle ones, and wakes the waiting consumers. */
    private void wake() {
        synchronized (lock) {
            int waiting = 0;
            for (JobHolder holder : all()) {
                if (!held.contains(holder.getId()) && !holder.cancelled) waiting++;
            }
            int loadFactor = Math.max(1, config.getLoadFactor());
            int wanted = Math.min(config.getMaxConsumerCount(),
                    Math.max(config.getMinConsumerCount(), (waiting + loadFactor - 1) / loadFactor));
            if (waiting > consumers - activeConsumers && consumers < wanted) {
                consumers++;
                daemon(this::consume, "JobConsumer-" + consumers).start();
            }
            lock.notifyAll();
        }
    }

    private void consume() {
        JobHolder holder;
        while ((holder = take()) != null) {
            try {
                run(holder);
            } finally {
                synchronized (lock) {
                    activeConsumers--;
                    wake();
                }
            }
        }
    }

    /** Waits for a job this consumer may run; null when it has been idle for the keep-alive time. */
    private JobHolder take() {
        synchronized (lock) {
            long idleUntil = System.currentTimeMillis() + config.getConsumerKeepAliveMs();
            while (true) {
                long now = System.currentTimeMillis();
                long[] wakeAt = {Long.MAX_VALUE};
                JobHolder next = next(now, wakeAt);
                if (next != null) {
                    held.add(next.getId());
                    busyKeys.addAll(keys(next));
                    next.runCount++;
                    queueOf(next).update(next);
                    activeConsumers++;
                    return next;
                }
                if (consumers > config.getMinConsumerCount()) {
                    if (now >= idleUntil) {
                        consumers--;
                        return null;
                    }
                    wakeAt[0] = Math.min(wakeAt[0], idleUntil);
                }
                try {
                    if (wakeAt[0] == Long.MAX_VALUE) lock.wait();
                    else lock.wait(Math.max(1, wakeAt[0] - now));
                } catch (InterruptedException e) {
                    consumers--;
                    return null;
                }
            }
        }
    }

    /**
     * The first job, by priority then age, that is free to run. A group's (or single-instance id's)
     * first job holds back the rest of its group, also while it waits for its delay or the network.
     */
    private JobHolder next(long now, long[] wakeAt) {
        NetworkUtil networkUtil = config.getNetworkUtil();
        int network = networkUtil == null ? NetworkUtil.UNMETERED : networkUtil.getNetworkStatus(config.getAppContext());
        List<JobHolder> jobs = all();
        Collections.sort(jobs, (a, b) -> a.getPriority() != b.getPriority()
                ? Integer.compare(b.getPriority(), a.getPriority())
                : Long.compare(a.getInsertionOrder(), b.getInsertionOrder()));
        Set<String> blocked = new HashSet<>(busyKeys);
        for (JobHolder holder : jobs) {
            if (held.contains(holder.getId()) || holder.cancelled) continue;
            List<String> keys = keys(holder);
            if (Collections.disjoint(keys, blocked)) {
                if (holder.getDelayUntil() > now) {
                    wakeAt[0] = Math.min(wakeAt[0], holder.getDelayUntil());
                } else if (holder.getRequiredNetworkType() <= network) {
                    return holder;
                }
            }
            blocked.addAll(keys);
        }
        return null;
    }

    private void run(JobHolder holder) {
        Throwable failure = null;
        try {
            holder.getJob().onRun();
        } catch (Throwable t) {
            failure = t;
        }
        RetryConstraint retry = null;
        int reason = CANCELLED_VIA_SHOULD_RE_RUN;
        if (failure != null && !holder.cancelled) {
            if (holder.getRunCount() >= RETRY_LIMIT) {
                reason = REACHED_RETRY_LIMIT;
            } else {
                try {
                    retry = holder.getJob().shouldReRunOnThrowable(failure, holder.getRunCount(), RETRY_LIMIT);
                } catch (Throwable t) {
                    Log.w(TAG, "shouldReRunOnThrowable failed", t);
                }
            }
        }
        boolean again;
        synchronized (lock) {
            JobQueue queue = queueOf(holder);
            again = failure != null && retry != null && !holder.cancelled;
            if (again) {
                holder.delayUntil = System.currentTimeMillis() + retry.newDelayInMs;
                queue.update(holder);
            } else {
                queue.remove(holder);
            }
            held.remove(holder.getId());
            busyKeys.removeAll(keys(holder));
            if (failure != null && holder.cancelled) reason = CANCELLED_BY_TAGS;
        }
        if (failure != null && !again) {
            cancel(holder, reason, failure);
        }
    }

    private void cancel(JobHolder holder, int reason, Throwable throwable) {
        holder.cancelled = true;
        try {
            holder.getJob().onCancel(reason, throwable);
        } catch (Throwable t) {
            Log.w(TAG, "onCancel failed", t);
        }
    }

    private List<JobQueue> queues() {
        return Arrays.asList(persistentQueue, nonPersistentQueue);
    }

    private List<JobHolder> all() {
        List<JobHolder> jobs = new ArrayList<>(persistentQueue.findJobs(everyJob));
        jobs.addAll(nonPersistentQueue.findJobs(everyJob));
        return jobs;
    }

    private JobQueue queueOf(JobHolder holder) {
        return persistentQueue.findJobById(holder.getId()) != null ? persistentQueue : nonPersistentQueue;
    }

    private static List<String> keys(JobHolder holder) {
        List<String> keys = new ArrayList<>(2);
        if (holder.getGroupId() != null) keys.add("group:" + holder.getGroupId());
        if (holder.getSingleInstanceId() != null) keys.add("single:" + holder.getSingleInstanceId());
        return keys;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
