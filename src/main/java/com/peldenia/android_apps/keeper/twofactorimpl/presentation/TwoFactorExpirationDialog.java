/*
 * Shows a radio-button dialog for choosing how long a two-factor device token stays valid. The
 * choice goes to an optional listener and is also sent as a fragment result under REQUEST_KEY.
 * onCreateDialog inflates the binding and adds one radio button per menu item from
 * TwoFactorExpirationMenuHelper, checking the one that matches the pre-selected value from the
 * arguments. It then wires the OK and Cancel buttons. checkedChangeListener maps a button id back
 * to a menu item by index and stores it in twoFactorExpiration, which OK reads. Receivers decode
 * the result with getTwoFactorExpirationResult.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.dialogs.SecureMaterialAlertDialogBuilder;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorExpirationDialogBinding;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class TwoFactorExpirationDialog extends Hilt_TwoFactorExpirationDialog {
    public static final String TAG = TwoFactorExpirationDialog.class.getSimpleName();
    /**
     * A receiver registers for this key on the parent FragmentManager and decodes the bundle with
     * getTwoFactorExpirationResult.
     */
    public static final String REQUEST_KEY = "two_factor_expiration_request";
    private static final String RESULT_BUNDLE_KEY = "two_factor_expiration_result";
    /**
     * This argument is absent when the no-argument newInstance is used.
     */
    private static final String PRE_SELECTED_2FA_KEY = "PRE_SELECTED_2FA_KEY";
    /**
     * Stays null until a pre-selected value matches a menu item or the user checks a button. While
     * it is null, OK reports -1.
     */
    private TwoFactorExpiration twoFactorExpiration;
    private TwoFactorExpirationDialogBinding binding;
    /**
     * This callback is held only in this field, and the fragment result is sent whether or not it
     * is set.
     */
    private TwoFactorExpirationDialogListener listener;

    @Inject
    TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper;

    public interface TwoFactorExpirationDialogListener {
        /**
         * Receives the chosen token lifetime in days, or -1 when nothing was selected.
         */
        void onSelectTwoFactorExpiration(int twoFactorExpirationDays);
        void onCancel();
    }

    public static TwoFactorExpirationDialog newInstance() {
        return new TwoFactorExpirationDialog();
    }

    /**
     * The pre-selection is stored in the arguments Bundle, so it is still there if the framework
     * recreates the fragment.
     */
    public static TwoFactorExpirationDialog newInstance(TwoFactorExpiration preSelectedTwoFactorExpiration) {
        Bundle args = new Bundle();
        args.putSerializable(PRE_SELECTED_2FA_KEY, preSelectedTwoFactorExpiration);
        TwoFactorExpirationDialog twoFactorExpirationDialog = new TwoFactorExpirationDialog();
        twoFactorExpirationDialog.setArguments(args);
        return twoFactorExpirationDialog;
    }

    public void setListener(TwoFactorExpirationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The binding has to exist before populateTwoFactorExpirationRadioButtons runs, because
        // that method does nothing while binding is null.
        binding = TwoFactorExpirationDialogBinding.inflate(requireActivity().getLayoutInflater());

        populateTwoFactorExpirationRadioButtons();

        MaterialAlertDialogBuilder dialogBuilder = new SecureMaterialAlertDialogBuilder(requireContext());
        dialogBuilder.setView(binding.getRoot());
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
            // With nothing selected, the listener and the result both get -1. Otherwise they get
            // the chosen item's getDeviceTokenExpireDays value.
            final int twoFactorExpirationDays = twoFactorExpiration == null ? -1 : twoFactorExpiration.getDeviceTokenExpireDays();
            if (listener != null) {
                listener.onSelectTwoFactorExpiration(twoFactorExpirationDays);
            }
            // The result is sent even when a listener is set, so both channels fire on OK.
            setFragmentResult(new TwoFactorExpirationResult.DeviceTokenExpiration(twoFactorExpirationDays));
        });
        dialogBuilder.setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {
            if (listener != null) {
                listener.onCancel();
            }
            // Cancel sends NoResult so that a result receiver still gets a reply.
            setFragmentResult(TwoFactorExpirationResult.NoResult.INSTANCE);
            dismiss();
        });

        final AlertDialog dialog = dialogBuilder.create();
        final Window dialogWindow = dialog.getWindow();
        // getWindow can return null, so the title feature is requested only when a window exists.
        if (dialogWindow != null) {
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void setFragmentResult(@NonNull TwoFactorExpirationResult result) {
        Objects.requireNonNull(result);
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable(RESULT_BUNDLE_KEY, result);
        // The receiver must listen on this same parent manager with REQUEST_KEY. A newer result
        // under the same key replaces one that has not been delivered yet.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, resultBundle);
    }

    @Nullable
    public static TwoFactorExpirationResult getTwoFactorExpirationResult(@NonNull Bundle result) {
        Objects.requireNonNull(result);
        // Returns whatever CoreUtils.getParcelable yields for RESULT_BUNDLE_KEY, and the
        // annotation allows null.
        return CoreUtils.getParcelable(result, RESULT_BUNDLE_KEY, TwoFactorExpirationResult.class);
    }

    @Nullable
    private TwoFactorExpiration getPreselectedTwoFactorExpiration() {
        Bundle args = getArguments();
        // Arguments are null after the no-argument newInstance, so the key is checked only when a
        // Bundle exists.
        if (args != null && args.containsKey(PRE_SELECTED_2FA_KEY)) {
            return (TwoFactorExpiration) args.getSerializable(PRE_SELECTED_2FA_KEY);
        }
        return null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
        // A system cancel sends the same NoResult as the Cancel button, so receivers handle one
        // shape for both ways out.
        setFragmentResult(TwoFactorExpirationResult.NoResult.INSTANCE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed. Both methods that touch the buttons check binding
        // and return early when it is null.
        binding = null;
    }

    /**
     * Records the chosen item and leaves checked only the child whose index equals selectedId,
     * among the first count children.
     */
    private void handleExpirationSelectionChange(TwoFactorExpirationMenuItem twoFactorExpirationMenuItem, int selectedId) {
        if (binding == null) {
            return;
        }
        twoFactorExpiration = twoFactorExpirationMenuItem.getTwoFactorExpiration();
        // The listener is detached so that the setChecked calls below do not re-enter
        // checkedChangeListener. It is reattached at the end.
        binding.twoFactorExpirationOptions.setOnCheckedChangeListener(null);
        final int twoFactorExpirationMenuItemCount =
                twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat.Require2FaEveryXHourOrDays).size();
        // Relies on the children being in menu-item order with ids equal to their index. For
        // example, selectedId 2 leaves only the third child checked.
        for (int i = 0; i < twoFactorExpirationMenuItemCount; i++) {
            final MaterialRadioButton twoFactorExpirationRadioButton = (MaterialRadioButton) binding.twoFactorExpirationOptions.getChildAt(i);
            if (twoFactorExpirationRadioButton.isChecked()) {
                twoFactorExpirationRadioButton.setChecked(i == selectedId);
            }
            if (i == selectedId) {
                twoFactorExpirationRadioButton.setChecked(true);
            }
        }
        binding.twoFactorExpirationOptions.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void populateTwoFactorExpirationRadioButtons() {
        if (binding == null) {
            return;
        }
        final TwoFactorExpiration preSelectedTwoFactorExpiration = getPreselectedTwoFactorExpiration();
        // This running index becomes each button's view id: 0 for the first item, 1 for the
        // second, and so on. checkedChangeListener later uses that id as the index into the menu
        // list.
        int drawableId = 0;
        for (TwoFactorExpirationMenuItem twoFactorExpirationMenuItem : twoFactorExpirationMenuHelper
                .getTwoFactorExpirationMenuItems(TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat.Require2FaEveryXHourOrDays)) {
            final MaterialRadioButton twoFactorExpirationRadioButton = createTwoFactorExpirationRadioButton(twoFactorExpirationMenuItem, drawableId++);
            // The comparison uses ==, so the pre-selection must be the same instance as the item's
            // value. A null pre-selection checks a button only if an item's expiration is also
            // null.
            if (preSelectedTwoFactorExpiration == twoFactorExpirationMenuItem.getTwoFactorExpiration()) {
                twoFactorExpiration = preSelectedTwoFactorExpiration;
                // The button is checked before the listener is attached below, so pre-selection
                // does not run checkedChangeListener. That is why twoFactorExpiration is set
                // directly here.
                twoFactorExpirationRadioButton.setChecked(true);
            }
            binding.twoFactorExpirationOptions.addView(twoFactorExpirationRadioButton);
        }
        binding.twoFactorExpirationOptions.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * An id outside 0 to count-1 is ignored, including the -1 that RadioGroup passes when the
     * selection is cleared. The menu list is fetched again, so its order must match the order used
     * when the buttons were built.
     */
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        userInteractionOccurred();
        final int twoFactorExpirationMenuItemCount =
                twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat.Require2FaEveryXHourOrDays).size();
        if (checkedId < 0 || checkedId >= twoFactorExpirationMenuItemCount) {
            return;
        }
        final TwoFactorExpirationMenuItem twoFactorExpirationMenuItem =
                twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat.Require2FaEveryXHourOrDays).get(checkedId);
        handleExpirationSelectionChange(twoFactorExpirationMenuItem, checkedId);
    };

    private MaterialRadioButton createTwoFactorExpirationRadioButton(TwoFactorExpirationMenuItem item, int drawableId) {
        final MaterialRadioButton twoFactorExpirationRadioButton = new MaterialRadioButton(requireContext());
        twoFactorExpirationRadioButton.setText(item.getStringId());
        // The view id is the item's index in the menu list, and both checkedChangeListener and
        // handleExpirationSelectionChange depend on this.
        twoFactorExpirationRadioButton.setId(drawableId);
        return twoFactorExpirationRadioButton;
    }
}
