package com.peldenia.android_apps.keeper.common.versioning;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.peldenia.android_apps.keeper.common.databinding.PaidFeatureDialogBinding;

/**
 * Upsell for a feature that needs a paid plan: image, title, message, an upgrade button that opens
 * the base plan payment flow under the given analytics id (its analytics session started first, as
 * the drawer's other upgrades do), and a button that only dismisses.
 */
public class PaidFeatureDialogFragment extends DialogFragment {
    public static final String TAG = PaidFeatureDialogFragment.class.getSimpleName();
    private static final String ARG_IMAGE = "image";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_PURCHASE_ID = "purchase_id";

    public static PaidFeatureDialogFragment newInstance(int image, int message, int title, int positive,
                                                        int negative, AppInitiatedPurchase.Id purchaseId) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        args.putInt(ARG_MESSAGE, message);
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_POSITIVE, positive);
        args.putInt(ARG_NEGATIVE, negative);
        args.putString(ARG_PURCHASE_ID, purchaseId.name());
        PaidFeatureDialogFragment fragment = new PaidFeatureDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        PaidFeatureDialogBinding binding = PaidFeatureDialogBinding.inflate(requireActivity().getLayoutInflater());
        binding.paidFeatureDialogIcon.setImageResource(args.getInt(ARG_IMAGE));
        binding.paidFeatureDialogMessage.setText(args.getInt(ARG_MESSAGE));
        binding.paidFeatureDialogTitle.setText(args.getInt(ARG_TITLE));
        binding.paidFeatureDialogPositive.setText(args.getInt(ARG_POSITIVE));
        binding.paidFeatureDialogNegative.setText(args.getInt(ARG_NEGATIVE));
        binding.paidFeatureDialogPositive.setOnClickListener(v -> {
            AppInitiatedPurchase.Id purchaseId = AppInitiatedPurchase.Id.valueOf(args.getString(ARG_PURCHASE_ID));
            AppInitiatedPurchase.automateAnalyticsSession(requireActivity(), purchaseId);
            new PaymentHelper(requireActivity(), 1, purchaseId).launchPayment();
            dismiss();
        });
        binding.paidFeatureDialogNegative.setOnClickListener(v -> dismiss());
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }
}
