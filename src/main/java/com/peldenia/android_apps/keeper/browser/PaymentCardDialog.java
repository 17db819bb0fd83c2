/*
 * Shows a dialog pinned to the window's top end that lists the payment cards of a FullProfile,
 * with the default card first. Each row shows the title, the expiry reformatted to MM/yy, the
 * security code, the name and a formatted number. Tapping the fill icon or the details container
 * hands the card to the FillListener and dismisses the dialog; tapping the arrow or the row
 * toggles the details. Order matters: onCreate reads the profile, onCreateView binds the card
 * container, and onViewCreated fills it. A single expanded flag is shared by all rows.
 */
package com.peldenia.android_apps.keeper.browser;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.utils.DateUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import io.reactivex.Observable;

import java.util.List;

public class PaymentCardDialog extends DialogFragment {
    /**
     * Bundle key that newInstance writes the profile under and onCreate reads it from.
     */
    private static final String PROFILE_ARG = "profile_arg";
    private static final String EXPIRATION_DATE_FORMAT = "MM/yy";
    /**
     * Must be set through setListener before any fill tap, because the click handlers call it
     * without a null check.
     */
    private FillListener fillListener;
    @BindView(R.id.inapp_fill_card_view)
    InAppFillCardView inAppFillCardView;
    private FullProfile profileAndName;
    /**
     * Shared by every row; expandOrCollapse resyncs it from the tapped row before toggling.
     */
    private boolean expanded;

    public static final String TAG = PaymentCardDialog.class.getSimpleName();

    /**
     * Carrying the profile in the arguments Bundle lets the fragment get it back when the system
     * recreates the fragment.
     */
    public static PaymentCardDialog newInstance(FullProfile profileAndName) {
        PaymentCardDialog paymentCardDialog = new PaymentCardDialog();
        Bundle args = new Bundle();
        args.putSerializable(PROFILE_ARG, profileAndName);
        paymentCardDialog.setArguments(args);
        return paymentCardDialog;
    }

    public void setListener(FillListener listener) {
        this.fillListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing profile dismisses the dialog at once, and buildAndAddRows then returns early,
        // so no rows are built.
        profileAndName = (FullProfile)getArguments().getSerializable(PROFILE_ARG);
        if (profileAndName == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.payment_card_auto_fill, container, false);
        // requestFeature must come before the dialog's content is set, which DialogFragment does
        // after onCreateView returns; the gravity pins the window to the top end corner.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.END);
        // Binds inAppFillCardView, which buildAndAddRows needs in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildAndAddRows();
    }

    private void buildAndAddRows() {

        if (profileAndName == null) {
            return;
        }
        // A null card list leaves the container empty.
        List<PaymentCard> paymentCardList = profileAndName.profile().paymentCards();
        if (paymentCardList == null) {
            return;
        }
        // When no card's uid matches this id, the lookup below falls back to PaymentCard.EMPTY and
        // the order is kept.
        String defaultPaymentId = profileAndName.profile().defaultPayment();

        // move the default card to the top of the list
        PaymentCard defaultCard = Observable.fromIterable(paymentCardList)
                .filter(paymentCard -> paymentCard.uid().equals(defaultPaymentId))
                .take(1)
                .blockingSingle(PaymentCard.EMPTY);
        // The stream yields the first card whose uid equals the default id, or EMPTY, compared by
        // identity. With cards A, B and C and B as default, B is removed and reinserted at index
        // 0, giving B, A, C; reinsertion happens only if remove found the card.
        if (defaultCard != PaymentCard.EMPTY) {
            if (paymentCardList.remove(defaultCard)) {
                paymentCardList.add(0, defaultCard);
            }
        }

        // indexOf returns the position of the first equal card, so equal cards share one index for
        // separator handling.
        for (PaymentCard paymentCard : paymentCardList) {
            inAppFillCardView.addRow(buildView(paymentCard, paymentCardList.indexOf(paymentCard)));
        }
    }

