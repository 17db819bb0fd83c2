/*
 * Shows the pay-now dialog through PayNowDialogFragment, merging optional caller text with
 * defaults from a PayNowInputProvider built on Global.emergencyCheck. Every show overload ends in
 * the seven-argument form. That form stores the activity weakly and the upsale preference in
 * static fields, which defaultToUpsale reads straight away when the provider is created. The
 * positive button advances an analytics session and launches payment. The negative path, which
 * also runs when payment is cancelled, may show a double opt-out dialog, may log the user out and
 * notifies a vault activity.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.InternetSyncActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityInterface;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PayNowDialog {

    private static final String TAG = PayNowDialog.class.getSimpleName();

    /**
     * Each show call overwrites these fields, and only defaultToUpsale reads them; the weak
     * reference does not keep the activity alive.
     */
    private static WeakReference<FragmentActivity> sActivityReference;
    private static boolean sPreferUpsale;

    public static void show(final BaseFragmentActivity activity, AppInitiatedPurchase.Id analyticsId) {
        show(activity, false, analyticsId.getValue());
    }

    public static void show(final BaseFragmentActivity activity, boolean preferUpsale, String analyticsId) {
        show(activity, preferUpsale, analyticsId, null, null, null, null);
    }

    public static void show(final BaseFragmentActivity activity, boolean preferUpsale, String analyticsId, String titleText, String messageText, String positiveText, String negativeText) {
        sPreferUpsale = preferUpsale;
        sActivityReference = new WeakReference<>(activity);
        // A single non-blank custom string switches the dialog into custom-text mode, which
        // changes the negative-button and custom-button rules below.
        boolean hasCustomText = StringUtil.notBlank(titleText) || StringUtil.notBlank(messageText) || StringUtil.notBlank(positiveText) || StringUtil.notBlank(negativeText);
        // Must follow the two static assignments above, because defaultToUpsale reads them to
        // choose the upsale default.
        PayNowInputProvider payNowInputProvider = new PayNowInputProvider(Global.emergencyCheck, defaultToUpsale());

        int theme = payNowInputProvider.getTheme();
        // If the provider lacks any text field, nothing is shown and no analytics session starts.
        if (payNowInputProvider.allTextFieldsExist()) {
            String title = StringUtil.notBlank(titleText) ? titleText : payNowInputProvider.getAlertTitle();
            String message = StringUtil.notBlank(messageText) ? messageText : payNowInputProvider.getAlertMessage();
            String positive = StringUtil.notBlank(positiveText) ? positiveText : payNowInputProvider.getAlertBuy();
            // In default mode a blank negative text takes the provider's cancel label; in custom
            // mode it stays as given. For example, a custom title with a null negativeText yields
            // no negative button, because that button is added only for non-blank text.
            String negative = (!StringUtil.notBlank(negativeText) && !hasCustomText) ? payNowInputProvider.getAlertCancel() : negativeText;
            // Custom buttons apply only without custom text; they blank the negative label, which
            // drops that button, and relabel the positive one.
            boolean setUpCustomButtons = !hasCustomText && payNowInputProvider.shouldUseCustomButtons();
            if (setUpCustomButtons) {
                negative = "";
                positive = activity.getString(R.string.learnmo);
            }

            Analytics.AnalyticsEventType payNowPurchaseEventType = AppInitiatedPurchase.Id.isValid(analyticsId) ? Analytics.AnalyticsEventType.app_initiated_purchase : Analytics.AnalyticsEventType.notification;

            final AnalyticsEventSession purchaseEvent = new AnalyticsEventSession(activity, payNowPurchaseEventType, analyticsId);
            purchaseEvent.init();

            // Both click lambdas capture the same session, theme and dire flag, so the payment
            // launch and any follow-up dialog reuse them.
            PayNowDialogFragment.Builder payNowDialogBuilder = new PayNowDialogFragment.Builder()
                    .isDireAlert(payNowInputProvider.isDireAlert())
                    .theme(theme)
                    .title(title)
                    .message(message)
                    .positiveButton(positive, () -> handlePositiveClick(activity, messageText, payNowInputProvider.getPaymentMode(), analyticsId, purchaseEvent, theme, payNowInputProvider.isDireAlert()));

            if (StringUtil.notBlank(negative)) {
                payNowDialogBuilder.negativeButton(negative, () -> handleNegativeClick(activity, messageText, payNowInputProvider.getPaymentMode(), purchaseEvent, theme, payNowInputProvider.isDireAlert()));
            }

            payNowDialogBuilder.build().show(activity.getSupportFragmentManager(), PayNowDialogFragment.TAG);
        }
    }

    private static void handlePositiveClick(BaseFragmentActivity activity, String messageText, int paymentMode, String analyticsId, AnalyticsEventSession purchaseEvent, int theme, boolean isDireAlert) {
        purchaseEvent.next();

        // Cancelling the payment flow runs the same negative handling as the dialog's cancel
        // button; the lambda returns null as its Kotlin Unit result.
        Function0<Unit> onCancelListener = () -> {
            handleNegativeClick(activity, messageText, paymentMode, purchaseEvent, theme, isDireAlert);
            return null;
        };

        new PaymentHelperProvider(activity).getPaymentHelper()
                .launchPayment(activity, paymentMode, analyticsId, false, "", onCancelListener);
    }

    private static void handleNegativeClick(BaseFragmentActivity activity, String messageText, int paymentMode, AnalyticsEventSession purchaseEvent, int theme, boolean isDireAlert) {
        // The double opt-out dialog appears only for dialogs with the default message, so a
        // caller-supplied message goes straight to cancelling. On the opt-out branch the session
        // stays open for the second dialog to close.
        if (StringUtil.isBlank(messageText) && Global.emergencyCheck.isDoubleOptout()) {
            displayDoubleOptOutDialog(activity,
                    Global.emergencyCheck.getDoubleOptoutTitle(),
                    Global.emergencyCheck.getDoubleOptoutMessage(),
                    Global.emergencyCheck.getDoubleOptoutBuy(),
                    Global.emergencyCheck.getDoubleOptoutCancel(),
                    paymentMode,
                    purchaseEvent,
                    theme,
                    isDireAlert);
        } else {
            purchaseEvent.cancel();
            PopupProcessor.getInstance().setPurchaseInProgress(false);
        }

        // Runs after either branch. When the emergency check asks for lockout after login, a
        // logged-in user is logged out, and only a vault activity that is not finishing is sent to
        // the login screen.
        if (Global.emergencyCheck.isLockedOutLoginAfter() && LoginStatus.INSTANCE.isLoggedIn()) {
            LoginStatus.INSTANCE.logout();
            if (VaultActivityReference.ACTIVITY_CLASS.isInstance(activity) && !activity.isFinishing()) {
                LoginActivityReference.launch(activity);
            }
        }

        // Finishing activities are skipped, so no callback reaches an activity that is being torn
        // down.
        if (activity instanceof VaultActivityInterface && !activity.isFinishing()) {
            ((VaultActivityInterface) activity).onPayNowDialogNegativeButtonPressed();
        }
    }

    /**
     * True when the last shown activity is the internet sync activity or the caller asked for
     * upsale; a cleared weak reference gives null, which isInstance rejects.
     */
    private static boolean defaultToUpsale() {
        return InternetSyncActivityReference.ACTIVITY_CLASS.isInstance(sActivityReference.get()) || sPreferUpsale;
    }

    private static void displayDoubleOptOutDialog(final BaseFragmentActivity activity, String title, String message, String buyTitle, String cancelTitle, int paymentMode, AnalyticsEventSession purchaseEvent, int theme, boolean isDireAlert) {
        // All four server strings must be non-blank; otherwise this returns without showing
        // anything.
        if (!areDoubleOptOutParamsValid(title, message, buyTitle, cancelTitle)) {
            return;
        }

        new PayNowDialogFragment.Builder()
                .isDireAlert(isDireAlert)
                .theme(theme)
                .title(title)
                .message(message)
                .positiveButton(buyTitle, () -> {
                    purchaseEvent.next();
                    // This payment launch uses the shorter launchPayment overload with the
                    // session's id and no cancel callback.
                    new PaymentHelperProvider(activity).getPaymentHelper().launchPayment(activity, paymentMode, purchaseEvent.getId());
                })
                .negativeButton(cancelTitle, () -> {
                    purchaseEvent.cancel();
                    // Clears the purchase-in-progress flag on PopupProcessor, as the single-dialog
                    // cancel path does.
                    PopupProcessor.getInstance().setPurchaseInProgress(false);
                })
                .build()
                .show(activity.getSupportFragmentManager(), PayNowDialogFragment.TAG);
    }

    private static boolean areDoubleOptOutParamsValid(String title, String message, String buyTitle, String cancelTitle) {
        return StringUtil.notBlank(title) && StringUtil.notBlank(message) && StringUtil.notBlank(buyTitle) && StringUtil.notBlank(cancelTitle);
    }
}
