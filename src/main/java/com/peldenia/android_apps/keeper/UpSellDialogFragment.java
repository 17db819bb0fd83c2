/*
 * Shows a dialog with no title and a transparent background that offers two plans, taking a map of
 * plan prices through its arguments bundle. Creating the view starts an analytics session. Tapping
 * either plan row dismisses the dialog, advances that session and launches payment through
 * PaymentHelper, while cancelling the dialog cancels the session. The view fields are bound in
 * onCreateView and released in onDestroyView.
 */
package com.peldenia.android_apps.keeper;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.HashMap;

public class UpSellDialogFragment extends DialogFragment {

    public static final String TAG = "UpSellDialogFragment";
    /**
     * Read from the arguments in onCreate, so it comes back with the argument bundle when the
     * fragment is recreated.
     */
    private HashMap<String, String> plansPricesInfo;

    private static final String PLAN_INFO = "plan_info";

    @BindView(R.id.unlimited_plan_row)
    LinearLayout unlimitedRow;

    @BindView(R.id.family_plan_row)
    LinearLayout familyRow;

    @BindView(R.id.txt_unlimited_price)
    TextView unlimitedPrice;

    @BindView(R.id.txt_family_price)
    TextView familyPrice;

    private Unbinder unbinder;
    /**
     * Used both as the analytics session's name and in each PaymentHelper, so the event and the
     * purchase share one id.
     */
    private AppInitiatedPurchase.Id purchaseId = AppInitiatedPurchase.Id.account_upsell;
    private AnalyticsEventSession purchaseEvent;

    /**
     * HashMap is Serializable, so the map can travel in the arguments bundle and be restored when
     * the system recreates the fragment.
     */
    public static UpSellDialogFragment newInstance(HashMap<String, String> plansPricesInfo) {
        UpSellDialogFragment fragment = new UpSellDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PLAN_INFO, plansPricesInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        plansPricesInfo = (HashMap<String, String>) getArguments().getSerializable(PLAN_INFO);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The bound fields are usable only after ButterKnife.bind, so the visibility and listener
        // setup must follow it.
        View view = inflater.inflate(R.layout.fragment_upsell_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Both price labels start hidden, and nothing in this class shows them again.
        unlimitedPrice.setVisibility(View.GONE);
        familyPrice.setVisibility(View.GONE);
        setupListeners();

        // requestFeature must run before the window content is set, which is why it happens here,
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.UpsellAnimation;
        // A new session starts each time the view is created, and the cancel and next calls below
        // act on this instance.
        purchaseEvent = new AnalyticsEventSession(getContext(), Analytics.AnalyticsEventType.app_initiated_purchase, purchaseId.name());
        purchaseEvent.init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fires on back press or a tap outside the dialog; a plan tap goes through dismiss, which does
     * not call onCancel, so that session is advanced instead of cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        purchaseEvent.cancel();
    }

    /**
     * For each row the order is dismiss, then advance the analytics session, then launch payment
     * for that plan with the shared purchase id.
     */
    private void setupListeners() {

        RxView.clicks(unlimitedRow).subscribe(view -> {
            dismiss();
            purchaseEvent.next();
            PaymentHelper paymentHelper = new PaymentHelper(requireActivity(), 2, purchaseId);
            paymentHelper.launchPayment();
        });

        RxView.clicks(familyRow).subscribe(view -> {
            dismiss();
            purchaseEvent.next();
            PaymentHelper paymentHelper = new PaymentHelper(getActivity(), 6, purchaseId);
            paymentHelper.launchPayment();
        });

    }

}