    /**
     * Inflates one row with no parent and fills its fields. It then wires the fill taps and the
     * expand taps; index only affects the separators.
     */
    private View buildView(PaymentCard paymentCard, int index) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.payment_card_row, null);
        TextView cardTitle = root.findViewById(R.id.card_title);
        cardTitle.setText(paymentCard.title());
        TextView cardExpiration = root.findViewById(R.id.expiration);
        // The expiry is converted from the card's own date format to MM/yy using the user's
        // locale.
        String formattedCard = DateUtil.fromFormatToFormat(
                UserLocale.INSTANCE.getLocale(),
                paymentCard.expiration(),
                paymentCard.getExpirationDateFormat(),
                EXPIRATION_DATE_FORMAT);
        cardExpiration.setText(formattedCard);
        TextView cardCcv = root.findViewById(R.id.ccv);
        cardCcv.setText(paymentCard.ccv());
        TextView cardName = root.findViewById(R.id.name);
        cardName.setText(paymentCard.nameOnCard());
        TextView cardNumber = root.findViewById(R.id.card_number);
        // The watcher is attached before setText so the stored number also passes through it.
        cardNumber.addTextChangedListener(new CreditCardTextWatcher());
        cardNumber.setText(paymentCard.number());
        View bottomSeparator = root.findViewById(R.id.line_separator_bottom);
        View topSeparator = root.findViewById(R.id.line_separator_top);
        // Uses the current value of the shared expanded flag, which is false unless a row was
        // toggled earlier.
        setSeparatorVisibility(index, topSeparator, bottomSeparator);
        ImageView fillIcon = root.findViewById(R.id.fill_icon);
        ResourceUtils.tintDrawable(fillIcon.getDrawable(), getResources().getColor(R.color.black));
        // Filling and dismissing happen together, so fillListener must already be set.
        fillIcon.setOnClickListener((clickedView) -> {
            fillListener.onFillClick(paymentCard);
            dismiss();
        });
        LinearLayout rowContainer = root.findViewById(R.id.container);
        rowContainer.setOnClickListener((clickedView) -> {
            fillListener.onFillClick(paymentCard);
            dismiss();
        });
        // The arrow and the row root toggle the same row, while taps landing on the container go
        // to its own fill listener instead.
        ImageView expandIcon = root.findViewById(R.id.expand);
        View.OnClickListener expandListener = clickedView ->
            expandOrCollapse(rowContainer, expandIcon, index, topSeparator, bottomSeparator);
        expandIcon.setOnClickListener(expandListener);
        root.setOnClickListener(expandListener);
        return root;
    }

    /**
     * The top separator is only ever hidden, for the first row, and never shown again; the bottom
     * separator mirrors expanded.
     */
    private void setSeparatorVisibility(int index, View topSeparator, View bottomSeparator) {
        if(index == 0) {
            topSeparator.setVisibility(View.GONE);
        }
        bottomSeparator.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * expanded is a single field, so it is first reloaded from this row's bottom separator, which
     * reflects the row's own state.
     */
    private void expandOrCollapse(View rowContainer, ImageView expandIcon, int index, View topSeparator, View bottomSeparator) {
        // First tap on a collapsed row: the separator is GONE, so expanded reads false; the
        // container is shown with an up arrow, expanded flips to true, and the bottom separator
        // becomes visible. The next tap reverses each step.
        expanded = bottomSeparator.getVisibility() == View.VISIBLE;
        if (expanded) {
            rowContainer.setVisibility(View.GONE);
            expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        } else {
            rowContainer.setVisibility(View.VISIBLE);
            expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }
        expanded = !expanded;
        setSeparatorVisibility(index, topSeparator, bottomSeparator);
    }

    /**
     * Implemented by the host to receive the card the user chose.
     */
    interface FillListener {
        void onFillClick(PaymentCard paymentCard);
    }
}
