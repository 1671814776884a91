/*
 * Process-wide entry point for queuing and cancelling jobs. It holds one queue factory and a job
 * manager that is created lazily. addJob and cancelJobsWithTags build the manager from the
 * application on first use. The pending-job properties and getJobHolder read the factory's queues
 * directly, so they throw until those queues have been created.
 */
package com.jallelio.job

import android.content.Context

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobHolder
import com.birbit.android.jobqueue.TagConstraint
import com.jallelio.support.app.AppService

object JobsService {

    private val jobQueueFactory: JobQueueFactory = JobQueueFactory()

    val persistentPendingJobs: Set<JobHolder>
        get() = jobQueueFactory.persistentQueue.findJobs(JobConstraint())

    val nonPersistentPendingJobs: Set<JobHolder>
        get() = jobQueueFactory.nonPersistentQueue.findJobs(JobConstraint())

    private var jobsManager: JobsManager? = null

    @Throws(Throwable::class)
    fun start(context: Context) {
        jobsManager = JobsManager(context, jobQueueFactory)
    }

    @Synchronized
    private fun checkService() {
        // Any failure in start is swallowed and leaves jobsManager null, so the safe calls in
        // addJob and cancelJobsWithTags silently skip their work.
        runCatching { if (jobsManager === null) start(AppService.app) }
    }

    fun getJobHolder(id: String): JobHolder? {
        return jobQueueFactory.persistentQueue.findJobById(id)
    }

    fun addJob(job: Job) {
        checkService()
        jobsManager?.addJobInBackground(job)
    }

    fun cancelJobsWithTags(vararg tags: String) {
        checkService()
        jobsManager?.cancelJobsInBackground(null, TagConstraint.ALL, *tags)
    }
}
