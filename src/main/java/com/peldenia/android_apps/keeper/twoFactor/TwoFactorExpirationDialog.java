/*
 * Shows a dialog fragment that lists expiration options as radio buttons and reports the user's
 * pick to a listener. onCreateDialog inflates and binds the layout, adds one button per menu item,
 * and wires OK and Cancel. Checking a button stores its option in a field, and OK later reads that
 * field to send its day count, or -1 if none was checked. onStart colours the dialog buttons, and
 * onDestroyView releases the view binding. Without a listener set through setListener, the buttons
 * only close the dialog.
 */
package com.peldenia.android_apps.keeper.twoFactor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityMonitoringDialogFragment;
import com.peldenia.android_apps.keeper.common.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration;

import java.util.List;

public class TwoFactorExpirationDialog extends ActivityMonitoringDialogFragment {
    public static final String TAG = TwoFactorExpirationDialog.class.getSimpleName();

    /**
     * Null until setListener is called; every use checks for null first.
     */
    private TwoFactorExpirationDialogListener listener;
    /**
     * The last option the user checked, or null if none has been checked yet; OK turns null into
     * -1.
     */
    private TwoFactorExpiration twoFactorExpiration;
    /**
     * Kept from the first bind so that onDestroyView can release the bound view.
     */
    private Unbinder unbinder;

    @BindView(R.id.two_factor_expiration_options) RadioGroup twoFactorExpirationOptions;

    public interface TwoFactorExpirationDialogListener {
        void onSelectTwoFactorExpiration(int selectedTwoFactorExpirationDays);
        void onCancel();
    }

    public void setListener(TwoFactorExpirationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        View rootView = activity.getLayoutInflater().inflate(R.layout.two_factor_expiration_dialog, null);
        unbinder = ButterKnife.bind(this, rootView);
        ButterKnife.bind(this, rootView);

        // Must come after bind, because it adds buttons to twoFactorExpirationOptions, which is
        // null until bind assigns it.
        populateTwoFactorExpirationRadioButtons();
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(activity);

        builder.setView(rootView);
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.OK), (dialogInterface, id) -> {
            if (listener != null) {
                // Example: the user presses OK without checking anything, so twoFactorExpiration
                // is null and the listener receives -1.
                listener.onSelectTwoFactorExpiration(twoFactorExpiration == null ? -1 : twoFactorExpiration.getDeviceTokenExpireDays());
            }
        });

        builder.setNegativeButton(getString(R.string.Cancel), (dialogInterface, id) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.white);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Cancelling the dialog itself also notifies the listener, so onCancel can come from here as
     * well as from the Cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog.getButton returns null until the dialog is shown, which happens during
        // super.onStart, so the colours must be set after that call.
        updateOkCancelButtonColor();
    }

    private void updateOkCancelButtonColor() {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The cast assumes the dialog built in onCreateDialog is an AlertDialog.
        final AlertDialog alertDialog = (AlertDialog) dialog;
        final Button positiveBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final Button negativeBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveBtn.setTextColor(ActivityCompat.getColor(activity, R.color.md_teal_400));
        negativeBtn.setTextColor(ActivityCompat.getColor(activity, R.color.md_teal_400));
        positiveBtn.setBackgroundColor(ActivityCompat.getColor(activity, R.color.white));
        negativeBtn.setBackgroundColor(ActivityCompat.getColor(activity, R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void populateTwoFactorExpirationRadioButtons() {
        List<TwoFactorExpirationMenuItem> menuItems = TwoFactorExpirationMenuItem.getTwoFactorExpirationMenuItems();
        // Buttons are added in the order the menu item list returns them.
        for (TwoFactorExpirationMenuItem item : menuItems) {
            twoFactorExpirationOptions.addView(createTwoFactorExpirationRadioButton(item));
        }
    }

    private AppCompatRadioButton createTwoFactorExpirationRadioButton(TwoFactorExpirationMenuItem menuItem) {
        AppCompatRadioButton radioButton = (AppCompatRadioButton) LayoutInflater.from(getActivity())
                .inflate(R.layout.two_factor_expiration_radio_button, null);
        radioButton.setText(menuItem.getStringId());
        // Runs on both check and uncheck. Only the newly checked button writes the field, so
        // moving from one option to another leaves the second stored. Either change counts as user
        // interaction.
        radioButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                twoFactorExpiration = menuItem.getTwoFactorExpiration();
            }
            userInteractionOccurred();
        });
        return radioButton;
    }
}
