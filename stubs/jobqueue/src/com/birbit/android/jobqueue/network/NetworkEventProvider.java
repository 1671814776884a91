// Stand-in for the Birbit android-priority-jobqueue NetworkEventProvider, written from the app's calls
// (api.network.JobsNetworkManager): a NetworkUtil that also reports changes wakes the waiting jobs.
package com.birbit.android.jobqueue.network;

public interface NetworkEventProvider {
    void setListener(Listener listener);

    interface Listener {
        void onNetworkChange(int networkStatus);
    }
}
