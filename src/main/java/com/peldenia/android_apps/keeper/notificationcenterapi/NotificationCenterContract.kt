/*
 * Launches the notification center with an intent from a context-built provider and maps the
 * returned result code to a NotificationCenterResult subtype.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.notificationcenterapi.di.NotificationCenterIntentApiProvider

/**
 * Activity result contract for opening the notification center.
 */
class NotificationCenterContract : ActivityResultContract<NotificationCenterParams, NotificationCenterResult>() {

    override fun createIntent(context: Context, input: NotificationCenterParams): Intent {
        return NotificationCenterIntentApiProvider(
            context
        ).getIntentApi().createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): NotificationCenterResult {
        // Codes 200 and 201 carry a uid extra for a record or a shared folder; every other code,
        // 100 included, yields Error built from the message extra.
        return when (resultCode) {
            // A missing Intent or extra becomes an empty string, never null.
            200 -> NotificationCenterResult.OpenRecord(
                intent?.getStringExtra("uid") ?: ""
            )

            201 -> NotificationCenterResult.OpenSharedFolder(
                intent?.getStringExtra("uid") ?: ""
            )

            100 -> NotificationCenterResult.Error(
                intent?.getStringExtra("message") ?: ""
            )

            else -> NotificationCenterResult.Error(
                intent?.getStringExtra("message") ?: ""
            )
        }
    }
}
