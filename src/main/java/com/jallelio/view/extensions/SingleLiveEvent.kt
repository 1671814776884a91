package com.jallelio.view.extensions

/**
 * Log tag for SingleLiveEvent messages.
 */
private const val TAG = "SingleLiveEvent"
