/*
 * Turns an emergency-check result into queued popups: update computes a State and gives up on
 * INVALID or a finishing activity; otherwise it enqueues, on the PopupProcessor singleton, a
 * lambda that shows the matching payment dialog, alert, URL dialog, referral offer or upsell.
 * While the popups are queued, the fastfill-post-login flag on LoginStatus is cleared.
 * afterEmergencyCheckUpdate later restores that flag, starts an internet sync and tells vault
 * activities that the update finished, pairing with the earlier onECUpdateUIStarted call. Several
 * paths mark a purchase as in progress on the popup processor before payment UI appears.
 */
package com.peldenia.android_apps.keeper.common.bi;

import static android.graphics.Typeface.BOLD;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity.KeeperSimpleDialogFragment;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckState.State;
import com.peldenia.android_apps.keeper.common.dialogs.MainActivityDialogs;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityInterface;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.dialogs.KeeperCustomDialogFragment;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

public class EmergencyCheckUI {

    private static final String TAG = EmergencyCheckUI.class.getSimpleName();

    /**
     * Writes back the flag value that update saved, then queues an InternetSyncTask on AsyncTask's
     * serial executor, so it runs one at a time with other tasks on that executor.
     */
    private static void afterEmergencyCheckUpdate(BaseFragmentActivity callingActivity, boolean fastfillPostLoginRequired) {
        LoginStatus.INSTANCE.setFastfillPostLoginRequired(fastfillPostLoginRequired);

        new InternetSyncTask(callingActivity, null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        if (callingActivity instanceof VaultActivityInterface)
            ((VaultActivityInterface) callingActivity).onECUpdateUIFinished();
    }

    public static void update(final BaseFragmentActivity callingActivity, final EmergencyCheck emergencyCheck) {

        // A fresh RecordDaoFacade is built on each call; it is only queried for the
        // expired-new-install check.
        EmergencyCheckState.State status = EmergencyCheckState.getState(emergencyCheck, LoginStatus.INSTANCE, new RecordDaoFacade());
        // INVALID returns before onECUpdateUIStarted and the flag change, so no started/finished
        // callbacks fire and no sync is started.
        if (State.INVALID == status) {return;}
        // A finishing activity is skipped the same way, including the sync.
        if (callingActivity.isFinishing()) {return;}
        if (callingActivity instanceof VaultActivityInterface)
            ((VaultActivityInterface) callingActivity).onECUpdateUIStarted();

        boolean fastfillPostLoginRequired = LoginStatus.INSTANCE.isFastfillPostLoginRequired();
        // Every path past this point ends in afterEmergencyCheckUpdate with the saved value, so
        // the flag is only cleared while this method decides and queues popups.
        LoginStatus.INSTANCE.setFastfillPostLoginRequired(false);

        // Returning here still runs afterEmergencyCheckUpdate, so the fastfill flag is restored
        // and onECUpdateUIFinished follows the started call above.
        if (!isLifecycleAtLeastStarted(callingActivity)){
            afterEmergencyCheckUpdate(callingActivity, fastfillPostLoginRequired);
            return;
        }

        // Enterprise opt-out shows nothing but still runs the sync and the finished callback.
        if (State.NOT_RUNNING_FOR_ENTERPRISE == status) {
            afterEmergencyCheckUpdate(callingActivity, fastfillPostLoginRequired);
            return;
        }

        if (State.INVALID_SESSION_TOKEN_TYPE == status || State.SERVER_AUTH_FAILED  == status) {
            // Auth failures show no popup.
        }
        else if (State.PROMO_FLASH_OFFER == status) {

            PopupProcessor.getInstance().add(PopupType.PLG,() -> new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity,
                    1, AppInitiatedPurchase.Id.alert, PlgDialogType.FLASH_OFFER_GET_KEEPER_UNLIMITED));
        }
        else if (State.TRIAL_24H_EXPIRATION == status) {

            PopupProcessor.getInstance().add(PopupType.PLG,() -> new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity,
                    1, AppInitiatedPurchase.Id.account_upsell, PlgDialogType.YOUR_TRIAL_EXPIRES_IN_HOURS));
        }
        else if (State.ACTIVE_TRIAL == status) {

            PopupProcessor.getInstance().add(PopupType.PLG,() -> new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity,
                    1, AppInitiatedPurchase.Id.account_upsell, PlgDialogType.ACTIVE_TRIAL));

        } else if (State.PAY_NOW == status) {

            PopupProcessor.getInstance().add(PopupType.PLG,() -> {

                // The event id selects the dialog and the branches are tested in order, so the
                // first match wins. Unmatched cases, such as "early_renew" on a free trial or
                // "files_upsell" for a family account, fall through to the generic PayNowDialog.
                if (emergencyCheck.getEventId().equals("expired_trial") || emergencyCheck.getEventId().equals("expired_paid")) {

                    // Only this branch and the generic fallback mark a purchase in progress; the
                    // renewal and file-storage branches do not.
                    PopupProcessor.getInstance().setPurchaseInProgress(true);

                    PlgDialogType dialogType;
                    // Family is tested before Unlimited, so an account reporting both gets the
                    // family dialog; one reporting neither gets the trial dialog.
                    if (emergencyCheck.isKeeperFamily()) {
                        dialogType = PlgDialogType.YOUR_ACCOUNT_HAS_EXPIRED_FAMILY;
                    } else if (emergencyCheck.isKeeperUnlimited()){
                        dialogType = PlgDialogType.YOUR_ACCOUNT_HAS_EXPIRED_UNLIMITED;
                    } else {
                        dialogType = PlgDialogType.YOUR_ACCOUNT_HAS_EXPIRED_TRIAL;
                    }

                    int period;
                    // For example, an expired free trial that is neither family nor unlimited
                    // launches with 2 and YOUR_ACCOUNT_HAS_EXPIRED_TRIAL, while an expired paid
                    // unlimited account launches with 4 and the unlimited dialog.
                    if (emergencyCheck.isFreeTrial()) {
                        period = 2;
                    } else {
                        period = 4;
                    }

                    new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity, period, AppInitiatedPurchase.Id.alert, dialogType);

                } else if (emergencyCheck.getEventId().equals("early_renew") && !emergencyCheck.isFreeTrial()) {

                    new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity,
                            4, AppInitiatedPurchase.Id.alert, PlgDialogType.ACCOUNT_EXPIRATION_NOTICE);

                } else if (emergencyCheck.getEventId().equals("file_plan_expired") && null != emergencyCheck.getFilePlan() && !emergencyCheck.isFreeTrial()) {

                    // A file plan id of 3 selects the fifty-GB dialog; every other id selects the
                    // ten-GB one.
                    PlgDialogType type = (emergencyCheck.getFilePlan().id == 3) ? PlgDialogType.FILE_STORAGE_EXPIRED_FIFTY_GB : PlgDialogType.FILE_STORAGE_EXPIRED_TEN_GB;

                    new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity,
                            5, AppInitiatedPurchase.Id.storage_expired, type);

                } else if (emergencyCheck.getEventId().equals("files_upsell") && !emergencyCheck.isFreeTrial() && !emergencyCheck.isKeeperFamily()) {
                    new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity,
                            3, AppInitiatedPurchase.Id.alert, PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB);

                } else {

                    PopupProcessor.getInstance().setPurchaseInProgress(true);

                    // The vault activity is told a pay-now dialog is about to show before
                    // PayNowDialog receives the raw event id.
                    if (callingActivity instanceof VaultActivityInterface) {
                        ((VaultActivityInterface) callingActivity).onECPayNowDialogState();
                    }

                    PayNowDialog.show(callingActivity, false, emergencyCheck.getEventId());
                }
            });

        } else if (State.LOCKED_OUT_ALERT == status) {

            // When the locked-out alert is dismissed, the user is logged out and the login
            // activity is launched.
            PopupProcessor.getInstance().add(PopupType.OTHER,() -> showSimpleAlert(() -> {
                LoginStatus.INSTANCE.logout();
                LoginActivityReference.launch(callingActivity);
            }, callingActivity, emergencyCheck.getSimpleAlertTitle(), emergencyCheck.getSimpleAlertMessage()));

        } else if (State.EXPIRED_NEW_INSTALL == status) {

            PopupProcessor.getInstance().add(PopupType.OTHER,() -> {

                // Unlike the BreachWatch path, the purchase-in-progress flag is set only when the
                // queued lambda runs, not at enqueue time.
                PopupProcessor.getInstance().setPurchaseInProgress(true);
                showExpiredNewInstallUpsell(callingActivity, emergencyCheck);
            });

        } else if (State.ALERT == status) {

            // A plain alert passes a no-op listener, so dismissing it does nothing further.
            PopupProcessor.getInstance().add(PopupType.OTHER,() -> showSimpleAlert(() -> {}, callingActivity,
                    emergencyCheck.getSimpleAlertTitle(), emergencyCheck.getSimpleAlertMessage()));

        } else if (State.HAS_URL == status) {

            PopupProcessor.getInstance().add(PopupType.OTHER,() -> MainActivityDialogs.showUrlAlertDialog(callingActivity, emergencyCheck.getEventId()));

        } else if (State.REFERRAL == status) {

            PopupProcessor.getInstance().add(PopupType.OTHER,() -> ReferralDialogs.showOffer(callingActivity,
                    emergencyCheck.getReferralTitle(),
                    emergencyCheck.getReferralMessage1(),
                    emergencyCheck.getReferralMessage2(),
                    emergencyCheck.getReferralButtonTitle(),
                    emergencyCheck.getReferralCancelButtonTitle(),
                    emergencyCheck.getEventId(),
                    emergencyCheck.isReferralSupportedCountry()));

        } else if(State.BREACH_WATCH_UPSELL == status) {

            PopupProcessor.getInstance().setPurchaseInProgress(true);
            //Set before queueing so that popups added right after this are blocked
            //until the breach watch dialog completes.
            PopupProcessor.getInstance().add(PopupType.PLG,() -> {

                showBreachWatchUpsell(callingActivity);});
        }
        // Reached by every status that got past the lifecycle and enterprise checks, including
        // auth failures that queue nothing.
        afterEmergencyCheckUpdate(callingActivity, fastfillPostLoginRequired);
    }

    private static boolean isLifecycleAtLeastStarted(AppCompatActivity callingActivity) {
        // True while the activity is STARTED or RESUMED.
        return callingActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private static void showSimpleAlert(KeeperSimpleDialogFragment.SimpleAlertOnClickListener simpleAlertOnClickListener,
                                        BaseFragmentActivity callingActivity, String title, String message) {

        // FragmentManager throws IllegalStateException when a fragment is shown after the activity
        // has saved its state.
        try{
            KeeperSimpleDialogFragment.newInstance(title, message, callingActivity.getString(R.string.OK),
                    simpleAlertOnClickListener)
                    .show(callingActivity.getSupportFragmentManager(), TAG);
        }
        catch(IllegalStateException e){
            // The fallback applies to any alert routed here, including a plain ALERT: the message
            // is shown as a toast, then the user is logged out and sent to login.
            DisplayUtils.makeSecureToast(callingActivity, message, Toast.LENGTH_LONG).show();
            LoginStatus.INSTANCE.logout();
            LoginActivityReference.launch(callingActivity);
        }

    }

    private static void showBreachWatchUpsell(BaseFragmentActivity callingActivity) {

        // The int argument and the BreachWatch purchase id are passed through unchanged to the
        // payment helper.
        new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPaymentWithPlgDialog(callingActivity, 7, AppInitiatedPurchase.Id.breach_watch, PlgDialogType.TURN_ON_BREACHWATCH);
    }

    private static void showExpiredNewInstallUpsell(BaseFragmentActivity callingActivity, EmergencyCheck emergencyCheck) {

        // Builds a gold-coloured title, a plain subtitle and a message in which the server record
        // count is bold.
        String title = callingActivity.getString(R.string.commerce_popup_records_alert);
        String subtitle = callingActivity.getString(R.string.commerce_popup_records_expired);
        int goldColor = R.color.keeper_gold;

        SpannableStringBuilder titleStyled = new SpannableStringBuilder(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(callingActivity,
                goldColor));
        titleStyled.setSpan(foregroundColorSpan, 0, title.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

        String message = callingActivity.getString(R.string.commerce_popup_records_text);
        // spanStart is the index of the placeholder in the template, and postSpan is the text
        // after it. For example, with the template "Keep XXX items" and a count of "12", spanStart
        // is 5 and postSpan is " items". The message becomes "Keep 12 items", spanEnd is 7, and
        // the bold span covers "12".
        final String preSpan = "XXX";
        int spanStart = message.indexOf(preSpan);
        String postSpan = message.substring(spanStart + preSpan.length());
        // replaceAll treats the placeholder as a regex and the record count as a replacement
        // string, and it replaces every occurrence, not just the first.
        message = message.replaceAll(preSpan, emergencyCheck.getRecordCount());
        int spanEnd = message.indexOf(postSpan);

        SpannableStringBuilder messageStyled = new SpannableStringBuilder(message);
        StyleSpan styleSpan = new StyleSpan(BOLD);
        messageStyled.setSpan(styleSpan, spanStart, spanEnd, SPAN_EXCLUSIVE_EXCLUSIVE);

        String positiveButtonText = callingActivity.getString(R.string.emergency_check_turn_on_now);

        // Only a positive button is configured here; tapping it launches payment with 1 and the
        // check's event id.
        KeeperCustomDialogFragment.Builder dialog = new KeeperCustomDialogFragment.Builder()
                .title(titleStyled)
                .subtitle(subtitle)
                .message(messageStyled)
                .positiveButton(positiveButtonText,
                        () -> new PaymentHelperProvider(callingActivity).getPaymentHelper().launchPayment(callingActivity,
                                1, emergencyCheck.getEventId()));
         KeeperCustomDialogFragment dialogFragment = dialog.build();
         dialogFragment.show(callingActivity.getSupportFragmentManager(), KeeperCustomDialogFragment.TAG);
    }
}
