/*
 * Stand-in for firebase-perf (not served here), written from the app's one call,
 * FirebasePerfHttpClient.execute(client, request): the request runs on the given client, timed, and the
 * time is written to the device log under the tag "Perf".
 */
package com.google.firebase.perf.network

import org.apache.http.HttpResponse
import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpUriRequest

object FirebasePerfHttpClient {
    @JvmStatic
    fun execute(client: HttpClient, request: HttpUriRequest): HttpResponse {
        val start = System.nanoTime()
        try {
            return client.execute(request)
        } finally {
            android.util.Log.v("Perf", "${request.method} ${request.uri} ${(System.nanoTime() - start) / 1_000_000} ms")
        }
    }
}
