/*
 * Shows the dialogs raised when a fill attempt is refused, built from the global
 * EmergencyCheckHolder.emergencyCheck state. showAlertDialog does nothing when the popup has text.
 * Otherwise it shows either an unauthorized-device dialog or an EmergencyCheckDialog whose confirm
 * may log the session out and whose cancel opens a payment flow. Both dialogs use the application
 * context and the window type from UrlMatcher. The analytics id is either the auth failure's enum
 * name or the caller's string.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.fastfill.MainService;

public class FillLoginDialogs {

    public static void showReasonDialog(Context context, PurchaseReasons.AuthFailure authFailure){
        // The enum constant's name becomes the analytics id.
        showAlertDialog(context, authFailure.name());
    }

    public static void showAlertDialog(Context context, String analyticsId) {
        ResourceProvider resourceProvider = createResourceProvider(context.getApplicationContext());
        EmergencyCheckPopup emergencyCheckPopup = new EmergencyCheckPopup(EmergencyCheckHolder.emergencyCheck, resourceProvider, false);
        // A dialog is shown only when the popup reports no text; otherwise the method returns
        // without showing anything.
        if (emergencyCheckPopup.hasNoPopupText()) {
            if (emergencyCheckPopup.isUnauthorizedDevice()) {
                showUnauthorizedDialog(context.getApplicationContext());
            } else {
                // Confirm logs out only when the lockout flag is set and the session reports
                // logged in. Cancel launches the payment flow for the popup's commerce type.
                EmergencyCheckDialog.ConfirmListener confirmListener = createLockoutCallback(SessionManager.INSTANCE, EmergencyCheckHolder.emergencyCheck.isLockedOutLoginAfter());
                // The listener captures the popup's commerce type and the analytics id as they are
                // now, for use when Cancel is pressed.
                EmergencyCheckDialog.CancelListener cancelListener = createRetryCallback(context.getApplicationContext(), emergencyCheckPopup.getCommercePopupType(), analyticsId);
                new EmergencyCheckDialog
                        .EmergencyCheckDialogBuilder()
                        .setContext(context.getApplicationContext())
                        .setEmergencyCheck(EmergencyCheckHolder.emergencyCheck)
                        .setInputProvider(emergencyCheckPopup)
                        .setAnalyticsId(analyticsId)
                        .setConfirmListener(confirmListener)
                        .setCancelListener(cancelListener)
                        .setWindowType(UrlMatcher.getWindowType())
                        .build()
                        .show();
            }
        }
    }

    private static EmergencyCheckDialog.ConfirmListener createLockoutCallback(SessionManager sessionManager, boolean isLockedOutLoginAfter) {
        return new EmergencyCheckDialog.ConfirmListener() {
            @Override public void onConfirm() {
                // The lockout flag is captured when the listener is built. The logged-in check
                // means a confirm after logout does nothing further.
                if (isLockedOutLoginAfter){
                    if(sessionManager.isLoggedIn()) {
                        sessionManager.logout();
                        MainService.onLogout();
                    }
                }
            }
        };
    }

    private static EmergencyCheckDialog.CancelListener createRetryCallback(final Context context, final int commercePopupType, final String analyticsId) {
        return new EmergencyCheckDialog.CancelListener() {
            @Override
            public void onCancel() {
                PaymentLauncher.launchPaymentFlow(context, commercePopupType, analyticsId);
            }
        };
    }

    private static ResourceProvider createResourceProvider(final Context ctx){
        return new ResourceProvider() {
            @Override
            public int getColor(int id) {
                return ContextColors.getColor(ctx, id);
            }

            @Override
            public Drawable getDrawable(int iconId, int backgroundId) {
                return DrawableUtils.getDrawable(ctx, iconId, backgroundId);
            }
        };
    }

    private static void showUnauthorizedDialog(final Context context) {
        final PurchaseReasons.AuthFailure authFailure =  PurchaseReasons.AuthFailure.unauthorized_device;
        final AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2(context, Analytics.AnalyticsEventType.app_initiated_purchase, authFailure.name());
        // The event is tracked as soon as the dialog is built. Cancel marks it cancelled and buy
        // marks it complete; choosing an authorized device ends it with neither.
        analyticsEvent.track();
        KeeperAlertDialogBuilder dialogBuilder = new KeeperAlertDialogBuilder(context);
        dialogBuilder.setTitle(context.getString(R.string.authorize_device_title))
                .setMessage(context.getString(R.string.authorize_device_message))
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                        analyticsEvent.cancel();
                })
                .setNeutralButton(context.getString(R.string.buy_storage), (dialog, which) -> {
                        dialog.dismiss();
                        analyticsEvent.complete();
                        // The payment is launched with the fixed type 1 and the
                        // unauthorized_device reason.
                        PaymentLauncher.launchPayment(context, 1, authFailure);
                })
                .setPositiveButton(context.getString(R.string.choose_authorized), (dialog, which) -> {
                        dialog.dismiss();
                        DeviceAuthorization.showDevicePicker(context);
                })
                .setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        // AlertDialog creates its button views when shown, so the negative button's text is shrunk
        // to 12dp in the show listener.
        alertDialog.setOnShowListener(dialog ->
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12));
        // The window type is applied before show() so that the window opens with that type.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(UrlMatcher.getWindowType());
        }
        alertDialog.show();
    }
}
