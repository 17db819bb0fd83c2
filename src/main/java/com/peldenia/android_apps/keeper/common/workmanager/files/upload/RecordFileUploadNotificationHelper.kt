/*
 * Shows one upload notification for record files, reusing a single notification id so each call
 * replaces the previous state. notifyFileUploadStarted must run first: it builds the PendingIntent
 * that opens the record's detail screen and keeps it in a field. The success and failure
 * notifications reuse that intent, so calling them first attaches a null content intent. cancel
 * removes whichever state is currently shown.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.notification.NotificationId
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference
import javax.inject.Inject

class RecordFileUploadNotificationHelper @Inject constructor(context: Context,
                                                             private val resourceProvider: ResourceProvider) {
    private val applicationContext: Context = context.applicationContext
    private val notifyManager: NotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Stays null until notifyFileUploadStarted runs; each later start overwrites it.
     */
    private var pendingIntent: PendingIntent? = null

    fun notifyFileUploadStarted(fileRecordUid: String,
                                linkedUid: String) {

        val intent = buildFileIntent(fileRecordUid, linkedUid)
        // Request code 0 with FLAG_UPDATE_CURRENT makes a new start replace the extras of the
        // existing PendingIntent instead of adding a second one; FLAG_ONE_SHOT lets it fire once.
        pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = notificationBuilder()
                .setContentText(getString(R.string.file_upload_pleasewait))
                .setProgress(0, 0, true)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentIntent(pendingIntent)
        notifyManager.notify(NOTIFICATION_ID, notification.build())
    }

    fun displayFileUploadSuccessful() {
        // Max 0 with indeterminate false removes the spinning bar left by the started
        // notification, since the same id is reused.
        val notification = notificationBuilder()
                .setContentText(getString(R.string.files_upload_success))
                .setProgress(0, 0, false)
                .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setContentIntent(pendingIntent)
        notifyManager.notify(NOTIFICATION_ID, notification.build())
    }

    fun displayFileUploadFailed() {
        val notification = notificationBuilder()
                .setContentText(getString(R.string.files_upload_failed))
                .setProgress(0, 0, false)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentIntent(pendingIntent)
        notifyManager.notify(NOTIFICATION_ID, notification.build())
    }

    private fun notificationBuilder(): NotificationCompat.Builder {
        // Shared base for all three states: title, launcher large icon, auto-cancel on tap, and
        // the CRITICAL channel, which is set both in the constructor and through setChannelId.
        return NotificationCompat.Builder(applicationContext, KeeperNotificationChannel.CRITICAL.id)
                .setContentTitle(getString(R.string.encrypting_and_uploading_caps))
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setChannelId(KeeperNotificationChannel.CRITICAL.id)
    }

    private fun buildFileIntent(fileRecordUid: String,
                                linkedUid: String): Intent {
        val logicParams = DetailLogicParams.ViewRecordParams(linkedUid)
                .fileId(fileRecordUid)
        val intent = Intent(applicationContext, DetailActivityReference.ACTIVITY_CLASS)
        // CLEAR_TOP with SINGLE_TOP reuses an existing detail activity at the top instead of
        // stacking a new one; the params extra carries ViewRecordParams for linkedUid with
        // fileRecordUid set through fileId.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("params", logicParams as Parcelable)

        return intent
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    fun cancel() {
        notifyManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        private val NOTIFICATION_ID: Int = NotificationId.RecordFileUploadNotification.id
    }
}
