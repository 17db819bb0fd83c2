/*
 * Turns the result of an emergency check into one user-facing action. update asks
 * EmergencyCheckState for a state and returns if it is INVALID or the activity is finishing;
 * otherwise it shows the dialog, screen or handler that matches the state. The three private
 * helpers build the alert, upsell and expired-install dialogs that update chooses from. Around
 * that dispatch, update brackets the work with ResultsActivity callbacks and holds the
 * show-captcha flag in EmergencyPrefs aside while the state is handled. It then records the check
 * time, queues a new EmergencyCheckTask on the serial executor, and shows a captcha if the flag is
 * still set.
 */
package com.peldenia.android_apps.keeper.bi;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.dialogs.KeeperCustomDialogFragment;
import com.peldenia.android_apps.keeper.login.LoginActivity;

import unnamed.EmergencyCheckCallback;
import unnamed.EmergencyCheckHolder;
import unnamed.EmergencyCheckTask;
import unnamed.EmergencyPrefs;
import unnamed.ExpiredInstallRequest;
import unnamed.KeyDerivation;
import unnamed.NothingRequiredHandler;
import unnamed.PayNowLauncher;
import unnamed.ReferralDialog;
import unnamed.ReliablePipeSupport;
import unnamed.TimeUtils;
import unnamed.UiUtils;
import unnamed.UpsellLauncher;
import unnamed.UrlLauncher;
import unnamed.fh;

public class EmergencyCheckUI {

    private final static String TAG = EmergencyCheckUI.class.getSimpleName();

