/*
 * Drives the comeback reminder cycle. Each broadcast stops early on a device reported as rooted,
 * when required app splits are missing, or when an email address is stored. Otherwise it loads the
 * schedule and acts on the intent. A dismissal broadcast carrying the notification extra clears
 * the notification and schedules the next slot. The receiver's own alarm action shows a reminder
 * and schedules the next slot. Boot re-arms the saved alarm time. Any other broadcast shows a
 * reminder now, unless a saved alarm is still due at or before the next slot. Every scheduled time
 * is stored under alarm_time in the "pre-install" preferences.
 */
package com.peldenia.android_apps.keeper.common.boot;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.utils.RootUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import java.util.Calendar;

import org.json.JSONObject;

public class ComebackReceiver extends BroadcastReceiver {

    private static final String COMEBACK_INTENT = "com.peldenia.android_apps.keeper.boot.action.COME_BACK";
    private static final String PRE_INSTALL = "pre-install";
    private static final String ALARM_TIME = "alarm_time";
    private static final long ALARM_NOT_SET = -1L;
    private static final String TAG = "com.peldenia.android_apps.keeper.common.boot.ComebackReceiver";

    /**
     * Assigned at the start of onReceive and read by every helper, so the helpers only work after
     * that assignment.
     */
    Context context;
    /**
     * Rebuilt for each broadcast after the early exits; showNotification reads its sorted config
     * list directly.
     */
    ComebackReceiverConfig comebackReceiverConfig;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (RootUtil.isDeviceRooted()) {
            return;
        }

        if (MissingSplitsManagerFactory.create(context).isMissingRequiredSplits()) return;

        if (userSignedUp()) return;

        // get json config
        comebackReceiverConfig = new ComebackReceiverConfig(context);

        // This test comes before the action checks, so any intent carrying the extra is handled as
        // a dismissal whatever its action.
        if (intent.hasExtra(ComebackNotification.COME_BACK_NOTIFICATION_EXTRA)) {
            ComebackNotification.clearComebackNotification(context);
            startComebackAlarm(comebackReceiverConfig.nextNotificationTime());

        } else if (COMEBACK_INTENT.equals(intent.getAction())) {
            showNotification();
            startComebackAlarm(comebackReceiverConfig.nextNotificationTime());

        } else if (android.content.Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // After a reboot the saved time is re-armed unchanged, even if it has already passed.
            // With nothing saved, nothing is scheduled.
            long alarmTime = getAlarmTime();
            if (alarmTime != ALARM_NOT_SET) startComebackAlarm(alarmTime);
        } else {
            long alarmTime = getAlarmTime();
            // Example: a saved alarm for the 20th while the next slot is the 15th is later than
            // that slot, so a reminder is shown now and the alarm moves to the 15th. A saved alarm
            // for the 10th is kept as it is.
            if (alarmTime == ALARM_NOT_SET || alarmGreaterThanNextNoficationTime(alarmTime)) {
                showNotification();
                startComebackAlarm(comebackReceiverConfig.nextNotificationTime());
            } else {
                startComebackAlarm(alarmTime);
            }
        }
    }

    /**
     * Only the day of the month is compared, so an entry matches that day in every month.
     */
    private int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    private void showNotification() {

        // set defaults
        String contentTitle = context.getString(R.string.keeper);
        String contentText = context.getString(R.string.tour_notification_title2);
        String openAppButton = "";
        String dismissNotificationButton = "";

        // get text from json config
        for (int i = 0; i < comebackReceiverConfig.config.size(); i++) {
            JSONObject jsonObject = comebackReceiverConfig.config.get(i);

            // Because the config is sorted by day, the first entry for today wins, and its hour is
            // not checked. With no entry for today the defaults stay and no buttons are added.
            if (jsonObject.optInt("day") != today()) continue;

            contentTitle = comebackReceiverConfig.getText(jsonObject, "contentTitle", contentTitle);
            // A missing text resolves to "", which ComebackNotification then replaces with the
            // title.
            contentText = comebackReceiverConfig.getText(jsonObject, "contentText", "");
            openAppButton = comebackReceiverConfig.getText(jsonObject, "openAppButton", "");
            dismissNotificationButton = comebackReceiverConfig.getText(jsonObject, "dismissNotificationButton", "");
            break;
        }

        ComebackNotification.showCustomComebackNotificationIfNeeded(
                context, contentTitle, contentText, openAppButton, dismissNotificationButton);
    }

    private void logNotification(JSONObject jsonObject) {}

    private boolean alarmGreaterThanNextNoficationTime(long alarmTime) {
        return (alarmTime > comebackReceiverConfig.nextNotificationTime());
    }

    private void startComebackAlarm(long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Intent in = new Intent()
                .setClass(context, ComebackReceiver.class)
                .setAction(COMEBACK_INTENT);
        // The fixed action and request code 0 always address the same PendingIntent. Cancelling
        // and then setting therefore replaces any earlier comeback alarm from this class.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, in, flags);
        alarmManager.cancel(pendingIntent);
        // RTC does not wake the device; the broadcast arrives when the device is next awake.
        alarmManager.set(AlarmManager.RTC, time, pendingIntent);
        // Saved so that later boot and generic broadcasts can re-arm the time or compare against
        // it.
        saveAlarmTime(time);
    }

    private long getAlarmTime() {
        SharedPreferences prefs = context.getSharedPreferences(PRE_INSTALL, Context.MODE_PRIVATE);
        // ALARM_NOT_SET (-1) means no time has been saved yet.
        return prefs.getLong(ALARM_TIME, ALARM_NOT_SET);
    }

    private void saveAlarmTime(long time) {
        SharedPreferences prefs = context.getSharedPreferences(PRE_INSTALL, Context.MODE_PRIVATE);
        prefs.edit().putLong(ALARM_TIME, time).apply();
    }

    private boolean userSignedUp() {
        return !StringUtil.isBlank(Database.getStringSetting("email_address"));
    }
}
