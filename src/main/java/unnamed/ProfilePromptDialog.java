/*
 * Offers, over the input method's window, to create a profile when none exists or to add a payment
 * card when none is stored. Otherwise it routes the service to a fill, manual-search or new-site
 * view. showProfilePrompt builds and shows the dialog and reports whether it did. Each button
 * either dismisses it via navigation or opens an editing screen, then notifies the Callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillManualSearch;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillNewSite;
import com.peldenia.android_apps.keeper.fastfill.layouts.FastFillPaymentEdit;
import com.peldenia.android_apps.keeper.payment.PaymentInfoActivity;

public class ProfilePromptDialog {

    /**
     * onShown fires right after the dialog appears. onDismissed fires only after either button's
     * action, not when the dialog closes some other way.
     */
    public interface Callback {
        void onShown();

        void onDismissed();
    }

    private AlertDialog dialog;
    private View anchor;
    private Callback callback;
    private FastFillInputMethodService service;

    public ProfilePromptDialog(FastFillInputMethodService service, View anchor, Callback callback) {
        this.anchor = anchor;
        this.callback = callback;
        this.service = service;
    }

    /**
     * This works with no dialog showing. The view chosen depends on whether FastFillSession has
     * records and, if it has none, whether manual search is enabled.
     */
    public void dismissAndNavigate() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (service != null) {
            if (!FastFillSession.hasRecords()) {
                if (FastFillInputMethodService.isManualSearchEnabled()) {
                    service.showView(FastFillManualSearch.class);
                } else {
                    service.showView(FastFillNewSite.class);
                }

            } else {
                service.showView(FastFillFill.class);
            }
        }
    }

    public boolean showProfilePrompt() {
        if (anchor == null) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(anchor.getContext());
        // Profiles are checked first, so a user without a profile is never asked about cards. When
        // both a profile and cards exist, no dialog is built and false is returned.
        if (!PaymentCardStore.INSTANCE.hasProfile()) {
            builder.setMessage("You currently have no profile setup, would you like to create one?")
                    .setNegativeButton(2131755042, (dialog1, id) -> {
                        dismissAndNavigate();
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    })
                    .setPositiveButton(R.string.dialog_button_yes, (dialog1, id) -> {
                        openPaymentInfo();
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    });

        } else {
            if (!PaymentCardStore.INSTANCE.hasPaymentCards()) {
                builder.setMessage("You currently have no payment cards, would you like to add one?")
                        .setNegativeButton(2131755042, (dialog1, id) -> {
                            dismissAndNavigate();
                            if (callback != null) {
                                callback.onDismissed();
                            }
                        })
                        .setPositiveButton(R.string.dialog_button_yes, (dialog1, id) -> {
                            // With no service, the yes button does nothing and onDismissed is
                            // skipped as well.
                            if (service != null) {
                                service.showView(FastFillPaymentEdit.class);
                                if (callback != null) {
                                    callback.onDismissed();
                                }
                            }
                        });
            } else return false;
        }

        dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog borrows the anchor's application window token and an attached-dialog type,
        // because a service context has no activity window of its own. FLAG_ALT_FOCUSABLE_IM keeps
        // it from interacting with the input method, so it can sit above the keyboard.
        params.token = anchor.getApplicationWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dialog.show();

        if (callback != null) {
            callback.onShown();
        }

        return true;
    }

    private void openPaymentInfo() {
        Intent paymentInfo = new Intent(anchor.getContext(), PaymentInfoActivity.class);
        // NEW_TASK is required because the anchor's context may not be an activity.
        paymentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        anchor.getContext().startActivity(paymentInfo);
    }
}
