/*
 * Maps each push command name to a handler that turns the message bundle into a user-facing
 * action. MessagingCommandDispatcher resolves a constant with fromName, stores the sender uid with
 * setCurrentUid and then calls handle. Most handlers build an activity Intent with
 * buildActivityIntent, wrap it with buildPendingIntent and post it through showNotification, using
 * the constant's ordinal as the notification id; several then call startInternetSync. The static
 * currentUid is shared by all constants, so setCurrentUid must run before handle, and
 * startInternetSync and received_totp read whatever value was set last.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.DetailLoadActivity;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;

import org.json.JSONArray;

/**
 * Constant names must match incoming command strings exactly because fromName uses valueOf, and
 * reordering constants changes the notification ids taken from ordinal().
 */
public enum PushMessageType {
    /**
     * Plain alert whose tap opens ResultsActivity with the message id; only a positive label
     * reaches a listener.
     */
    simple_alert {
        @Override
        public void handle(Context context, Bundle b) {
            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    this,
                    null,
                    buildDefaultPendingIntent(context, getMessageId(b)),
                    context.getString(R.string.ok_button),
                    null,
                    "miscellaneous");
        }
    },

    /**
     * Tapping opens the URI from param1 with an ACTION_VIEW Intent; without param1 no notification
     * is posted.
     */
    launch {
        @Override
        public void handle(Context context, Bundle b) {
            if (TextUtils.isEmpty(getParam1(b))) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getParam1(b)));
            PendingIntent pendingIntent = buildPendingIntent(context, intent);

            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    this,
                    intent,
                    pendingIntent,
                    context.getString(R.string.ok_button),
                    context.getString(R.string.cancel),
                    "miscellaneous");
        }
    },

    /**
     * Same flow as simple_alert, but posted on the sharing channel.
     */
    email_accepted {
        @Override
        public void handle(Context context, Bundle b) {
            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    this,
                    null,
                    buildDefaultPendingIntent(context, getMessageId(b)),
                    context.getString(R.string.ok_button),
                    null,
                    NotificationChannelType.SHARING.getChannelId());
        }
    },

    /**
     * The tap opens ResultsActivity with auto_internet_sync set; posting and syncing are delegated
     * to showCriticalNotification.
     */
    sharing_request {
        @Override
        public void handle(Context context, Bundle b) {

            Intent intent = buildActivityIntent(context, ResultsActivity.class, getMessageId(b));
            intent.putExtra("auto_internet_sync", true);

            // When logged out, a stored flag asks for the pending share dialog to be shown later.
            if (!SessionManager.INSTANCE.isLoggedIn()) {
                DatabaseManager.putBoolean("show_pending_share_dialog", true);
            }
            PendingIntent pendingIntent = buildPendingIntent(context, intent);
            showCriticalNotification(context, getMessage(b), getMessageId(b), this, pendingIntent);
        }
    },

    /**
     * Opens DetailLoadActivity, adding the record uid only when getRecordUid returns a non-empty
     * value.
     */
    sharing_notice {
        @Override
        public void handle(Context context, Bundle b) {
            String recordUid = getRecordUid(b);

            Intent intent = buildActivityIntent(context, DetailLoadActivity.class, getMessageId(b));
            if (!TextUtils.isEmpty(recordUid)) {
                intent.putExtra("record_server_uid", recordUid);
            }
            PendingIntent pendingIntent = buildPendingIntent(context, intent);
            // Here the OK label goes in the negative slot and no positive label is passed to a
            // listener.
            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    this,
                    intent,
                    pendingIntent,
                    null,
                    context.getString(R.string.ok_button),
                    NotificationChannelType.SHARING.getChannelId());

            // The sync runs after posting, so the notification appears even when the sync returns
            // early.
            startInternetSync(context, null, false);
        }
    },

    /**
     * Posts on the sharing channel and then requests a sync; share_denied below follows the same
     * flow.
     */
    share_accepted {
        @Override
        public void handle(Context context, Bundle b) {
            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    share_accepted,
                    null,
                    buildDefaultPendingIntent(context, getMessageId(b)),
                    context.getString(R.string.ok_button),
                    null,
                    NotificationChannelType.SHARING.getChannelId());

            startInternetSync(context, null, false);
        }
    },

    share_denied {
        @Override
        public void handle(Context context, Bundle b) {
            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    share_denied,
                    null,
                    buildDefaultPendingIntent(context, getMessageId(b)),
                    context.getString(R.string.ok_button),
                    null,
                    NotificationChannelType.SHARING.getChannelId());

            startInternetSync(context, null, false);
        }
    },

    /**
     * Requests a sync only, with no notification.
     */
    sync {
        @Override
        public void handle(Context context, Bundle b) {
            startInternetSync(context, null, false);
        }
    },

    /**
     * Opens ResultsActivity in payment mode with the param1 value and the message id as extras.
     */
    payment {
        @Override
        public void handle(Context context, Bundle b) {
            String accountName = getParam1(b);
            String messageId = getMessageId(b);
            // param1 must be non-empty digits only: "12345" passes, while "12a" or an empty value
            // returns without a notification.
            if (TextUtils.isEmpty(accountName) || !TextUtils.isDigitsOnly(accountName)) {
                return;
            }
            Intent intent = buildActivityIntent(context, ResultsActivity.class, getMessageId(b));
            intent.putExtra("launch_payment_mode", accountName);
            intent.putExtra("launch_payment_mode_push_id", messageId);
            PendingIntent pendingIntent = buildPendingIntent(context, intent);

            showNotification(
                    context,
                    getMessage(b),
                    getMessageId(b),
                    this,
                    intent,
                    pendingIntent,
                    context.getString(R.string.ok_button),
                    context.getString(R.string.cancel),
                    "miscellaneous");
        }
    },

    /**
     * Empty handler: fromName accepts this command, but handling it has no effect.
     */
    backup_reminder {
        @Override
        public void handle(Context context, Bundle b) {

        }
    },

    /**
     * Runs WearDisconnectTask on the shared thread pool with param1 as requestor; no notification
     * is shown.
     */
    awaiting_totp {
        @Override
        public void handle(Context context, Bundle b) {
            new WearDisconnectTask().withRequestor(getParam1(b)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, context);
        }
    },

    /**
     * Hands the static currentUid, which the dispatcher filled from the "pt" entry, to
     * TwoFactorState as the passcode.
     */
    received_totp {
        @Override
        public void handle(Context context, Bundle b) {
            // A missing uid becomes "" so setPasscode never receives null.
            if (currentUid == null) {
                currentUid = "";
            }

            TwoFactorState.INSTANCE.setPasscode(currentUid);
            TwoFactorState.INSTANCE.signalPasscodeReady();

            // sleep is static, so this pauses the calling thread for 250 ms after waiters are
            // signalled.
            try {
                Thread.currentThread().sleep(250);
            } catch (InterruptedException ignored) {
            }
        }
    },

    /**
     * The "invite" operation follows the sharing_request path without the pending-dialog flag; any
     * other operation, null included, opens the folder screen.
     */
    shared_folder {
        @Override
        public void handle(Context context, Bundle b) {
            String operation = getOperation(b);

            if ("invite".equals(operation)) {
                Intent intent = buildActivityIntent(context, ResultsActivity.class, getMessageId(b));
                intent.putExtra("auto_internet_sync", true);

                PendingIntent pendingIntent = buildPendingIntent(context, intent);
                showCriticalNotification(context, getMessage(b), getMessageId(b), this, pendingIntent);
            } else {

                Class<?> activityClass;
                // Tablets open ResultsActivity and other devices SharedFolderActivity.
                activityClass = DeviceInfo.isTablet(context) ? ResultsActivity.class : SharedFolderActivity.class;

                Intent intent = buildActivityIntent(context, activityClass, getMessageId(b));
                // The folder uid and sync_before_loading are added only when getRecordUid gives a
                // non-empty value.
                if (!TextUtils.isEmpty(getRecordUid(b))) {
                    intent.putExtra("sharedFolderUid", getRecordUid(b));
                    intent.putExtra("sync_before_loading", true);

                }
                PendingIntent pendingIntent = buildPendingIntent(context, intent);
                showNotification(
                        context,
                        getMessage(b),
                        getMessageId(b),
                        this,
                        intent,
                        pendingIntent,
                        context.getString(R.string.OPEN),
                        context.getString(R.string.cancel),
                        NotificationChannelType.SHARING.getChannelId());

                startInternetSync(context, null, false);
            }
        }
    };

    /**
     * One static field shared by every constant, so calling setCurrentUid on any constant
     * overwrites it for all of them.
     */
    private static String currentUid;

    public abstract void handle(Context context, Bundle b);

    /**
     * Case-sensitive lookup that maps IllegalArgumentException to null; a null name makes valueOf
     * throw NullPointerException, which is not caught here.
     */
    static PushMessageType fromName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setCurrentUid(String uid) {
        currentUid = uid;
    }

    /**
     * Uses the application context and NEW_TASK because the caller may not be an Activity;
     * SINGLE_TOP reuses an instance already on top.
     */
    static Intent buildActivityIntent(Context context, Class<?> activityClass, String messageId) {
        Intent i = new Intent(context.getApplicationContext(), activityClass);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("push_message_id", messageId);
        return i;
    }

    /**
     * The current time truncated to int is the request code, so PendingIntents built in different
     * milliseconds stay distinct; FLAG_ONE_SHOT lets each one be sent once.
     */
    static PendingIntent buildPendingIntent(Context context, Intent intent) {
        return PendingIntent.getActivity(context.getApplicationContext(), (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    static PendingIntent buildDefaultPendingIntent(Context context, String messageId) {
        Intent intent = buildActivityIntent(context, ResultsActivity.class, messageId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return buildPendingIntent(context, intent);
    }

    /**
     * Returns null unless context is an Activity, so callers must handle a missing dialog.
     */
    public static Dialog createAlertDialog(final Context context,
                                                     String message,
                                                     final String messageId,
                                                     String positiveBtnText,
                                                     String negativeBtnText,
                                                     final Intent positiveIntent,
                                                     final Intent negativeIntent,
                                                     final int notificationId,
                                                     PushMessageType pushMessageType) {
        if (context instanceof Activity) {
            if (PushMessageType.sharing_request == pushMessageType) {
                KeeperApp keeperApp = (KeeperApp) context.getApplicationContext();
                JSONArray emails = keeperApp.getPendingShares();
                // optString(0) yields "" when there are no pending shares, so the dialog still
                // gets a non-null email.
                final String shareEmail = emails.optString(0);
                return VerifyEmailClickListener.createEmailDialog((Activity) context, shareEmail, notificationId, messageId);

            } else {
                // The same event object logs shown now and accepted or dismissed from the
                // listeners below.
                final AnalyticsEvent2 event = new AnalyticsEvent2(context, Analytics.AnalyticsEventType.notification, messageId);
                event.logShown();
                KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(context);
                builder.setMessage(message);
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        event.logDismissed();
                    }
                });
                // A button is added only when its label is non-empty; each button launches its
                // intent if one is present and then clears the notification by id.
                if (!TextUtils.isEmpty(positiveBtnText)) {
                    builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            event.logAccepted();
                            if (positiveIntent != null) {
                                launchIntent(context, positiveIntent);
                            }
                            cancelNotification(context, notificationId);
                        }
                    });
                }
                if (!TextUtils.isEmpty(negativeBtnText)) {
                    builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            event.logDismissed();
                            if (negativeIntent != null) {
                                launchIntent(context, negativeIntent);
                            }
                            cancelNotification(context, notificationId);
                        }
                    });
                }
                return builder.create();
            }
        } else {
            return null;
        }
    }

    /**
     * Requires an Intent with an explicit component; if that class cannot be loaded, nothing is
     * started. Service subclasses go to startService and anything else to startActivity.
     */
    private static void launchIntent(Context context, Intent intent) {
        Class intentClass = resolveComponentClass(intent.getComponent());
        if (intentClass != null) {
            if (Service.class.isAssignableFrom(intentClass)) {
                context.startService(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }

    private static Class<?> resolveComponentClass(ComponentName cn) {
        String clazzStr = cn.getClassName();
        try {
            return Class.forName(clazzStr);
        } catch(ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Negative ids are ignored, so -1 can mean no notification to clear.
     */
    public static void cancelNotification(Context context, int id) {
        if (id > -1) {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
            notificationManager.cancel(id);
        }
    }

    /**
     * Posts an auto-cancelling notification on the given channel and then informs the Context if
     * it implements NotificationListener.
     */
    protected static void showNotification(
            Context context,
            String message,
            String messageId,
            PushMessageType pushMessageType,
            Intent positiveIntent,
            PendingIntent pendingIntent,
            String positiveBtnText,
            String negativeBtnText,
            String channelId) {
        // The shown event is logged here only while logged out.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            new AnalyticsEvent2(context, Analytics.AnalyticsEventType.notification, messageId).logShown();
        }
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.app_long_name))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.keeper_nagivationlaunch_icon))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setChannelId(channelId);

        builder.setContentIntent(pendingIntent);
        // The id is the constant's ordinal (shared_folder is 12), so a new message of the same
        // type replaces the earlier one.
        int notificationId = pushMessageType.ordinal();
        notificationManager.notify(notificationId, builder.build());

        // The listener always receives a null negative intent, even when a negative label is
        // given.
        if (context instanceof NotificationListener) {
            ((NotificationListener) context).onNotification(message, positiveBtnText, negativeBtnText, positiveIntent,
                    null, notificationId, messageId, pushMessageType);
        }
    }

    /**
     * Falls back to the upper-cased device model, using the app locale, when no sync name is
     * stored.
     */
    private static String getSyncName() {
        String syncName = DatabaseManager.getString("sync_name");
        if(TextUtils.isEmpty(syncName)) {
            syncName = Build.MODEL.toUpperCase(LocaleHolder.INSTANCE.getLocale());
        }
        return syncName;
    }

    /**
     * Starts a SyncTask unless one of three early checks returns first.
     */
    protected static void startInternetSync(Context context, SyncTask.SyncListener syncListener, boolean fullSync) {
        // Skips the sync when the stored "uid" equals the current push uid.
        if (DatabaseManager.getString("uid").equals(currentUid)) {
            return;
        }

        // While logged out, no sync starts; a flag is stored to sync down on the next resume.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            DatabaseManager.putBoolean("sync_down_on_resume", true);
            return;
        }

        if (TextUtils.isEmpty(getSyncName())) {
            return;
        }

        // fullSync is set in static SyncSession state before the task starts.
        SyncSession.fullSync = fullSync;
        SyncTask syncTask;
        // The listener is passed only for Activity contexts, so it is never used with a
        // non-Activity one.
        if (context instanceof Activity) {
            syncTask = new SyncTask(context, syncListener);
        } else {
            syncTask = new SyncTask(context);
        }
        // The serial executor runs queued syncs one at a time, in order.
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Posts a critical-channel notification only while logged out, then requests a sync whose data
     * callback can show the email dialog.
     */
    private static void showCriticalNotification(final Context context,
                                                 final String message,
                                                 final String messageId,
                                                 final PushMessageType pushMessageType,
                                                 final PendingIntent pendingIntent) {
        // The cast to Activity in this listener is reached only through an Activity context,
        // because startInternetSync drops the listener otherwise.
        final SyncTask.SyncDataListener syncDataListener = new SyncTask.SyncDataListener() {
            @Override
            public void onSyncData(boolean initialSync, JSONArray recordUids) {
                if (recordUids == null) {
                    return;
                }

                int count = recordUids.length();
                if (count > 0 && SessionManager.INSTANCE.isLoggedIn()) {
                    // Shows the dialog for the last uid: with a length of 3, --count gives index
                    // 2.
                    String recordUid = recordUids.optString(--count);
                    VerifyEmailClickListener.createEmailDialog((Activity) context, recordUid, pushMessageType.ordinal(), messageId).show();
                }
            }

            @Override
            public void onInternetSyncComplete(boolean updated) {

            }

            @Override
            public void onInternetSyncCancelled() {

            }
        };

        // When logged in, no notification is posted; only the sync and its dialog are used.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            showNotification(
                    context,
                    message,
                    messageId,
                    pushMessageType,
                    null,
                    pendingIntent,
                    null,
                    null,
                    NotificationChannelType.CRITICAL.getChannelId());
        }

        startInternetSync(context, syncDataListener, false);
    }

    public String getMessage(Bundle b) {
        return b.getString("message");
    }

    public String getMessageId(Bundle b) {
        return b.getString("message_id");
    }

    public String getParam1(Bundle b) {
        return b.getString("param1");
    }

    public String getOperation(Bundle b) { return b.getString("operation"); }

    /**
     * When "record_uid" is present it is used even if its value is null; otherwise
     * "shared_folder_uid" is read.
     */
    public String getRecordUid(Bundle b) {
        String key = b.containsKey("record_uid") ? "record_uid" : "shared_folder_uid";
        return b.getString(key);
    }
}
