/*
 * Builds the intent that opens the notification center screen, so other modules depend only on
 * NotificationCenterIntentApi and never reference the activity class directly.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl.intent

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.notificationcenterapi.intent.NotificationCenterIntentApi
import com.peldenia.android_apps.keeper.notificationcenterimpl.NotificationCenterActivity
import javax.inject.Inject

class NotificationCenterIntentImpl @Inject constructor() : NotificationCenterIntentApi {

    /**
     * Delegates to the activity's companion factory, so the intent is built in one place.
     */
    override fun createIntent(context: Context): Intent {
        return NotificationCenterActivity.createIntent(context)
    }
}
