/*
 * Keeps one thread pool for the whole process, sized to the processor count and built when the
 * object is first used; callers reach it through a property or a static call.
 */
package com.peldenia.android_apps.keeper.concurrentapi

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object KeeperExecutor {

    private val NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()
    private const val KEEP_ALIVE_TIME = 1L
    private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    /**
     * Unbounded, so the pool never grows past its core size and extra tasks wait here instead.
     */
    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()

    /**
     * The renamed getter avoids a JVM signature clash with getExecutor().
     */
    @get:JvmName("executorInstance")
    val executor: ExecutorService = createExecutor()

    /** The same executor, for the callers that ask for it as a call. */
    @JvmStatic
    fun getExecutor(): ExecutorService = executor

    private fun createExecutor(): ExecutorService {
        return ThreadPoolExecutor(NUMBER_OF_CORES,       // Initial pool size
                NUMBER_OF_CORES,       // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                workQueue)
    }
}
