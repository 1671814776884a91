/*
 * Configures the job manager with its own network check, the shared queue factory, 10 to 20
 * consumers, a load factor of 15 and a consumer keep-alive of 120.
 */
package com.jallelio.job

import android.content.Context

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.jallelio.api.network.JobsNetworkManager

class JobsManager(context: Context, jobQueueFactory: JobQueueFactory) : JobManager(
    Configuration.Builder(context)
        .networkUtil(JobsNetworkManager(context))
        .queueFactory(jobQueueFactory)
        .minConsumerCount(10)
        .maxConsumerCount(20)
        .loadFactor(15)
        .consumerKeepAlive(120)
        .build()
)
