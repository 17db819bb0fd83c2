/*
 * Asks whether to set up payment data when fast fill has none to offer, either because no profile
 * exists yet or because the profile has no payment cards. Yes starts profile creation or the
 * payment-card editor. Cancel, a cancel by back press, or a start that reports failure all go
 * through navigateBack, which picks the next keyboard layout from the record state. The caller's
 * dismiss listener is attached to the dialog. showDialog returns null and shows nothing when the
 * view is null, when cards already exist, or when the dialog has no window.
 */
package com.peldenia.android_apps.keeper.keeperfill.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.common.reference.activity.IdentityAndPaymentsActivityReference;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillManualSearch;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillNewSite;

public class FastFillPaymentNewDialog {
    private final View view;
    private final FastFillInputMethodService context;

    public FastFillPaymentNewDialog(FastFillInputMethodService context, View view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Chooses where the keyboard returns. With records loaded it shows the fill layout. Without
     * records it shows manual search when autofill is enabled, and the new-site layout otherwise.
     * A null service makes this do nothing.
     */
    private void navigateBack() {
        if (context != null) {
            if (!FastFillRecordManagement.hasRecords()) {
                if (FastFillInputMethodService.isAutofillEnabled()) {
                    context.switchToView(FastFillManualSearch.class);
                } else {
                    context.switchToView(FastFillNewSite.class);
                }
            } else {
                context.switchToView(FastFillFill.class);
            }
        }
    }

    public AlertDialog showDialog(DialogInterface.OnDismissListener dismissListener) {
        if (view == null) {
            return null;
        }
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(view.getContext());
        DialogInterface.OnClickListener onPositiveClick;
        if (!FastFillPaymentCardManager.INSTANCE.wasProfileCreated()) {
            builder.setMessage(R.string.profile_info_no_existing_profile);
            onPositiveClick = (dialogInterface, i) -> {
                // A false result means the profile screen was not started, so the keyboard falls
                // back to a regular layout.
                if (!IdentityAndPaymentsActivityReference.launchFromKeeperFill(view.getContext(), false)) {
                    navigateBack();
                }
            };
        } else {
            // A profile and cards both exist, so there is nothing to offer and no dialog is built.
            if (FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
                return null;
            }
            builder.setMessage(R.string.profile_info_no_existing_payment_cards);
            onPositiveClick = (dialogInterface, i) -> {
                if (context != null) {
                    if (!context.showFastfillPaymentEdit()) {
                        navigateBack();
                    }
                }
            };
        }
        builder.setNegativeButton(R.string.Cancel, (dialogInterface, i) -> navigateBack());
        builder.setPositiveButton(R.string.Yes, onPositiveClick);
        // A cancel by back press or outside tap is handled the same way as the Cancel button.
        builder.setOnCancelListener(dialogInterface -> navigateBack());
        builder.setOnDismissListener(dismissListener);
        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Attaches the dialog to the keyboard's window in the same way as the empty-field dialog,
        // since a service has no activity token.
        layoutParams.token = view.getApplicationWindowToken();
        layoutParams.type = FastFillUtil.getAttachedDialogTypeForKeeperFill();
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        return dialog;
    }
}
