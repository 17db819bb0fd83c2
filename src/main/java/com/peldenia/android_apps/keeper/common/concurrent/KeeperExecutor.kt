/*
 * Provides one shared thread pool, created when the object is initialized, sized to the processor
 * count and fed by an unbounded queue.
 */
package com.peldenia.android_apps.keeper.common.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Common fixed-size executor with one thread per available processor core.
 */
object KeeperExecutor {

    private val NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()
    private const val KEEP_ALIVE_TIME = 1L
    private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    /**
     * Because the queue is unbounded, the pool never grows past its core size, and extra tasks
     * wait here instead of being rejected.
     */
    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()

    @JvmStatic
    val executor: ExecutorService = createExecutor()

    /**
     * Core and maximum sizes are equal, so the keep-alive time only applies to threads above the
     * core size, and idle core threads stay alive.
     */
    private fun createExecutor(): ExecutorService {
        return ThreadPoolExecutor(
            NUMBER_OF_CORES,
            NUMBER_OF_CORES,
            KEEP_ALIVE_TIME,
            KEEP_ALIVE_TIME_UNIT,
            workQueue
        )
    }
}
