/*
 * Shows a title-less, transparent, animated dialog offering two plans and tracks it as an
 * app-initiated-purchase analytics session. newInstance packs the plan price map into the
 * arguments, onCreate reads it back, and onCreateView builds the views, wires the clicks and opens
 * the session. Picking either plan dismisses the dialog, advances the session and launches
 * payment, while cancelling the dialog cancels the session.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.account.databinding.FragmentUpsellDialogBinding;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.HashMap;

public class UpSellDialogFragment extends DialogFragment {

    public static final String TAG = UpSellDialogFragment.class.getSimpleName();

    private static final String PLAN_INFO = "plan_info";

    private FragmentUpsellDialogBinding binding;
    private HashMap<String, String> plansPricesInfo;
    /**
     * Names the analytics session and is also passed to PaymentHelper, so both record the purchase
     * under the same id.
     */
    private AppInitiatedPurchase.Id purchaseId = AppInitiatedPurchase.Id.account_upsell;
    private AnalyticsEventSession purchaseEvent;


    public static UpSellDialogFragment newInstance() {
        UpSellDialogFragment fragment = new UpSellDialogFragment();
        Bundle b = new Bundle();
        // The price map goes in as a Serializable argument, so the framework can recreate the
        // fragment with the same data.
        b.putSerializable(PLAN_INFO, new AccountPlan().getUnlimitedAndFamilyPlanPrice());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast that assumes the fragment was built by newInstance; without arguments,
        // getArguments() returns null here.
        plansPricesInfo = (HashMap<String, String>) getArguments().getSerializable(PLAN_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUpsellDialogBinding.inflate(inflater, container, false);
        binding.unlimitedPrice.setVisibility(View.GONE);
        binding.familyPrice.setVisibility(View.GONE);

        setupListeners();
        // requestFeature must run before the dialog's content is set, which is why it is called
        // during view creation; the transparent background lets the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Keeper_Account_Upsell;

        // The session is created and started on each view creation, and onCancel and the click
        // handlers rely on it existing.
        purchaseEvent = new AnalyticsEventSession(getContext(), Analytics.AnalyticsEventType.app_initiated_purchase, purchaseId.name());
        purchaseEvent.init();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or touching outside ends the session as cancelled; a plan click calls
        // dismiss, which does not trigger onCancel, so that session is advanced instead.
        purchaseEvent.cancel();
    }

    private void setupListeners() {
        // Order is dismiss, then advance the session, then launch payment with the shared purchase
        // id.
        RxView.clicks(binding.unlimitedPlan).subscribe(v -> {
            this.dismiss();
            purchaseEvent.next();
            new PaymentHelper(requireActivity(), 2, purchaseId).launchPayment();
        });

        RxView.clicks(binding.familyPlan).subscribe(v -> {
            this.dismiss();
            purchaseEvent.next();
            new PaymentHelper(getActivity(), 6, purchaseId).launchPayment();
        });
    }
}
