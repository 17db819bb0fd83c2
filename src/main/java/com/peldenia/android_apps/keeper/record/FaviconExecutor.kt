/*
 * A shared pool of at most two threads with a queue of up to 100 tasks; idle threads end at once.
 */
package com.peldenia.android_apps.keeper.record

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object FaviconExecutor {
    @JvmStatic
    val faviconExecutor = ThreadPoolExecutor(0, 2,
        0L, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>(100))
}
