/*
 * Static helpers that show referral dialogs and start the referral screen. showConfirmDialog fills
 * a custom layout, logs an analytics event when shown, and logs accepted or dismissed per outcome,
 * with accept leading to startReferral, which passes the invite count and result messages as
 * intent extras. The other two show single-button message dialogs through MessageDialogFragment,
 * one forwarding the positive press to the referral activity and one showing a server message from
 * JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.referral.ReferralActivity;
import com.yalantis.ucrop.R;

import org.json.JSONObject;

public class ReferralDialogs {
    private final static String TAG = "ayy";

    public static void showConfirmDialog(final Context context,
                                         String title,
                                         String message,
                                         String footer,
                                         String positiveButtonText,
                                         String negativeButtonText,
                                         final String successText,
                                         final String failureText,
                                         final int minimumInvites,
                                         String action) {

        View contentView = LayoutInflater.from(context).inflate(2131558604, null);

        TextView titleText = contentView.findViewById(R.id.title);
        TextView messageText = contentView.findViewById(R.id.message);
        TextView footerText = contentView.findViewById(R.id.footer);
        titleText.setText(title);
        messageText.setText(message);
        footerText.setText(footer);

        // One event object is shared by both buttons and the cancel listener, so every outcome is
        // logged against the same shown event.
        final AnalyticsEvent2 event = new AnalyticsEvent2(context, Analytics.AnalyticsEventType.notification, action);
        event.logShown();

        ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(context, R.style.Theme_AppCompat_Light_Dialog);
        builder.setView(contentView)
            .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The referral screen starts only when the context is an Activity; with any
                    // other context the tap is logged but nothing opens.
                    event.logAccepted();

                    if (context instanceof Activity)
                        startReferral(context, successText, failureText, minimumInvites);
                }
            })
            .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    event.logDismissed();
                }
            })
            .setOnCancelListener(dialogInterface -> event.logDismissed());
        builder.show();
    }

    /**
     * The failure text is stored under the sorryMessage key, next to minimumInvites and
     * successMessage.
     */
    public static void startReferral(Context context,
                                     String successText,
                                     String failureText,
                                     int minimumInvites) {

        Intent intent = new Intent(context, ReferralActivity.class);
        intent.putExtra("minimumInvites", minimumInvites);
        intent.putExtra("successMessage", successText);
        intent.putExtra("sorryMessage", failureText);
        context.startActivity(intent);
    }

    /**
     * The activity must be a ReferralActivity: the positive handler casts it and would throw
     * ClassCastException otherwise.
     */
    public static void showInviteDialog(final FragmentActivity activity,
                                        String titleText,
                                        String messageText) {

        MessageDialogFragment.MessageDialogBuilder builder = new MessageDialogFragment.MessageDialogBuilder();
        MessageDialogFragment dialog = builder.setTitle(titleText)
            .setMessage(messageText)
            .setPositiveButton(activity.getString(2131755172))
            .setButtonListener(new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.cancel();

                    ((ReferralActivity) activity).onAdvancedSettingsClick();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.cancel();
                }

                @Override
                public void onNeutral(DialogInterface dialog) {

                }
            })
            .build();
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * The title comes from resources; the message comes from the JSON message field, empty when
     * missing, and the result_code value is the fragment tag, so different codes get different
     * tags.
     */
    public static void showJsonMessageDialog(FragmentActivity activity,
                                             JSONObject responseJson) {

        MessageDialogFragment.MessageDialogBuilder builder = new MessageDialogFragment.MessageDialogBuilder();
        MessageDialogFragment dialog = builder.setTitle(activity.getString(2131755080))
            .setMessage(responseJson.optString("message"))
            .setPositiveButton(activity.getString(2131755172))
            .setButtonListener(new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.cancel();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.cancel();
                }

                @Override
                public void onNeutral(DialogInterface dialog) {

                }
            })
            .build();
        dialog.show(activity.getSupportFragmentManager(), responseJson.optString("result_code"));
    }


}
