package com.peldenia.android_apps.keeper.common.boot

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.peldenia.android_apps.keeper.KeeperApp
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 61: on a device where nobody has signed up, the comeback alarm's broadcast (delivered to the manifest's
 * receiver) posts the reminder, which opens the vault, and sets the alarm for the next configured slot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = KeeperApp::class)
class ComebackReceiverTest {

    @Test
    fun comebackAlarmPostsTheReminderAndSetsTheNextAlarm() {
        val app: Application = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.peldenia.android_apps.keeper.boot.action.COME_BACK").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(ComebackNotification.COMEBACK_NOTIFICATION_ID)
        assertNotNull("no reminder posted", posted)
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(VaultActivityReference.ACTIVITY_CLASS.name, opens.component?.className)
        assertTrue(opens.getBooleanExtra(ComebackNotification.COME_BACK_NOTIFICATION_EXTRA, false))

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull("no next alarm", alarm)
        // the next configured slot (to the second: the config keeps the current time's milliseconds)
        assertEquals(ComebackReceiverConfig(app).nextNotificationTime() / 1000, alarm!!.triggerAtMs / 1000)
    }
}
