// Stand-in for the Birbit android-priority-jobqueue NetworkUtil, written from the app's calls
// (api.network.JobsNetworkManager): tells JobManager whether jobs needing the network may run.
package com.birbit.android.jobqueue.network;

import android.content.Context;

public interface NetworkUtil {
    int DISCONNECTED = 0;
    int METERED = 1;
    int UNMETERED = 2;

    /** One of DISCONNECTED, METERED, UNMETERED. */
    int getNetworkStatus(Context context);
}
