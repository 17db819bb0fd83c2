/*
 * Reports whether this instance's previous check fell within the given number of seconds, stamping
 * every call as the new last check.
 */
package com.peldenia.android_apps.keeper.common.logout.sso

import java.util.concurrent.atomic.AtomicLong

class RunFrequencyHelper {

    private val lastCheckTime: AtomicLong = AtomicLong(0)

    fun checkedWithinSeconds(minimumSecondsBetweenRuns: Int): Boolean{
        val currentTime: Long = System.currentTimeMillis()
        return currentTime - (minimumSecondsBetweenRuns * 1000) <= lastCheckTime.getAndSet(currentTime)
    }

    companion object {
        private const val TAG = "RunFrequencyHelper"
    }
}
