/*
 * Shows and dismisses the progress screen during subfolder conversion: showProgressScreen launches
 * ProgressActivity with a two-minute timeout, and hideProgressScreen sends a local broadcast one
 * second later to close it.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.common.util.ProgressActivity

class ProgressDisplayImpl(context: Context): SubfolderConverter.ProgressDisplay {

    private val applicationContext = context.applicationContext
    private val timeoutMillis: Long = DateUtils.MINUTE_IN_MILLIS * 2

    companion object {
        private const val TAG = "ProgressDisplayImpl"
    }

    override fun showProgressScreen() {
        val progressIntent = ProgressActivity.createIntent(applicationContext, timeoutMillis)
        // Required because the activity is started from the application context rather than from
        // an Activity.
        progressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(progressIntent)
    }

    override fun hideProgressScreen() {
        val dismissDelayMillis: Long = DateUtils.SECOND_IN_MILLIS

        // The delayed post runs on the main looper, and the broadcast carries no extras, only the
        // action string.
        @Suppress("DEPRECATION")
        Handler(Looper.getMainLooper()).postDelayed({
            val dismissIntent = Intent("com.peldenia.android_apps.keeper.common.util.progressActivityFilter")
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(dismissIntent)
        }, dismissDelayMillis)
    }
}
