/*
 * Builds and shows the pay-now alert dialog using the application context and the window type
 * KeeperFillUtil gives for KeeperFill. showDialogPayNow assembles the resource providers, the
 * input provider and the view helper. It then attaches two button callbacks built here before
 * calling showDialog. The enum overload passes its constant's name as the upsell id, which also
 * becomes the dialog's analytics id.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowAlertDialog;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowInputProvider;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowResourceProviderImpl;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowViewHelper;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;

public class KeeperFillDialogs {
    private static final String TAG = "KeeperFillDialogs";

    /**
     * Throwing here blocks instantiation even by reflection, since the class only holds static
     * helpers.
     */
    private KeeperFillDialogs() {
        throw new IllegalAccessError("do not instantiate this class");
    }

    public static void showDialogPayNow(Context context, AppInitiatedPurchase.Id upsellId) {
        showDialogPayNow(context, upsellId.name());
    }

    public static void showDialogPayNow(Context context, String upsellId) {
        AndroidResourceProvider payNowAlertDialogResourceProvider = new AndroidResourceProvider(context.getApplicationContext());
        PayNowResourceProviderImpl payNowInputProviderResourceProvider = new PayNowResourceProviderImpl(context.getApplicationContext());
        PayNowInputProvider payNowInputProvider = new PayNowInputProvider(Global.emergencyCheck, false);
        PayNowViewHelper payNowViewHelper = new PayNowViewHelper(payNowAlertDialogResourceProvider, payNowInputProviderResourceProvider);

        // The dialog is shown only when the input provider reports that all its text fields exist;
        // otherwise the call does nothing.
        if (payNowInputProvider.allTextFieldsExist()) {
            // isLockedOutLoginAfter is read once, here, and captured by the callback, so a later
            // change on Global.emergencyCheck does not alter what the negative button does.
            PayNowAlertDialog.NegativeButtonProcessor negativeButtonProcessor = createNegativeButtonProcessor(LoginStatus.INSTANCE, Global.emergencyCheck.isLockedOutLoginAfter());
            PayNowAlertDialog.PositiveButtonProcessor positiveButtonProcessor = createPositiveButtonProcessor(context.getApplicationContext(), payNowInputProvider.getPaymentMode(), upsellId);

            new PayNowAlertDialog.Builder()
                    .context(context.getApplicationContext())
                    .emergencyCheck(Global.emergencyCheck)
                    .payNowInputProvider(payNowInputProvider)
                    .payNowViewHelper(payNowViewHelper)
                    .analyticsId(upsellId)
                    .negativeButtonProcessor(negativeButtonProcessor)
                    .positiveButtonProcessor(positiveButtonProcessor)
                    .windowType(KeeperFillUtil.getWindowTypeForKeeperFill())
                    .build()
                    .showDialog();
        }
    }

    /**
     * The negative button switches back to the previous input method only when the captured
     * lockout flag is true and KeyManager reports that it has keys.
     */
    private static PayNowAlertDialog.NegativeButtonProcessor createNegativeButtonProcessor(LoginStatus loginStatus, boolean isLockedOutLoginAfter) {
        return () -> {
            if (isLockedOutLoginAfter && KeyManager.getInstance().haveKeys()) {
                MainService.changeToPreviousInputMethod();
            }
        };
    }

    /**
     * Each press of the positive button creates a new PaymentHelperProvider and launches payment
     * with the captured payment mode and upsell id.
     */
    private static PayNowAlertDialog.PositiveButtonProcessor createPositiveButtonProcessor(Context context, int payNowMode, String upsellId) {
        return () -> new PaymentHelperProvider(context).getPaymentHelper().launchPayment(context, payNowMode, upsellId);
    }
}
