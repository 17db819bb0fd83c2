/*
 * Posts or clears a single reminder notification asking the user to come back. showNotification
 * stops early when there is no context or the app is active. When an email address is stored, it
 * clears the notification instead of posting one. Otherwise it builds a tap intent that opens
 * ResultsActivity and a dismiss intent broadcast to ComebackReceiver, both tagged with the
 * come_back_notification_extra flag, and posts them under the fixed id 1919. cancelNotification
 * uses the same id, so it removes whatever was last posted, and each new post replaces the
 * previous one.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.boot.ComebackReceiver;

import java.util.Calendar;

public class ComebackNotifier {
    private static final String TAG = "aud";

    public static void showComebackNotification(Context context) {
        // Passes no action labels, so the notification gets no buttons and only the tap and
        // dismiss intents apply.
        showNotification(context, context.getString(R.string.come_back_notification), context.getString(R.string.desc_come_back_notification), null, null);
    }

    public static void showNotification(Context context, String title, String description, String action1Description, String action2Description) {
        if (context == null) return;
        if (AppState.isActive()) return;
        String emailAddress = DatabaseManager.getString("email_address");
        // A non-empty stored email address suppresses the notification and also removes one that
        // is already showing.
        if (!TextUtils.isEmpty(emailAddress)) {
            ComebackNotifier.cancelNotification(context);
            return;
        }
        Intent resultIntent = new Intent(context.getApplicationContext(), ResultsActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("come_back_notification_extra", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, resultIntent, 0);
        Intent deleteIntent = new Intent(context.getApplicationContext(), ComebackReceiver.class);
        deleteIntent.putExtra("come_back_notification_extra", true);
        // FLAG_UPDATE_CURRENT makes an existing matching broadcast PendingIntent take this
        // intent's extras instead of keeping its old ones.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        long when = Calendar.getInstance().getTimeInMillis();
        String defaultNotificationTitle = context.getResources().getString(R.string.come_back_notification);
        // Without a description the given title is shown as the text
        if(StringUtils.isBlank(description)){
            description = title;
        }

        // Runs after the description fallback, so when both are blank the text stays blank and
        // only the title falls back to the default string.
        if(StringUtils.isBlank(title)){
            title = defaultNotificationTitle;
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext(), NotificationChannelType.REMINDERS.getChannelId())
                        .setWhen(when)
                        .setOngoing(false)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSmallIcon(R.drawable.status_notification)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(deletePendingIntent)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                        .setChannelId(NotificationChannelType.REMINDERS.getChannelId());

        // The second label is added first and fires the dismiss intent, while the first label
        // fires the same intent as tapping the notification.
        if(!StringUtils.isBlank(action2Description)){
            mBuilder.addAction(R.drawable.ic_lock_dark,action2Description,deletePendingIntent);
        }

        if(!StringUtils.isBlank(action1Description)){
            mBuilder.addAction(R.drawable.ic_lock_dark,action1Description,contentIntent);
        }

        mNotificationManager.notify(1919, mBuilder.build());
    }

    public static void cancelNotification(Context context) {
        if (context == null) return;
        NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1919);
        }
    }
}
