/*
 * Builds and shows the app's standard dialogs in two styles. MessageDialogFragment instances are
 * shown through the activity's support fragment manager, and KeeperAlertDialogBuilder alert
 * dialogs are shown directly on a context. Several helpers replace a null title or message with an
 * empty string before building. The form-fill and switch-account dialogs each pair with an
 * AnalyticsEvent2 that logs a start when built, then a positive or negative outcome from the
 * button or cancel callbacks. buildSwitchAccountDialog returns the built fragment instead of
 * showing it, so the caller decides when it appears.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.peldenia.android_apps.keeper.analytics.Analytics;

public class DialogHelper {

    /**
     * Also used as the fragment tag in showSetupDialog.
     */
    public final static String TAG = "cfl";

    /**
     * Non-cancelable single-button dialog: the positive handler only dismisses it, and the
     * negative and neutral callbacks are empty.
     */
    public static void showInfoDialog(AppCompatActivity activity, String title, String message) {

        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok))
                .setCancelable(false)
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override public void onNegative(DialogInterface dialog) { }

                    @Override public void onNeutral(DialogInterface dialog) { }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "dialog_frag");
    }

    /**
     * The OK button cancels the dialog, and no other buttons are set.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        new KeeperAlertDialogBuilder(context)
                .setTitle(StringUtils.nullToEmpty(title))
                .setMessage(StringUtils.nullToEmpty(message))
                .setPositiveButton(context.getString(R.string.ok), (dialog, id) -> dialog.cancel())
                .show();
    }

    /**
     * Same as showAlertDialog, except the caller's listener receives the OK click instead of the
     * built-in cancel.
     */
    public static void showAlertDialogWithListener(Context context,
                                                   String title,
                                                   String message,
                                                   DialogInterface.OnClickListener listener) {
        new KeeperAlertDialogBuilder(context)
                .setTitle(StringUtils.nullToEmpty(title))
                .setMessage(StringUtils.nullToEmpty(message))
                .setPositiveButton(context.getString(R.string.ok), listener)
                .show();
    }

    /**
     * Only the OK label is set. The caller's listener receives all button callbacks, and the
     * builder is marked not cancelable.
     */
    public static void showConfirmDialog(AppCompatActivity activity, String title, String message,
                                         MessageDialogFragment.ButtonListener listener) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(StringUtils.nullToEmpty(title))
                .setMessage(StringUtils.nullToEmpty(message))
                .setPositiveButton(activity.getString(R.string.ok))
                .setButtonListener(listener)
                .setCancelable(false)
                .build()
                .show(activity.getSupportFragmentManager(), MessageDialogFragment.TAG);
    }

    /**
     * Reports a sync failure. A recover label is offered only when useRecover is true, SSO is not
     * configured, and the message does not equal the tc_id string ignoring case. Otherwise a null
     * negative label is passed to the builder.
     */
    public static void showSyncDialog(AppCompatActivity activity, String message, boolean useRecover) {
        // For example, a message equal to the tc_id text in any letter case yields null here, so
        // no recover label is set.
        String recoverButton = !(message.toLowerCase().equals(activity.getString(R.string.tc_id).toLowerCase())) && !SsoUtils.isSsoConfigured() && useRecover ?
                activity.getString(R.string.recover_2fa_title) : null;
        new MessageDialogFragment.MessageDialogBuilder().setTitle(activity.getString(R.string.sync_failed))
                .setIcon(R.drawable.ic_danger)
                .setMessage(StringUtils.nullToEmpty(message))
                .setPositiveButton(activity.getString(R.string.ok))
                .setNegativeButton(recoverButton)
                .setCancelable(false)
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.cancel();
                        // When the message is exactly the tc_id string, pressing OK also restarts
                        // the process after cancelling the dialog.
                        if (message.equals(activity.getString(R.string.tc_id))) {
                            AppHelper.restartProcess(activity);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // Starts the account recovery flow for this activity.
                        AccountRecoveryFlow.create(activity).start();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {

                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), MessageDialogFragment.TAG);
    }

    /**
     * Shows the password-sent text, a blank line, and the email address stored in the database
     * under "email_address"; the title is empty.
     */
    public static void showEmailDialog(final Context context) {
        new KeeperAlertDialogBuilder(context)
                .setTitle("")
                .setMessage(context.getString(R.string.password_sent_message) + "\n\n" + DatabaseManager.getString("email_address"))
                .setPositiveButton(context.getString(R.string.ok), (dialog, id) -> dialog.cancel())
                .show();
    }

    public static void showFormFillSetupDialog(Context context, CompoundButton.OnCheckedChangeListener listener ) {
        // The inflated layout carries the don't-ask-again checkbox. Its changes go straight to the
        // caller's listener, whichever button later closes the dialog.
        View dontAskView = View.inflate(context, R.layout.dialog_form_fill_setup, null);
        CheckBox check = dontAskView.findViewById(R.id.dontAskAgain);
        check.setOnCheckedChangeListener(listener);

        // One analytics event spans the dialog's life: a start now, then a positive outcome from
        // the setup button, or a negative one from the not-now button or a cancel.
        final AnalyticsEvent2 e = new AnalyticsEvent2(context, Analytics.AnalyticsEventType.form_fill_setup);
        e.logStart(); // started

        new KeeperAlertDialogBuilder(context)
                .setView(dontAskView)
                .setPositiveButton(context.getString(R.string.fastfill_setup), (dialog, id) -> {
                    // The buttons dismiss rather than cancel, so the cancel listener does not log
                    // a second negative after the not-now button.
                    dialog.dismiss();
                    e.logPositive(); // positive
                    FastFillUtils.launchFastFillSetup(context, false, true);
                })
                .setNegativeButton(context.getString(R.string.not_now), (dialog, id) -> {
                    dialog.dismiss();
                    e.logNegative(); // negative
                })
                .setOnCancelListener(d -> e.logNegative())
                .show();
    }

    /**
     * Two-choice dialog for registering this device or using another one. The caller's listener
     * handles both buttons.
     */
    public static void showSetupDialog(final AppCompatActivity activity,
                                       final MessageDialogFragment.ButtonListener listener) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(activity.getString(R.string.setup_rm))
                .setMessage(activity.getString(R.string.setup_rm_sub_msg))
                .setPositiveButton(activity.getString(R.string.register_device))
                .setNegativeButton(activity.getString(R.string.use_another_device))
                .setButtonListener(listener)
                .build()
                .show(activity.getSupportFragmentManager(), DialogHelper.TAG);
    }

    /**
     * Builds the dialog without showing it. The analytics start is logged here at build time,
     * tagged with the switch_account failure name, even if the caller never shows the fragment. A
     * cancel is logged as negative, the same as the no-thanks button.
     */
    public static MessageDialogFragment buildSwitchAccountDialog(final Context context) {
        final AuthEvents.AuthFailure failure = AuthEvents.AuthFailure.switch_account;
        final AnalyticsEvent2 dialogAnalytic = new AnalyticsEvent2(context,
                Analytics.AnalyticsEventType.app_initiated_purchase,
                failure.name());
        dialogAnalytic.logStart();

        return new MessageDialogFragment.MessageDialogBuilder()
                .setMessage(context.getString(R.string.switching_accounts_on_pc_to_mobile_blocked_msg))
                .setPositiveButton(context.getString(R.string.upgrade_to_premium))
                .setNegativeButton(context.getString(R.string.no_thanks))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialogAnalytic.logPositive();
                        // The same failure value that was logged is passed to the payment
                        // launcher, along with the fixed argument 2.
                        PaymentLauncher.launchPayment(context, 2, failure);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialogAnalytic.logNegative();
                    }

                    @Override public void onNeutral(DialogInterface dialog) {}
                })
                .setCancelListener(dialog -> dialogAnalytic.logNegative())
                .build();
    }
}
