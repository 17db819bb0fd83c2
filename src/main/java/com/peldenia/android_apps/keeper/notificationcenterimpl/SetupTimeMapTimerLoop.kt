/*
 * Refreshes timestamps every minute until the view model's cleared flag is set.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import android.text.format.DateUtils
import kotlinx.coroutines.delay

internal suspend fun NotificationViewModel.setupTimeMapTimerLoop() {
    while (!isCleared.get()) {
        runRefreshTimestamps()

        delay(DateUtils.MINUTE_IN_MILLIS)
    }
}
