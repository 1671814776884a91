/*
 * Receives an HttpRequest task's result intent on completion, or notice of its cancellation.
 */
package com.jallelio.api.network

import android.content.Intent

interface HttpRequestCallback {

    fun onCompleted(intent: Intent?)

    fun onCanceled()

}
