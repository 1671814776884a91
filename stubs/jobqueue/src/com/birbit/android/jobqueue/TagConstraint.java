// Stand-in for the Birbit android-priority-jobqueue TagConstraint, written from the app's calls
// (JobsService.cancelJobsWithTags).
package com.birbit.android.jobqueue;

public enum TagConstraint {
    /** A job matches when it carries every given tag. */
    ALL
}
