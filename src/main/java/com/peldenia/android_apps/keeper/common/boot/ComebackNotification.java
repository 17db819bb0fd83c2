/*
 * Posts or cancels the single comeback reminder notification. A reminder is shown only when a
 * context is given, the device is not reported as rooted and no email address is stored in
 * settings. Once an email exists, any posted reminder is cancelled instead. Tapping the
 * notification opens the vault activity. Swiping it away, or pressing the dismiss action,
 * broadcasts to ComebackReceiver with COME_BACK_NOTIFICATION_EXTRA set, which lets the receiver
 * tell that case apart from its alarm. Every post uses one fixed id, so a new reminder replaces
 * the previous one.
 */
package com.peldenia.android_apps.keeper.common.boot;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.utils.RootUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Calendar;

public class ComebackNotification {

    public static final int COMEBACK_NOTIFICATION_ID = NotificationId.ComebackNotification.getId();
    private final static String TAG = "ComebackNotification";
    public static final String COME_BACK_NOTIFICATION_EXTRA = "come_back_notification_extra";

    /**
     * Uses the app name string as the title and a tour string as the text, with no action buttons
     * because both labels are null.
     */
    public static void showCustomComebackNotificationIfNeeded(Context context) {
        showCustomComebackNotificationIfNeeded(
                context,
                context.getString(R.string.keeper),
                context.getString(R.string.tour_notification_title2),
                null,
                null);
    }

    public static void showCustomComebackNotificationIfNeeded(
            Context context,
            String contentTitle,
            String contentText,
            String openAppButton,
            String dismissNotificationButton) {

        if (context == null) return;
        if (RootUtil.isDeviceRooted()) return;

        // A non-empty stored email address ends the reminder: the posted notification is cancelled
        // and nothing new is built.
        String email = Database.getStringSetting("email_address");
        if (!TextUtils.isEmpty(email)) {
            clearComebackNotification(context);
            return;
        }

        Intent notificationIntent = new Intent(context.getApplicationContext(), VaultActivityReference.ACTIVITY_CLASS);
        // NEW_TASK is required because the activity is started from outside an activity context.
        // CLEAR_TOP brings an existing vault activity forward instead of stacking a second one.
        notificationIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra(COME_BACK_NOTIFICATION_EXTRA, true);

        int requestId = 0;
        int flags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent openAppIntent = PendingIntent.
                getActivity(context.getApplicationContext(), requestId, notificationIntent, flags);

        Intent dismissIntent = new Intent(context.getApplicationContext(), ComebackReceiver.class);
        dismissIntent.putExtra(COME_BACK_NOTIFICATION_EXTRA, true);

        // UPDATE_CURRENT makes an existing broadcast PendingIntent with request code 0 take this
        // intent's extras rather than keep old ones.
        int operation = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent dismisPendingIntent = PendingIntent.getBroadcast(context, 0, dismissIntent, operation);

        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        long when = Calendar.getInstance().getTimeInMillis();
        String title = context.getResources().getString(R.string.keeper);
        // A blank or null title falls back to the app name. The text starts out as the given
        // title, so a blank contentText makes the body repeat it. For example, title "Hello" with
        // text "" shows "Hello" twice.
        if (!StringUtil.isBlank(contentTitle)) title = contentTitle;
        String text = contentTitle;
        if (!StringUtil.isBlank(contentText)) text = contentText;

        // BigTextStyle lets long text expand past one line. Auto-cancel removes the notification
        // when it is tapped, and that tap does not reach the receiver.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), KeeperNotificationChannel.REMINDERS.getId())
                .setWhen(when)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.comeback_notification)
                .setAutoCancel(true)
                .setContentIntent(openAppIntent)
                .setDeleteIntent(dismisPendingIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setChannelId(KeeperNotificationChannel.REMINDERS.getId());
        // Buttons are added only for non-blank labels, dismiss first. With both labels set,
        // dismiss appears before open.
        if (!StringUtil.isBlank(dismissNotificationButton)) {
            builder.addAction(R.drawable.btn_trans_base10, dismissNotificationButton, dismisPendingIntent);
        }
        if (!StringUtil.isBlank(openAppButton)) {
            builder.addAction(R.drawable.btn_trans_base10, openAppButton, openAppIntent);
        }

        Notification notification = builder.build();
        // The fixed id lets clearComebackNotification cancel whatever reminder was last posted.
        notificationManager.notify(COMEBACK_NOTIFICATION_ID, notification);
    }

    /**
     * Does nothing for a null context or when no notification manager is returned.
     */
    public static void clearComebackNotification(Context context) {
        if (context == null) return;
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(COMEBACK_NOTIFICATION_ID);
        }
    }

}
