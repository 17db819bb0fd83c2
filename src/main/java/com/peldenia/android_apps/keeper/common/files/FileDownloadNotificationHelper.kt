/*
 * Shows one download notification and updates it through its stages. The start call posts an
 * indeterminate progress notification that opens the record's detail screen when tapped. The
 * failed and successful calls reuse the same builder and notification id, so they replace that
 * notification. They change only its text, icon and progress bar, and keep the title, large icon,
 * auto-cancel and tap action set at start. For that reason notifyDownloadStart should run first on
 * the same helper instance.
 */
package com.peldenia.android_apps.keeper.common.files

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.notification.NotificationId
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference
import com.peldenia.android_apps.keeper.resources.R

import javax.inject.Inject

class FileDownloadNotificationHelper @Inject constructor(
        context: Context,
        private val resourceProvider: ResourceProvider) {

    companion object {

        /**
         * Every notify call in this class posts under this one id, so each call replaces the
         * earlier notification instead of adding a new one.
         */
        private val FileDownloadNotificationId =
                NotificationId.FileDownloadNotification.id

        /**
         * Builds the helper without injection and gives it a resource provider based on the
         * application context.
         */
        fun newInstance(context: Context) = FileDownloadNotificationHelper(
                context, AndroidResourceProvider(context.applicationContext))
    }

    private val applicationContext: Context = context.applicationContext

    private val notificationManager: NotificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each helper keeps one builder for its whole life, and every notify method changes it; fields
     * set in one call stay in the notifications posted after it.
     */
    private val notificationBuilder =
            NotificationCompat.Builder(applicationContext, KeeperNotificationChannel.CRITICAL.id)

    fun notifyDownloadStart(recordUid: String, fileId: String) {
        notificationBuilder.setContentTitle(getString(R.string.files_downloading_file))
                .setContentText(getString(R.string.files_download_in_progress))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher))
        // Max 0, progress 0 and indeterminate true show an animated bar with no percentage; the
        // later calls pass false to remove the bar.
        notificationBuilder.setProgress(0, 0, true)
        notificationBuilder.setAutoCancel(true)
        // The record uid and file id reach the detail activity as the "params" extra.
        val params = DetailLogicParams.ViewRecordParams(recordUid).fileId(fileId)
        val intent = Intent(applicationContext, DetailActivityReference.ACTIVITY_CLASS)
        intent.putExtra("params", params)

        // Request code 0 with FLAG_UPDATE_CURRENT makes a later start call overwrite the extras of
        // an existing matching pending intent, so a tap opens the latest record and file;
        // FLAG_ONE_SHOT lets it be sent once.
        val pIntent = PendingIntent.getActivity(applicationContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.setContentIntent(pIntent)
        notificationManager.notify(FileDownloadNotificationId, notificationBuilder.build())
    }

    fun notifyDownloadFailed() {
        // The title is not reset here, so it keeps the text set by notifyDownloadStart.
        notificationBuilder.setContentText(getString(R.string.files_download_failed))
                .setProgress(0, 0, false)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
        notificationManager.notify(FileDownloadNotificationId, notificationBuilder.build())
    }

    fun notifyDownloadSuccessful() {
        notificationBuilder.setContentText(getString(R.string.files_download_complete))
                .setProgress(0, 0, false)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
        notificationManager.notify(FileDownloadNotificationId, notificationBuilder.build())
    }

    private fun getString(resId: Int): String = resourceProvider.getString(resId)
}
