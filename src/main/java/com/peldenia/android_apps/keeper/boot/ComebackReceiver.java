/*
 * Schedules and shows a repeating comeback notification, but only for users with no stored email
 * address. onReceive keeps the context and returns early when the environment is restricted, the
 * device is not eligible, or an email is saved. It then routes by intent: the dismiss extra
 * cancels the notification, the COME_BACK action shows it, boot sets the saved alarm again, and
 * any other intent shows or re-arms depending on the saved time. Every alarm targets this receiver
 * with the COME_BACK action. Its time is kept in the "pre-install" preferences under alarm_time,
 * where -1 means none is saved.
 */
package com.peldenia.android_apps.keeper.boot;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peldenia.android_apps.keeper.R;

import java.util.Calendar;

import org.json.JSONObject;

import unnamed.ComebackConfig;
import unnamed.ComebackNotifier;
import unnamed.DebugLog;
import unnamed.Eligibility;
import unnamed.EnvironmentUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;

public class ComebackReceiver extends BroadcastReceiver {
    private static final String CLASS_NAME = "com.peldenia.android_apps.keeper.boot.ComebackReceiver";

    /**
     * Set at the start of each onReceive and read by every helper, so the helpers work only after
     * that assignment.
     */
    Context context;
    ComebackConfig comebackConfig;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (EnvironmentUtils.isRestricted()) {
            return;
        }

        if (!Eligibility.isEligible(context)) {
            return;
        }

        if (hasEmailAddress()) {
            return;
        }

        // Built only after the early returns; showComebackNotification and isAlarmInFuture read
        // it.
        comebackConfig = new ComebackConfig(context);

        // The extra is checked first, so an intent carrying it counts as a dismissal even if its
        // action is COME_BACK.
        if (intent.hasExtra("come_back_notification_extra")) {
            ComebackNotifier.cancel(context);
            scheduleAlarm(comebackConfig.getNextAlarmTime());
            DebugLog.log(context, "canceling comeback notification");
        } else if ("com.peldenia.android_apps.keeper.boot.action.COME_BACK".equals(intent.getAction())) {
            showComebackNotification();
            scheduleAlarm(comebackConfig.getNextAlarmTime());
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Alarms set through AlarmManager do not survive a reboot, so the saved time is set
            // again. When none is saved (-1), nothing is scheduled.
            long alarmTime = getAlarmTime();
            if (alarmTime != -1) {
                scheduleAlarm(alarmTime);
            }
        } else {
            // For other intents, the notification is shown and the alarm moved to the next time
            // when no time is saved or the saved time is later than the config's next alarm time;
            // otherwise the saved time is kept. Example: saved 5000 and next 3000 shows now, while
            // saved 2000 keeps 2000.
            long alarmTime = getAlarmTime();
            if (alarmTime == -1 || isAlarmInFuture(alarmTime)) {
                showComebackNotification();
                scheduleAlarm(comebackConfig.getNextAlarmTime());
            } else {
                scheduleAlarm(alarmTime);
            }
        }
    }

    private int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void showComebackNotification() {
        String contentTitle = context.getString(R.string.comeback_notification_title);
        String contentText = context.getString(R.string.comeback_notification_text);
        String activityButtonText = "";
        String pendingIntentButtonText = "";

        // The first special day matching today's day of the month replaces the defaults. Text and
        // button labels fall back to empty strings, and the title falls back to the resource
        // title.
        for (int i = 0; i < comebackConfig.specialDays.size(); i++) {
            JSONObject dayConfig = comebackConfig.specialDays.get(i);
            int specialDay = dayConfig.optInt("day");
            if (specialDay == getDayOfMonth()) {
                contentTitle = comebackConfig.optString(dayConfig, "contentTitle", contentTitle);
                contentText = comebackConfig.optString(dayConfig, "contentText", "");
                activityButtonText = comebackConfig.optString(dayConfig, "openAppButton", "");
                pendingIntentButtonText = comebackConfig.optString(dayConfig, "dismissNotificationButton", "");
                break;
            }
        }

        DebugLog.log(context, "showing comeback notification");
        ComebackNotifier.show(context, contentTitle, contentText, activityButtonText, pendingIntentButtonText);
    }

    private boolean isAlarmInFuture(long alarmTime) {
        return alarmTime > comebackConfig.getNextAlarmTime();
    }

    private void scheduleAlarm(long alarmTimeMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarmTimeMillis);

        // The target class, action and request code 0 are the same on every call, so each call
        // refers to the same PendingIntent.
        Intent comebackIntent = new Intent().setClass(context, ComebackReceiver.class).setAction("com.peldenia.android_apps.keeper.boot.action.COME_BACK");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, comebackIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first drops any older alarm for this intent. RTC uses wall-clock time and
        // does not wake the device.
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC, alarmTimeMillis, pendingIntent);
        // Saved after scheduling so that boot and later broadcasts can read it back through
        // getAlarmTime.
        setAlarmTime(alarmTimeMillis);
    }

    private long getAlarmTime() {
        return context.getSharedPreferences("pre-install", Context.MODE_PRIVATE).getLong("alarm_time", -1);
    }

    private void setAlarmTime(long alarmTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pre-install", Context.MODE_PRIVATE).edit();
        editor.putLong("alarm_time", alarmTime).apply();
    }

    /**
     * Any non-empty stored email address stops all comeback handling in onReceive.
     */
    private boolean hasEmailAddress() {
        String emailAddress = PreferenceStore.getString("email_address");
        return !StringUtils.isEmpty(emailAddress);
    }
}
