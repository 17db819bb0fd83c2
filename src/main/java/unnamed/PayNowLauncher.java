/*
 * Decides whether to show the purchase popup described by EmergencyCheckHolder.emergencyCheck.
 * When it applies, it shows either the unauthorized-device dialog or a PayNowDialogFragment whose
 * buttons start a payment flow or handle the refusal. Each call first stores the internet-sync
 * flag and a weak reference to the activity in static fields, which isInternetSyncActive reads
 * when the EmergencyCheckPopup is built. Shown, accepted and declined events are logged through
 * one AnalyticsEvent2. A refusal can lead to a second, double opt-out popup, a logout when the
 * check asks for one, and a reset of a ResultsActivity.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.dialogs.PayNowDialogFragment;
import com.peldenia.android_apps.keeper.sync.InternetSyncActivity;

import java.lang.ref.WeakReference;

public class PayNowLauncher {
    private static final String TAG = "ayq";

    /**
     * Written by every showPayNowWithAction call and read right after by isInternetSyncActive, so
     * both must be set before the popup provider is built.
     */
    private static boolean isInternetSync = false;
    private static WeakReference<FragmentActivity> activityRef;

    public static void showPayNow(final BaseFragmentActivity activity, PurchaseTracking.PurchaseOrigin origin) {
        String originId = origin.name();
        // Uses the origin's enum name as its id, with the internet-sync flag off.
        showPayNowWithAction(activity, false, originId);
    }

    public static void showPayNowWithAction(final BaseFragmentActivity activity,
                                            boolean isInternetSync,
                                            final String originId) {
        PayNowLauncher.isInternetSync = isInternetSync;
        activityRef = new WeakReference<>((FragmentActivity) activity);

        int popupStyle = getPopupStyle();
        // Built from the application context, so colors and drawables are resolved without holding
        // the activity.
        ResourceProvider provider = createResourceProvider(activity.getApplicationContext());

        final EmergencyCheckPopup inputProvider = new EmergencyCheckPopup(EmergencyCheckHolder.emergencyCheck,
                provider, isInternetSyncActive());
        // Nothing is shown and nothing is logged unless hasNoPopupText() returns true.
        if (!inputProvider.hasNoPopupText()) {
            return;
        }

        if (inputProvider.isUnauthorizedDevice()) {
            BaseFragmentActivity.DeviceDialogFactory.showUnauthorizedDeviceDialog(activity)
                    .show(activity.getSupportFragmentManager(), "unauthorized_device_dialog");
        } else {
            Analytics.AnalyticsEventType eventType =
                    PurchaseTracking.PurchaseOrigin.isAppInitiated(originId)
                            ? Analytics.AnalyticsEventType.app_initiated_purchase
                            : Analytics.AnalyticsEventType.notification;
            final AnalyticsEvent2 analyticsEvent2 = new AnalyticsEvent2(activity, eventType, originId);
            analyticsEvent2.logShown();

            PayNowDialogFragment.PayNowDialogBuilder ad = new PayNowDialogFragment.PayNowDialogBuilder()
                    .setTheme(popupStyle)
                    .setTitle(inputProvider.getPopupTitle())
                    .setMessage(inputProvider.getPopupMessage())
                    .setPositiveButton(inputProvider.getBuyButtonText(),
                            () -> {
                                // The popup type is read when the button is pressed, not when the
                                // dialog is built.
                                int paymentTypeNow = inputProvider.getCommercePopupType();

                                analyticsEvent2.logAccepted();
                                PaymentLauncher.launchPaymentFlow(activity,
                                        paymentTypeNow,
                                        originId);
                            })
                    .setNegativeButton(inputProvider.getCancelButtonText(), () -> {
                        // With double opt-out on, the decline is not logged here, because the
                        // second popup's buttons log the final answer. If any of its four texts is
                        // blank, no second popup appears and no decline is logged.
                        if (EmergencyCheckHolder.emergencyCheck.isDoubleOptout()) {
                            showDoubleOptoutDialog(activity,
                                    EmergencyCheckHolder.emergencyCheck.getDoubleOptoutTitle(),
                                    EmergencyCheckHolder.emergencyCheck.getDoubleOptoutMessage(),
                                    EmergencyCheckHolder.emergencyCheck.getDoubleOptoutBuy(),
                                    EmergencyCheckHolder.emergencyCheck.getDoubleOptoutCancel(),
                                    inputProvider.getCommercePopupType(),
                                    analyticsEvent2, popupStyle);
                        } else {
                            analyticsEvent2.logDeclined();
                        }

                        // Only for a locked-out login while signed in: log out, then open the
                        // login screen unless a push message was handled.
                        if (EmergencyCheckHolder.emergencyCheck.isLockedOutLoginAfter() &&
                                SessionManager.INSTANCE.isLoggedIn()) {
                            SessionManager.INSTANCE.logout();
                            if (activity instanceof ResultsActivity) {
                                if(!((ResultsActivity) activity).handlePushMessage()) {
                                    activity.launchLoginActivity();
                                }
                            }
                        }

                        // Runs after any logout above. A ResultsActivity whose handlePushMessage
                        // returns false has its intent reset and onCancel2 called.
                        if (activity instanceof ResultsActivity) {
                            ResultsActivity activity1 = (ResultsActivity) activity;
                            if(!activity1.handlePushMessage()) {
                                activity1.resetIntent();
                                activity1.onCancel2();
                            }
                        }
                    });
            PayNowDialogFragment dialog = ad.build();
            dialog.show(activity.getSupportFragmentManager(), PayNowDialogFragment.TAG);
        }
    }

    private static ResourceProvider createResourceProvider(final Context context) {
        return new ResourceProvider() {
            @Override
            public int getColor(int id) {
                return ContextColors.getColor(context, id);
            }

            @Override
            public Drawable getDrawable(int id, int color) {
                return DrawableUtils.getDrawable(context, id, color);
            }
        };
    }

    /**
     * Trial warnings and lockout-creating checks share one style, and everything else gets the
     * other. For example, a popup ID containing "trial_warning" picks 2131820783 whatever
     * isCreateLockout returns, while a blank ID with isCreateLockout false gives 2131820782.
     */
    private static int getPopupStyle() {
        String id = EmergencyCheckHolder.emergencyCheck.getCommercePopupID();
        if (StringUtils.isNotBlank(id) && id.contains("trial_warning")) {
            return 2131820783;
        }

        return EmergencyCheckHolder.emergencyCheck.isCreateLockout() ?
                2131820783 : 2131820782;
    }

    private static boolean isInternetSyncActive() {
        // True when the last activity passed in is an InternetSyncActivity or the caller asked for
        // internet sync. A cleared weak reference yields null, which fails the instanceof check.
        return activityRef.get() instanceof InternetSyncActivity || isInternetSync;
    }

    private static void showDoubleOptoutDialog(final BaseFragmentActivity activity,
                                               String title, String text, String yes, String no,
                                               final int popup_type,
                                               final AnalyticsEvent2 tracker, int popupStyle) {
        // All four texts must be non-blank; otherwise the second popup is skipped without logging
        // anything.
        if (!allNonEmpty(title, text, yes, no)) {
            return;
        }

        // The positive button logs an acceptance and starts the payment flow; the negative one
        // only logs the decline through TrackingCompletionListener.
        PayNowDialogFragment.PayNowDialogBuilder dialog = new PayNowDialogFragment.PayNowDialogBuilder()
                .setTheme(popupStyle)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(yes, () -> {
                    tracker.logAccepted();
                    PaymentLauncher.launchPaymentFlow(activity, popup_type, tracker.getOriginId());
                })
                .setNegativeButton(no, TrackingCompletionListener.forTracker(tracker));

        PayNowDialogFragment paynow = dialog.build();
        paynow.show(activity.getSupportFragmentManager(), PayNowDialogFragment.TAG);
    }

    private static boolean allNonEmpty(String title, String text, String yes, String no) {
        return StringUtils.isNotBlank(title) && StringUtils.isNotBlank(text) &&
                StringUtils.isNotBlank(yes) &&  StringUtils.isNotBlank(no);
    }
}
