// Stand-in for the Birbit android-priority-jobqueue Configuration, written from the app's calls
// (job.JobsManager): the six settings the app gives its JobManager.
package com.birbit.android.jobqueue.config;

import android.content.Context;

import com.birbit.android.jobqueue.QueueFactory;
import com.birbit.android.jobqueue.network.NetworkUtil;

public class Configuration {
    private final Builder b;

    private Configuration(Builder b) {
        this.b = b;
    }

    public Context getAppContext() {
        return b.appContext;
    }

    /** Null when none was set: every job then counts as having the network it needs. */
    public NetworkUtil getNetworkUtil() {
        return b.networkUtil;
    }

    public QueueFactory getQueueFactory() {
        return b.queueFactory;
    }

    /** Consumer threads that stay when idle. */
    public int getMinConsumerCount() {
        return b.minConsumerCount;
    }

    public int getMaxConsumerCount() {
        return b.maxConsumerCount;
    }

    /** Waiting jobs per consumer thread: more waiting jobs bring more consumers, up to the maximum. */
    public int getLoadFactor() {
        return b.loadFactor;
    }

    /** How long a consumer above the minimum waits for work before it ends. */
    public long getConsumerKeepAliveMs() {
        return b.consumerKeepAliveSeconds * 1000L;
    }

    public static final class Builder {
        private final Context appContext;
        private NetworkUtil networkUtil;
        private QueueFactory queueFactory;
        private int minConsumerCount = 0;
        private int maxConsumerCount = 1;
        private int loadFactor = 1;
        private int consumerKeepAliveSeconds = 15;

        public Builder(Context context) {
            this.appContext = context.getApplicationContext();
        }

        public Builder networkUtil(NetworkUtil networkUtil) {
            this.networkUtil = networkUtil;
            return this;
        }

        public Builder queueFactory(QueueFactory queueFactory) {
            this.queueFactory = queueFactory;
            return this;
        }

        public Builder minConsumerCount(int count) {
            this.minConsumerCount = count;
            return this;
        }

        public Builder maxConsumerCount(int count) {
            this.maxConsumerCount = count;
            return this;
        }

        public Builder loadFactor(int loadFactor) {
            this.loadFactor = loadFactor;
            return this;
        }

        public Builder consumerKeepAlive(int seconds) {
            this.consumerKeepAliveSeconds = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