    /**
     * Each state leads to at most one branch. AUTH_FAILED, and any state not listed, takes no
     * action but still gets the bookkeeping that follows the chain.
     */
    public static void update(final BaseFragmentActivity context, final EmergencyCheck emergencyCheck) {
        EmergencyCheckCallback callback = new EmergencyCheckCallback();
        // The callback is created here and passed only to getState, which decides what it
        // receives.
        final EmergencyCheckState.State emergencyCheckState =
                EmergencyCheckState.getState(emergencyCheck, EmergencyPrefs.instance, KeyDerivation.instance, callback);

        // Returning here comes before any ResultsActivity callback or prefs change, so INVALID
        // leaves the captcha flag and the last check time untouched.
        if (emergencyCheckState == EmergencyCheckState.State.INVALID) {
            // there is no emergency check
            return;
        }

        // This check follows the state computation, so getState still runs for a finishing
        // activity, but no UI, prefs change or new task follows.
        if (context.isFinishing()) {
            return;
        }

        // results records that onEmergencyCheckStart was called, so the later blocked and complete
        // callbacks go to the same ResultsActivity.
        boolean results = false;
        if (context instanceof ResultsActivity) {
            results = true;
            ((ResultsActivity) context).onEmergencyCheckStart();
        }

        // The captcha flag is saved and cleared while the state is handled, then put back after
        // the branch chain. The restore replaces whatever the handlers left in it.
        boolean showCaptchaNow = EmergencyPrefs.instance.isShowCaptchaNow();
        EmergencyPrefs.instance.setShowCaptchaNow(false);

        if (EmergencyCheckState.State.AUTH_FAILED == emergencyCheckState) {
            // intentionally empty
        } else if (EmergencyCheckState.State.UNAUTHORIZED == emergencyCheckState) {
            // UNAUTHORIZED and PAY_NOW report the block to ResultsActivity before acting.
            if (results) {
                ((ResultsActivity) context).onEmergencyCheckBlocked();
            }

            if (EmergencyPrefs.instance.isUnauthorizedDialogEnabled()) {
                // The dialog is shown only when the prefs enable it; the id is resolved by the
                // activity's showDialog.
                context.showDialog(54);
            }
        } else if (EmergencyCheckState.State.PAY_NOW == emergencyCheckState) {
            if (results) {
                ((ResultsActivity) context).onEmergencyCheckBlocked();
            }

            PayNowLauncher.launch(context, false, emergencyCheck.getEventId());
        } else if (EmergencyCheckState.State.LOCKED_OUT_ALERT == emergencyCheckState) {
            // Confirming the lock-out alert clears the stored session before starting login, so
            // login does not begin with the old session.
            showSimpleAlert(new BaseFragmentActivity.MessageDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() {
                    EmergencyPrefs.instance.clearSession();
                    LoginActivity.startLogin(context);
                }
            }, context, emergencyCheck.getSimpleAlertTitle(), emergencyCheck.getSimpleAlertMessage());
        } else if (EmergencyCheckState.State.EXPIRED_NEW_INSTALL == emergencyCheckState) {
            showExpiredNewInstallUpsell(context, emergencyCheck);
        } else if (EmergencyCheckState.State.ALERT == emergencyCheckState) {
            // A plain alert whose OK listener does nothing, so confirming it only closes the
            // dialog.
            showSimpleAlert(new BaseFragmentActivity.MessageDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() { }
            }, context, emergencyCheck.getSimpleAlertTitle(), emergencyCheck.getSimpleAlertMessage());
        } else if (EmergencyCheckState.State.HAS_URL == emergencyCheckState) {
            UrlLauncher.launch(context, emergencyCheck.getEventId());
        } else if (EmergencyCheckState.State.REFERRAL == emergencyCheckState) {
            ReferralDialog.show(context, emergencyCheck.getReferralTitle(), emergencyCheck.getReferralMessage1(),
                    emergencyCheck.getReferralMessage2(), emergencyCheck.getReferralButtonTitle(),
                    emergencyCheck.getReferralCancelButtonTitle(), emergencyCheck.getReferralSuccessMessage(), 
                    emergencyCheck.getReferralSorryMessage(), emergencyCheck.getReferralMinimumInvites(),
                    emergencyCheck.getEventId());
        } else if (EmergencyCheckState.State.BREACH_WATCH_UPSELL == emergencyCheckState) {
            showBreachWatchUpsell(context,
                    emergencyCheck.getAfterLoginTitle(),
                    emergencyCheck.getAfterLoginMessage(),
                    emergencyCheck.getAfterLoginBuyButtonText(),
                    emergencyCheck.getAfterLoginCancelButtonText());
        } else if (EmergencyCheckState.State.NOTHING_REQUIRED == emergencyCheckState) {
            NothingRequiredHandler.handle(context);
        }

        // Restoring the flag here means the captcha check below sees the value read before
        // dispatch, not any value set while the state was handled.
        EmergencyPrefs.instance.setShowCaptchaNow(showCaptchaNow);
        UiUtils.updateActionBar(TAG, context.getSupportActionBar(), context);

        // The time is stamped before the new task is queued. SERIAL_EXECUTOR runs that task after
        // any earlier task queued on the same executor.
        EmergencyCheckHolder.lastCheckTime = TimeUtils.now();
        (new EmergencyCheckTask(context, null)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        // The flag is cleared after the captcha is shown, so the next update does not show it
        // again unless the flag is set anew.
        if (EmergencyPrefs.instance.isShowCaptchaNow()) {
            ReliablePipeSupport.showCaptcha(context);
            EmergencyPrefs.instance.setShowCaptchaNow(false);
        }

        // This call pairs with onEmergencyCheckStart and is reached for every state except
        // INVALID, blocked states included.
        if (results) {
            ((ResultsActivity) context).onEmergencyCheckComplete();
        }
    }

    /**
     * Shows a titled message with an OK button wired to the listener. If showing it throws
     * IllegalStateException, as a fragment transaction does after the activity state is saved, the
     * message appears as a long Toast instead. The listener then runs at once, so actions such as
     * the lock-out logout still happen.
     */
    private static void showSimpleAlert(BaseFragmentActivity.MessageDialogFragment.PositiveClickListener positiveButtonClickListener, BaseFragmentActivity context,
                                        String title, String message) {
        try {
            BaseFragmentActivity.MessageDialogFragment dialog =
                    BaseFragmentActivity.MessageDialogFragment.newDialogWithListener(title, message, context.getString(R.string.button_ok), positiveButtonClickListener);
            dialog.show(context.getSupportFragmentManager(), TAG);
        } catch (IllegalStateException exception) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            positiveButtonClickListener.onClick();
        }
    }

    /**
     * Builds a dialog with an icon, the texts from the emergency check, a cancel button and two
     * buttons. The positive button starts BreachWatchActivity and the negative one does nothing.
     */
    private static void showBreachWatchUpsell(final BaseFragmentActivity context, String title, String message, String upsellText, String cancelText) {
        KeeperCustomDialogFragment dialog = new KeeperCustomDialogFragment.Builder()
                .setIcon(R.drawable.ic_breachwatch_intro)
                .setTitle(title)
                .setMessage(message)
                .withCancelButton()
                .setPositiveButton(upsellText, new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(BreachWatchActivity.createIntent(context));
                    }
                })
                .setNegativeButton(cancelText, new Runnable() {
                    @Override
                    public void run() {
                        // intentionally empty
                    }
                })
                .build();

        dialog.show(context.getSupportFragmentManager(), KeeperCustomDialogFragment.TAG);
    }

    /**
     * Builds the expired-install dialog. Its title is tinted red over its full length, its
     * subtitle comes from a resource, and its message bolds the record count that replaces the XXX
     * marker.
     */
    private static void showExpiredNewInstallUpsell(final BaseFragmentActivity context, EmergencyCheck emergencyCheck) {
        String spannable1 = context.getString(R.string.expired_new_install_1);
        String title = context.getString(R.string.expired_new_install_title);

        SpannableStringBuilder spanText1 = new SpannableStringBuilder(spannable1);
        spanText1.setSpan(
                new ForegroundColorSpan(fh.c(context, R.color.material_keeper_accent_red)),
                0,
                spannable1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String xxx = context.getString(R.string.expired_new_install_2);
        // Example: for "You have XXX records", start is 9 and after is " records". Once "42"
        // replaces the marker, the text is "You have 42 records" and end is 11, so the span from 9
        // to 11 bolds "42".
        int start = xxx.indexOf("XXX");
        String after = xxx.substring(start + 3);

        // replaceAll reads its first argument as a regular expression; XXX holds no special
        // characters, so it matches literally, and every occurrence is replaced.
        xxx = xxx.replaceAll("XXX", emergencyCheck.getRecordCount());
        int end = xxx.indexOf(after);

        SpannableStringBuilder spanText2 = new SpannableStringBuilder(xxx);
        spanText2.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String buttonLabel = context.getString(R.string.record_activity_over_quota_upgrade);
        // A final copy lets the anonymous Runnable capture the check, since the parameter itself
        // is not declared final.
        final EmergencyCheck finalEmergencyCheck = emergencyCheck;
        KeeperCustomDialogFragment dialog = new KeeperCustomDialogFragment.Builder().setTitle(spanText1)
                .setSubtitle(title)
                .setMessage(spanText2)
                .setPositiveButton(buttonLabel, new Runnable() {
                    @Override
                    public void run() {
                        UpsellLauncher.launch(context, new ExpiredInstallRequest(1, finalEmergencyCheck.getEventId()));
                    }
                }).build();

        dialog.show(context.getSupportFragmentManager(), KeeperCustomDialogFragment.TAG);
    }
}
