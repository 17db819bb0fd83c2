package com.peldenia.android_apps.keeper.notificationcenterapi.intent

import android.content.Context
import android.content.Intent

/**
 * Creates intents that open the notification center.
 */
interface NotificationCenterIntentApi {
    /**
     * Creates an intent that opens the notification center.
     * @param context Context to create the intent from
     */
    fun createIntent(context: Context): Intent
}
