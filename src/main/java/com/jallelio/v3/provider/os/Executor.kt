package com.jallelio.v3.provider.os

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Object who provider easy way to low object, for reduce the UI
 * delay to acceptable levels.
 */
object Executor {

    /**
     * Handler to manage UI queues
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Instance to manage a thread (leak out the object)
     */
    val cachedThreadService: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Single thread service to manage all repository queues
     */
    private val repositorySingleThreadService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Single thread service to manage all network queues
     */
    private val networkSingleThreadService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Used to send the process into UI.
     * @param f: Lambda (Unit) to execute into UI
     * @return True if the lambda was sent in the queue, otherwise will
     * return false.
     */
    fun runOnUI(f: () -> Unit): Boolean {
        // The lambda always runs later on the main thread, even when called from it. False means
        // the main looper is exiting.
        return uiHandler.post{
            f()
        }
    }

    /**
     * Used to send the process into UI, with a delay time.
     * @param delay: Delay time before execute the lambda queue
     * (at milliseconds).
     * @param f: Lambda (Unit) to execute into UI
     * @return True if the lambda was sent in the queue, otherwise will
     * return false.
     */
    fun runOnUIDelayed(delay: Long, f: () -> Unit): Boolean {
        // The delay is measured on uptime, so time in deep sleep is not counted. True means the
        // lambda was queued, not that it will run.
        return uiHandler.postDelayed({
            f()
        }, delay)
    }

    // Used to manage in async process

    /**
     * Used to send data in async with cached threads
     * @param f: Lambda (Unit) to manage all desired process in async
     */
    fun doAsync(f: () -> Unit) {
        // Creates a new thread whenever none is idle, so the number of concurrent tasks is
        // unbounded.
        cachedThreadService.execute( f )
    }

    // Used to single processes, to prevent erros

    /**
     * Used to send data in single thread to manage all
     * low process into the repository.
     * @param f: Lambda (Unit) to manage all desired process
     * into the repositories.
     */
    fun postToRepository(f: () -> Unit) {
        // Tasks run one at a time in submission order. If one throws, a new worker replaces the
        // thread and later tasks still run.
        repositorySingleThreadService.execute(
            f
        )
    }

    /**
     * Used to send data in single thread to manage all
     * network process.
     * @param f: Lambda (Unit) to execute into network.
     */
    fun postToNetwork(f: () -> Unit) {
        // A separate queue, so a slow network call never delays repository work.
        networkSingleThreadService.execute(
            f
        )
    }

}
