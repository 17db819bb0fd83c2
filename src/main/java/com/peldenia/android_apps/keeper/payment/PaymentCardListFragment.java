/*
 * Lists a profile's payment cards in a RecyclerView. Each row has a switch that picks the one
 * default card and an eye icon that hides or shows the card's details. Row switches publish
 * SwitchChange events into switchChanges. A single subscriber turns these events into a rebuilt
 * profile, records the selected card in PaymentCardStore and reports to the host Listener. The
 * profile comes from the fragment arguments in onCreate, and the adapter is built from its card
 * list in onCreateView. A one-time tooltip is shown only until a flag in DatabaseManager marks it
 * as seen.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.FullProfile;
import unnamed.DatabaseManager;
import unnamed.PaymentCardStore;
import unnamed.CardLogoHelper;
import unnamed.DateConverter;
import unnamed.DrawableUtils;
import unnamed.StringUtils;
import unnamed.TooltipHelper;
import unnamed.RecyclerViewFragment;
import unnamed.SubjectFactory;
import unnamed.ColorResolver;
import unnamed.CodeFormatWatcher;

public class PaymentCardListFragment extends RecyclerViewFragment
{
    private static final String TAG = "PaymentCardListFragment";

    /**
     * Carries switch flips from the rows to the one handler wired in getHelper(). Rows only emit
     * events; the fragment decides what each event means.
     */
    private unnamed.SubjectFactory<PaymentCardListFragment.SwitchChange> switchChanges = unnamed.SubjectFactory.create();
    private PaymentCardListFragment.Listener listener;
    /**
     * Whenever the default card changes, this is replaced by a rebuilt copy instead of being
     * mutated.
     */
    private FullProfile profile;
    /**
     * Mirrors the persisted flag. Once it is true, updateTooltip() creates no more tooltips for
     * this fragment.
     */
    private boolean tooltipShown;
    private unnamed.TooltipHelper tooltip;

    @BindView(R.id.empty_text)
    TextView emptyText;

    @BindView(R.id.card_image)
    ImageView cardImage;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Only a host that implements Listener receives the default-card and view-card callbacks.
        if (context instanceof PaymentCardListFragment.Listener) {
            listener = (PaymentCardListFragment.Listener) context;
        }
    }

    /**
     * The profile travels in the arguments Bundle, so onCreate can read it back when the fragment
     * is recreated.
     */
    public static PaymentCardListFragment newInstance(FullProfile profile)
    {
        Bundle args = new Bundle();
        args.putSerializable("profile", profile);
        PaymentCardListFragment fragment = new PaymentCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setEmptyText(String text)
    {
        emptyText.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        profile = (FullProfile) getArguments().getSerializable("profile");
        // Reads the flag under the same key that markTooltipShown() writes.
        tooltipShown = unnamed.DatabaseManager.getBoolean("payment_card_tooltip_shown");
        // No tooltip is needed once the user already has cards
        if (!tooltipShown && profile != null && profile.getProfile().paymentCards() != null
                && profile.getProfile().paymentCards().size() > 0) {
            markTooltipShown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_credit_card_list, container, false);
        ButterKnife.bind(this, v);

        setDividerAttr(0);
        setEmptyText(getString(R.string.payment_blank));
        // The adapter keeps the card list from the profile as it stands now. Later profile copies
        // are never handed to it.
        setAdapter(new CardAdapter(profile.getProfile().paymentCards()));

        // Wires the switch-change subscription after the view exists, because the handlers walk
        // the RecyclerView's attached rows.
        getHelper();

        return v;
    }

    private void getHelper()
    {
        // Example: row 0 is on and the user turns row 2 on. selectCard(2) unchecks row 0, which
        // emits an unchecked event. hasCheckedCard() then finds row 2 still on, so the default
        // stays on row 2's card. Only when no attached row is on is the default cleared to "".
        switchChanges.subscribe(switchChange -> {
            if (switchChange.checked) {
                selectCard(switchChange.position, switchChange.fromUser);
            } else {
                if (!hasCheckedCard()) {
                    profile = profileWithDefaultPayment("");
                    listener.onDefaultPaymentCardSelected(profile);
                }
            }
        }, throwable -> {

        });
    }

    private void selectCard(int position, boolean fromUser)
    {
        if (getRecyclerView() == null) {
            return;
        }

        PaymentCard card = profile.getProfile().paymentCards().get(position);
        // The card is stored even for programmatic selections. Only the listener call below is
        // limited to changes made by the user.
        PaymentCardStore.INSTANCE.setSelectedCard(card);
        profile = profileWithDefaultPayment(card.uid());
        // fromUser is false when selectDefaultCard() checks the switch through checkSwitch().
        // Restoring the saved default on resume is therefore not reported back to the host.
        if (fromUser) {
            listener.onDefaultPaymentCardSelected(profile);
        }

        // This runs after the profile is updated. Each uncheck emits its own unchecked event,
        // which changes nothing while this row stays checked.
        deselectOthers(position);
    }

    private void deselectOthers(int position)
    {
        // Only attached child views are visited. A row that is rebound later takes its switch
        // state from the profile's default uid in bindCard.
        int count = getRecyclerView().getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getRecyclerView().getChildAt(i);
            PaymentCardListFragment.ViewHolder holder = (PaymentCardListFragment.ViewHolder) getRecyclerView().getChildViewHolder(child);

            // Comparing adapter positions leaves the row that was just selected switched on.
            if (position != holder.getAdapterPosition()) {
                holder.uncheckSwitch();
            }
        }
    }

    /**
     * Returns true if any attached row's switch is on.
     */
    private boolean hasCheckedCard()
    {
        int count = getRecyclerView().getChildCount();
        boolean hasChecked = false;

        for (int i = 0; i < count; i++) {
            View child = getRecyclerView().getChildAt(i);
            PaymentCardListFragment.ViewHolder holder = (PaymentCardListFragment.ViewHolder) getRecyclerView().getChildViewHolder(child);

            if (holder.isSwitchChecked()) {
                hasChecked = true;
            }
        }

        return hasChecked;
    }

    private FullProfile profileWithDefaultPayment(String defaultPayment)
    {
        // Builds a copy in which only defaultPayment changes; the name and picture are carried
        // over. An empty string stands for no default card.
        Profile profile = this.profile.getProfile()
                .toBuilder().defaultPayment(defaultPayment).build();

        return new FullProfile(
                profile,
                this.profile.getProfileName(),
                this.profile.getProfilePicture());
    }

    private void selectDefaultCard()
    {
        if (getRecyclerView() == null) {
            return;
        }

        PaymentCard defaultCard = findDefaultCard();
        // EMPTY is a sentinel, so the check is by identity and not equals().
        if (defaultCard != PaymentCard.EMPTY) {
            // The card's index in the profile list serves as the adapter position to look up.
            int postion = this.profile.getProfile().paymentCards().indexOf(defaultCard);

            if (postion != -1) {
                PaymentCardListFragment.ViewHolder holder = (PaymentCardListFragment.ViewHolder) getRecyclerView().findViewHolderForAdapterPosition(postion);
                // If the default row isn't attached yet, its switch is set when it is bound.
                if (holder != null) {
                    holder.checkSwitch();
                }
            }

            // The default is recorded even when its row is not attached.
            PaymentCardStore.INSTANCE.setSelectedCard(defaultCard);
        }
    }

    private PaymentCard findDefaultCard()
    {
        PaymentCard defaultCard = PaymentCard.EMPTY;
        // A null list and a list with no uid match both return EMPTY. If several cards share the
        // uid, the first one wins.
        if (profile.getProfile().paymentCards() == null) return defaultCard;
        for (PaymentCard card : profile.getProfile().paymentCards()) {
            if (card.uid().equals(profile.getProfile().defaultPayment())) {
                defaultCard = card;
                break;
            }
        }
        return defaultCard;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        updateTooltip();

        // Selection runs 300 ms later through a Handler on the calling thread's looper. By then
        // the view may be gone, which selectDefaultCard() checks for.
        new Handler().postDelayed(() -> {
            selectDefaultCard();
        }, 300);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The tooltip is dismissed whenever the fragment pauses. updateTooltip() in onResume shows
        // it again if it has not been acknowledged.
        dismissTooltip();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Recreates the tooltip so it is anchored against the new layout.
        updateTooltip();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility is one of the conditions in updateTooltip(), so any change re-evaluates it.
        updateTooltip();
    }

    private void updateTooltip()
    {
        // Dismissing first keeps at most one tooltip on screen.
        dismissTooltip();

        // All three conditions must hold: the tooltip is not yet acknowledged, the fragment is
        // visible to the user, and it is resumed.
        if (!tooltipShown && getUserVisibleHint() && isResumed()) {
            tooltip = new unnamed.TooltipHelper(
                    getActivity(),
                    getActivity().findViewById(R.id.tooltip_anchor),
                    R.string.guided_tour_add_new_card,
                    R.string.ok);
            // The callback persists the flag, so the tooltip is not shown again after the user
            // acknowledges it.
            tooltip.show((unused) -> markTooltipShown(), 160);
        }
    }

    private void dismissTooltip()
    {
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    private void markTooltipShown()
    {
        // The flag is persisted first, and then the in-memory copy is set to match.
        unnamed.DatabaseManager.setBoolean("payment_card_tooltip_shown", true);
        tooltipShown = true;
    }

    /**
     * Builds one row per card. A null list counts as zero rows.
     */
    class CardAdapter extends RecyclerView.Adapter<PaymentCardListFragment.ViewHolder>
    {
        List<PaymentCard> cards;

        CardAdapter(List<PaymentCard> cards)
        {
            this.cards = cards;
        }

        @Override
        public PaymentCardListFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createCardHolder(parent, viewType);
        }

        public PaymentCardListFragment.ViewHolder createCardHolder(ViewGroup parent, int viewType)
        {
            return new PaymentCardListFragment.ViewHolder(inflateItem(parent));
        }

        @Override
        public void onBindViewHolder(PaymentCardListFragment.ViewHolder holder, int position)
        {
            bindCard(holder, position);
        }

        public void bindCard(PaymentCardListFragment.ViewHolder holder, int position)
        {
            PaymentCard card = cards.get(position);

            holder.setCardName(card.title());
            // The formatted number is kept by setCardNumber for later reveals, and the card logo
            // is chosen from it.
            holder.setCardNumber(unnamed.CodeFormatWatcher.formatNumber(card.number()));
            holder.setCvc(card.ccv());
            holder.setExpiration(
                    unnamed.DateConverter.convertDate(card.expiration(), card.getExpirationPattern(), "MM/yy"));
            // Setting the switch silently means binding emits no SwitchChange, so scrolling cannot
            // trigger selection or deselection.
            holder.setSwitchSilently(card.uid().equals(profile.getProfile().defaultPayment()));
            // Each call flips the state stored on the eyeball tag. The tag is cleared first, so
            // every bind hides the expiry and CVC and masks the number.
            holder.eyeball.setTag(null);
            holder.toggleCardDetails();
        }

        private View inflateItem(ViewGroup parent)
        {
            return LayoutInflater.from(getContext()).inflate(R.layout.payment_card_item, parent, false);
        }

        @Override
        public int getItemCount()
        {
            return cards == null ? 0 : cards.size();
        }
    }

    interface Listener
    {
        void onDefaultPaymentCardSelected(FullProfile profile);

        void onViewPaymentCard(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.card_name)
        TextView cardName;

        @BindView(R.id.card_number)
        TextView cardNumber;

        @BindView(R.id.cvc_text_view)
        TextView cvc;

        @BindView(R.id.expiration)
        TextView expiration;

        @BindView(R.id.expiration_label_layout)
        LinearLayout expirationLayout;
        @BindView(R.id.cvc_label_layout)
        LinearLayout cvcLayout;

        @BindView(R.id.card)
        CardView wrapper;

        @BindView(R.id.default_switch)
        SwitchCompat defaultSwitch;

        @BindView(R.id.eyeball)
        ImageView eyeball;

        @BindView(R.id.payment_card_logo)
        ImageView cardLogo;

        private RevealState eyeState;
        private String number;

        /**
         * Becomes the fromUser value of each emitted SwitchChange. It is false only inside
         * checkSwitch().
         */
        private boolean notifyEnabled = true;
        /**
         * Suppresses emission entirely, but only while setSwitchSilently() runs.
         */
        private boolean silentSwitch;

        public ViewHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);

            tintEyeball();

            itemView.setOnClickListener(this);
            setupEyeballListener();

            // CompoundButton calls this on every real change of checked state, including
            // programmatic ones, so the two flags decide what is emitted.
            defaultSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!silentSwitch) {
                    PaymentCardListFragment.this.switchChanges.onNext(new SwitchChange(isChecked, getAdapterPosition(), notifyEnabled));
                }
            });
        }

        private void setSwitchSilently(boolean checked)
        {
            // The listener runs synchronously inside setChecked, so the flag has to surround the
            // call.
            silentSwitch = true;
            defaultSwitch.setChecked(checked);
            silentSwitch = false;
        }

        private void uncheckSwitch()
        {
            // This is not silent: unchecking emits an unchecked SwitchChange with fromUser true.
            defaultSwitch.setChecked(false);
        }

        private boolean isSwitchChecked()
        {
            return defaultSwitch.isChecked();
        }

        private void checkSwitch()
        {
            // notifyEnabled is set back to true once this programmatic change has been reported.
            notifyEnabled = false;
            defaultSwitch.setChecked(true);
            notifyEnabled = true;
        }

        private void toggleCardDetails()
        {
            toggleVisibility(eyeball, expirationLayout, cvcLayout, cardNumber);
        }

        void tintEyeball()
        {
            unnamed.DrawableUtils.tintIcon(getActivity(), eyeball.getDrawable());
        }

        void setCardName(String name)
        {
            cardName.setText(name);
        }

        void setCardNumber(String cardNumber)
        {
            number = cardNumber;
            this.cardNumber.setText(cardNumber);
            // The logo type is worked out from the digits with the dashes removed.
            CardLogoHelper.setLogo(getContext(), cardLogo, CardLogoHelper.getCardType(unnamed.StringUtils.removeDashes(cardNumber)));
        }

        void setCvc(String cvcText)
        {
            cvc.setText(cvcText);
        }

        void setExpiration(String expirationText)
        {
            expiration.setText(expirationText);
        }

        @Override
        public void onClick(View v)
        {
            // Passes the row's adapter position to the host, which decides what to show.
            listener.onViewPaymentCard(getAdapterPosition());
        }

        private void setupEyeballListener()
        {
            eyeball.setOnClickListener((v) -> toggleCardDetails());
        }

        private void toggleVisibility(ImageView eyeball, LinearLayout expiration, LinearLayout cvc, TextView cardNumber)
        {
            // The state lives on the view's tag, not only in the field, so clearing the tag in
            // bindCard resets it. The eyeState field is overwritten on each call.
            eyeState = (RevealState) eyeball.getTag();
            if (eyeState == null) {
                eyeState = new RevealState(false);
            }

            int visibility;
            // A stored revealed value means "show on this call". It is flipped at the end for the
            // next click.
            if (eyeState.revealed) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }

            expiration.setVisibility(visibility);
            cvc.setVisibility(visibility);

            if (!eyeState.revealed) {
                // Mask everything but the last four digits
                String number = cardNumber.getText().toString();
                // Everything except the last four characters is replaced by a fixed run of
                // bullets. For example, "1234-5678" keeps "5678". Pattern.quote makes the prefix
                // match literally, and the prefix sits at index 0, so replaceFirst hits the start.
                // Numbers of four characters or fewer are left as they are.
                if (number.length() > 4) cardNumber.setText(number.replaceFirst(Pattern.quote(number.substring(0, number.length() - 4)), "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022"));
            } else {
                // Restores the unmasked string saved by setCardNumber, since the text view now
                // holds the masked form.
                cardNumber.setText(this.number);
            }

            // After details are shown, the icon offers hiding them; after they are hidden, it
            // offers showing them.
            Drawable eye = unnamed.ColorResolver.getDrawable(getResources(), eyeState.revealed ? R.drawable.ic_visibility_off_black : R.drawable.ic_visibility_black,
                    null);
            unnamed.DrawableUtils.tintDrawable(getContext(), eye);
            eyeball.setImageDrawable(eye);
            eyeState.revealed = !eyeState.revealed;
            eyeball.setTag(eyeState);
        }

        class RevealState
        {
            RevealState(boolean revealed)
            {
                this.revealed = revealed;
            }
            public boolean revealed;
        }
    }

    /**
     * The event a row publishes. fromUser is the row's notifyEnabled value at the moment of
     * emission.
     */
    public class SwitchChange
    {
        private SwitchChange(boolean checked, int position, boolean fromUser)
        {
            this.checked = checked;
            this.position = position;
            this.fromUser = fromUser;
        }

        private boolean checked;
        private int position;
        private boolean fromUser;
    }
}
