/*
 * Builds the two queues the job manager asks for, wraps each in a CachedJobQueue, and keeps a
 * reference to each so callers can query pending jobs directly. The persistent queue is
 * SQLite-backed and stores jobs with Java serialization. The other queue lives only in memory.
 * Each lateinit field stays unset until the matching create method has been called, and reading it
 * before then throws.
 */
package com.jallelio.job

import com.birbit.android.jobqueue.JobQueue
import com.birbit.android.jobqueue.QueueFactory
import com.birbit.android.jobqueue.cachedQueue.CachedJobQueue
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.inMemoryQueue.SimpleInMemoryPriorityQueue
import com.birbit.android.jobqueue.persistentQueue.sqlite.SqliteJobQueue

class JobQueueFactory : QueueFactory {
    private val jobSerializer: SqliteJobQueue.JavaSerializer = SqliteJobQueue.JavaSerializer()

    lateinit var persistentQueue: CachedJobQueue
    lateinit var nonPersistentQueue: CachedJobQueue

    override fun createPersistentQueue(
        configuration: Configuration,
        sessionId: Long
    ): JobQueue {
        persistentQueue = CachedJobQueue(
            SqliteJobQueue(
                configuration, sessionId,
                jobSerializer
            )
        )
        return persistentQueue
    }

    override fun createNonPersistent(
        configuration: Configuration,
        sessionId: Long
    ): JobQueue {
        nonPersistentQueue = CachedJobQueue(
            SimpleInMemoryPriorityQueue(
                configuration,
                sessionId
            )
        )
        return nonPersistentQueue
    }
}
