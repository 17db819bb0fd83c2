/*
 * Fills payment card forms from the user's stored cards. onCardDataLoaded receives the card data,
 * and populateCards builds spinner rows with masked numbers and selects a card. Selecting a card
 * copies its name, expiration and CCV into the view and shows the number masked. The fill button
 * writes all four values into the accessibility nodes cached by setFormFiller, retrying up to
 * three times, while each per-field button types a single value. The cached nodes, their domain
 * and the filled flag are static and shared by every instance; a successful fill on a payment form
 * arms pendingFill, which onAccessibilityEvent clears once the form is submitted.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithDropDownFooter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.CardDataResult;
import unnamed.CardNumberFormatter;
import unnamed.CardSpinnerAdapter;
import unnamed.CardSpinnerItem;
import unnamed.DrawableTintUtils;
import unnamed.EventTracker;
import unnamed.ExpirationFormatter;
import unnamed.ImageLoader;
import unnamed.NodeScanner;
import unnamed.PaymentCardManager;
import unnamed.PaymentTracker;
import unnamed.RecordManager;
import unnamed.ReliablePipeSupport;
import unnamed.StringUtils;

public class FastFillPayment extends FastFillBaseView {
    private final static String TAG = FastFillPayment.class.getSimpleName();
    /**
     * Static cache of form field nodes keyed by names such as credit_card_number, shared by all
     * instances and tied to cachedDomain.
     */
    private static Map<String ,AccessibilityNodeInfo> fieldNodes;
    /**
     * Domain the cached nodes were scanned from; a form with a different domain makes
     * setFormFiller drop and rebuild the cache.
     */
    private static String cachedDomain;
    /**
     * Static flag read through hasCachedFill; markInfoFilled sets it, and it is set again when a
     * pending fill's form is submitted.
     */
    private static boolean infoFilled;
    /**
     * Ids whose toolbar icons initToolbar tints.
     */
    private static final int[] menuItemIds = {
            R.id.options_refresh_action_button
    };

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.card_icon)
    ImageView cardIcon;
    @BindView(R.id.credit_card_fill_button)
    ImageButton autoFillButton;
    @BindView(R.id.card_number_edit_text)
    EditText cardNumberEdit;
    @BindView(R.id.eyeball_button)
    ImageButton eyeballButton;
    @BindView(R.id.credit_card_btn)
    ImageButton creditCardNumFillBtn;
    @BindView(R.id.ccv_btn)
    ImageButton ccvFillBtn;
    @BindView(R.id.exp_btn)
    ImageButton expirationFillBtn;
    @BindView(R.id.name_on_card_btn)
    ImageButton nameOnCardFillBtn;
    @BindView(R.id.exp_edit_text)
    EditText expiration;
    @BindView(R.id.name_on_card_edit_text)
    EditText nameOnCard;
    @BindView(R.id.ccv_number_edit_text)
    EditText ccv;
    /**
     * Per instance. Caps retries in fillAllFields to three per fill while no field nodes are
     * cached; reset when the user presses fill.
     */
    private int retryCount;
    /**
     * Read by toggleCardNumberVisibility, where false writes the masked number and true the full
     * one; it flips after each write, so it is true while the masked number is on screen.
     */
    private boolean showingFullNumber;
    /**
     * Cards from the last onCardDataLoaded, in the same order as cardItems, so spinner positions
     * index straight into this list.
     */
    private final List<PaymentCard> paymentCards = new ArrayList<>();
    private NodeScanner nodeScanner;
    /**
     * Set after a successful fill on a payment form and cleared once the form is seen submitted.
     */
    private boolean pendingFill;

    /**
     * With the flag false the masked number is written, then the flag flips. setCardInfo clears
     * the flag before calling this, so every card selection shows the masked number.
     */
    private void toggleCardNumberVisibility() {
        // Without a selected card nothing is shown and the flag is left unchanged.
        if (PaymentCardManager.INSTANCE.getSelectedCard() == null) {return;}
        if (!showingFullNumber) {
            String maskedNumber = maskCardNumber(PaymentCardManager.INSTANCE.getSelectedCard().number());
            cardNumberEdit.setText(maskedNumber);
            eyeballButton.setImageResource(R.drawable.ic_eye_open);
        } else {
            String standardFormattedCC = CardNumberFormatter.format(PaymentCardManager.INSTANCE.getSelectedCard().number());
            cardNumberEdit.setText(standardFormattedCC);
            eyeballButton.setImageResource(R.drawable.ic_eye_closed);
        }
        showingFullNumber = !showingFullNumber;
        // The eye icon is tinted again because setImageResource has just replaced its drawable.
        DrawableTintUtils.applyDefaultTint(getInputMethodServiceContext(), eyeballButton.getDrawable());
    }

    // Hides everything but the last four digits behind bullets.
    private String maskCardNumber(String cardNumber) {
        String formattedNumber = cardNumber;
        // A null number, or one of four characters or fewer, comes back unchanged.
        if (cardNumber != null && cardNumber.length() > 4) {
            String prefix = cardNumber.substring(0, cardNumber.length() - 4);
            // Pattern.quote keeps the digits literal. The prefix, whatever its length, becomes one
            // fixed run of bullets, so a 16-digit number shows only its last four digits after the
            // bullets.
            formattedNumber = cardNumber.replaceFirst(Pattern.quote(prefix),
                    "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
        }
        return formattedNumber;
    }


    public FastFillPayment(Context context) {
        super(context);
        // cardItems is set by its field initializer before the constructor body runs, so the
        // adapter wraps that same list, which populateCards later refills in place.
        cardAdapter = new CardSpinnerAdapter(cardItems, context, true);
    }

    public FastFillPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardAdapter = new CardSpinnerAdapter(cardItems, context, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields that setupViews uses, so it must run before setupViews.
        ButterKnife.bind(this);
        FastFillInputMethodService.setCurrentView(this);
        setupViews();
    }

    private void reloadCardsIfNeeded() {
        if (PaymentCardManager.INSTANCE.needsReload()) {
            PaymentCardManager.INSTANCE.reload();
        }
    }

    private final CardSpinnerAdapter cardAdapter;
    private List<CardSpinnerItem> cardItems = new LinkedList<>();
    private SpinnerWithDropDownFooter cardSpinner;

    private void setupViews() {
        reloadCardsIfNeeded();
        cardSpinner = findViewById(R.id.status_spinner);
        cardSpinner.setAdapter(cardAdapter);
        cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes paymentCards. The manager's selection is read back,
                // and when its index differs the spinner is moved there, animated only when the
                // theme flag is off.
                PaymentCardManager.INSTANCE.setSelectedCard(paymentCards.get(position));
                int cardPosition = paymentCards.indexOf(PaymentCardManager.INSTANCE.getSelectedCard());
                if (position != cardPosition){
                    if (getInputMethodServiceContext().usesThemeColor()) {
                        cardSpinner.setSelection(cardPosition, false);
                    } else {
                        cardSpinner.setSelection(cardPosition, true);
                    }
                }
                PaymentCard paymentCard = PaymentCardManager.INSTANCE.getSelectedCard();
                // The fields are filled only when the manager reports a selected card.
                if(PaymentCardManager.INSTANCE.getSelectedCard() != null) {
                    setCardInfo(paymentCard);
                }
                cardAdapter.notifyDataSetChanged();
                updateCardIcon(paymentCard.number());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner's positive button adds a card and then rebuilds the current view.
        cardSpinner.setPositiveButtonClickListener(this::onPositiveButtonClick);

        tintButtons();

        eyeballButton.setOnClickListener(clickListener);
        autoFillButton.setOnClickListener(clickListener);
        creditCardNumFillBtn.setOnClickListener(clickListener);
        expirationFillBtn.setOnClickListener(clickListener);
        ccvFillBtn.setOnClickListener(clickListener);
        nameOnCardFillBtn.setOnClickListener(clickListener);
    }

    private void onPositiveButtonClick(DialogInterface dialogInterface, int id) {
        PaymentCardManager.INSTANCE.addCard();
        getInputMethodServiceContext().refreshCurrentView();
    }

    private void tintButtons() {
        // index holds either the theme color or, when theme colors are off, the fast-fill icon
        // tint attribute, and each applyTint call receives whichever was chosen.
        int index = DrawableTintUtils.getThemeColor(getInputMethodServiceContext());
        if (!getInputMethodServiceContext().usesThemeColor()) {
            index = R.attr.iconTintColorFastFill;
        }

        DrawableTintUtils.applyTint(getInputMethodServiceContext(), eyeballButton.getDrawable(), index);
        DrawableTintUtils.applyTint(getInputMethodServiceContext(), autoFillButton.getDrawable(), index);
        DrawableTintUtils.applyTint(getInputMethodServiceContext(), creditCardNumFillBtn.getDrawable(), index);
        DrawableTintUtils.applyTint(getInputMethodServiceContext(), expirationFillBtn.getDrawable(), index);
        DrawableTintUtils.applyTint(getInputMethodServiceContext(), ccvFillBtn.getDrawable(), index);
        DrawableTintUtils.applyTint(getInputMethodServiceContext(), nameOnCardFillBtn.getDrawable(), index);

        // When ReliablePipeSupport reports support, the spinner background keeps its own color.
        if (ReliablePipeSupport.isSupported()) { return; }

        // Uses the secondary color, or the submit background attribute when theme colors are off.
        int fillBg = DrawableTintUtils.getSecondaryColor(getInputMethodServiceContext());
        if (!getInputMethodServiceContext().usesThemeColor()) {
            fillBg = R.attr.submitBackgroundFastFill;
        }
        DrawableTintUtils.applyTint(getInputMethodServiceContext(), cardSpinner.getBackground(), fillBg);
    }

    private final View.OnClickListener clickListener = this::onFillButtonClick;

    private void onFillButtonClick(View v) {
        // Every tap is tracked as a payment fill, including the eyeball toggle.
        EventTracker.track(getInputMethodServiceContext(), "Fill Payment", EventTracker.Category.KEEPER_FILL);
        switch (v.getId()) {
            case R.id.eyeball_button:
                toggleCardNumberVisibility();
                break;
            case R.id.credit_card_fill_button:
                // A fresh press of the fill button resets the retry budget that fillAllFields
                // spends.
                retryCount = 0;
                fillAllFields();
                break;
            case R.id.credit_card_btn:
                PaymentCard card = PaymentCardManager.INSTANCE.getSelectedCard();
                if(card == null) return;
                // Only the digits of the stored number are typed. The other buttons type whatever
                // their edit fields currently hold, so any edits made there are sent.
                typeText(StringUtils.digitsOnly(card.number()));
                break;
            case R.id.ccv_btn:
                typeText(ccv.getText().toString());
                break;
            case R.id.exp_btn:
                typeText(expiration.getText().toString());
                break;
            case R.id.name_on_card_btn:
                typeText(nameOnCard.getText().toString());
                break;
            default:
                break;
        }
    }

    private void setCardInfo(PaymentCard paymentCard){
        // Always shows the masked number for a newly selected card.
        showingFullNumber = false;
        toggleCardNumberVisibility();
        nameOnCard.setText(paymentCard.nameOnCard());
        // The expiration is reformatted from the card's own pattern to MM/yy.
        expiration.setText(ExpirationFormatter.format(paymentCard.expiration(),
                                paymentCard.expirationPattern(),
                                "MM/yy"));
        ccv.setText(paymentCard.ccv());
    }

    private void selectFirstCard() {
        // Keeps an existing selection; otherwise the first card is chosen, and an empty list
        // leaves nothing selected.
        if (PaymentCardManager.INSTANCE.getSelectedCard() == null && paymentCards.size() > 0) {
            PaymentCardManager.INSTANCE.setSelectedCard(paymentCards.get(0));
        }
    }


    @Override
    protected void initToolbar(boolean isManualFill) {
        // The parameter is unused; the base toolbar is set up with no indicator and no help, then
        // gets a close icon.
        super.setupToolbar(false, false);
        tintIcons(toolbar, menuItemIds);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        if (getInputMethodServiceContext().usesThemeColor()) {
            bindOptionsListeners();
        } else {
            setupMenu();
        }
    }

    private void onNavigationClick(View v) {
        // Close either continues a pending record fill or returns to the site view.
        if (RecordManager.hasPendingFill()) {
            getInputMethodServiceContext().scheduleFillDelayed();
        } else {
            getInputMethodServiceContext().showSiteView(true);
        }
    }

    private void setupMenu() {
        if (toolbar == null) return;
        // The reload view is shown only if the toolbar already holds one; otherwise nothing
        // changes.
        showOptionalItem();
        toolbar.inflateMenu(R.menu.payment_menu);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.options_reload_action_button:
                getInputMethodServiceContext().refreshCurrentView();
                break;
            case R.id.options_report_purchase_button:
                // Reporting a purchase also ends the session.
                PaymentTracker.INSTANCE.reportPurchase();
                clearSession();
                break;
            case R.id.options_cancel_action_button:
                clearSession();
                break;
            default:
                break;
        }
        // Every menu item counts as handled.
        return true;
    }

    private void showOptionalItem() {
        View reload = toolbar.findViewById(R.id.options_reload_action_button);
        if (reload != null) {
            reload.setVisibility(View.VISIBLE);
        }
    }


    private void bindOptionsListeners() {
        View.OnClickListener listener = this::onOptionClick;
        if (toolbar != null) {
            toolbar.findViewById(R.id.options_reload_action_button).setOnClickListener(listener);
            toolbar.findViewById(R.id.options_cancel_action_button).setOnClickListener(listener);
            // The reload view is made visible after its listener is attached.
            showOptionalItem();
        }
    }

    private void onOptionClick(View v) {
        switch (v.getId()) {
            case R.id.options_cancel_action_button:
                clearSession();
                break;
            case R.id.options_reload_action_button:
                getInputMethodServiceContext().refreshCurrentView();
                break;
            default:
                break;
        }
    }


    private void fillAllFields() {
        PaymentCard card = PaymentCardManager.INSTANCE.getSelectedCard();
        // With no selected card there is no fill, and the suppression flag is not touched.
        if(card == null) return;
        // Reset in onFillResult once the fill reports back, or below when no retries are left.
        FastFillInputMethodService.hideSuppressed = true;
        // Values are keyed by node. The LinkedHashMap keeps the order number, name, CCV,
        // expiration when it is handed to fillForm.
        if (fieldNodes != null && fieldNodes.size() > 0) {
            Map<AccessibilityNodeInfo, CharSequence> fieldsMap = new LinkedHashMap<>();
            // A null number becomes empty so digitsOnly always gets a string.
            String number = card.number() == null ? "" : card.number();
            fieldsMap.put(fieldNodes.get("credit_card_number"), StringUtils.digitsOnly(number));
            fieldsMap.put(fieldNodes.get("name_on_card"), card.nameOnCard());
            fieldsMap.put(fieldNodes.get("ccv"), card.ccv());
            fieldsMap.put(fieldNodes.get("expiration_date"), ExpirationFormatter.format(card.expiration(),
                        card.expirationPattern(),
                        "MM/yy"));
            // fillForm reports the outcome through onFillResult.
            fillForm(fieldsMap, this::onFillResult);
        } else {
            // With no cached nodes, up to three rescans are tried (at retryCount 0, 1 and 2); at 3
            // the suppression is lifted and the fill stops.
            if(retryCount < 3) {
                retryFill();
            } else {
                FastFillInputMethodService.hideSuppressed = false;
            }
        }
    }

    private void onFillResult(boolean success) {
        if (success) {
            markInfoFilled();
        } else if (retryCount < 3) {
            retryFill();
        }
        FastFillInputMethodService.hideSuppressed = false;
    }

    private void retryFill(){
        // The attempt is counted before rescanning, so the cap in fillAllFields and onFillResult
        // holds even when each rescan finds nothing.
        retryCount++;
        // Replaces the static cache with a fresh scan from MainService's scanner; a null result
        // ends the retries.
        fieldNodes = MainService.getNodeScanner().getForm().getFieldNodes();
        if(fieldNodes != null) {
            fillAllFields();
        }
    }

    private void markInfoFilled() {
        NodeScanner scanner = getUpdatedNodeScanner();
        // Only a form the scanner judges to be a payment form marks the fill and arms pendingFill
        // for onAccessibilityEvent.
        if (scanner.getForm().isPaymentForm()) {
            pendingFill = true;
            setInfoFilled(true);
        }
    }

    /**
     * Nothing to continue here; filling is driven by the buttons.
     */
    @Override
    public void continueFill() {}

    // Caches the scanned fields; rescans once the form's domain changes.
    @Override
    public void setFormFiller(NodeScanner scanner) {
        super.setFormFiller(scanner);
        this.nodeScanner = scanner;
        // A scan with no fields leaves the cached nodes and domain as they were.
        if(scanner.getForm().getFieldNodes().size() == 0) { return; }
        // On the first scan, or with no domain cached yet, the cache is filled, using the
        // service's current domain when the form reports a blank one.
        if (fieldNodes == null || cachedDomain == null) {
            fieldNodes = scanner.getForm().getFieldNodes();
            cachedDomain = StringUtils.isBlank(scanner.getForm().getDomain()) ? MainService.getCurrentDomain() :
                                    scanner.getForm().getDomain();
        } else if (!cachedDomain.equals(scanner.getForm().getDomain())){
            fieldNodes = null;
            setFormFiller(scanner);
        }
    }

    private NodeScanner getUpdatedNodeScanner() {
        // Falls back to MainService's scanner when setFormFiller has not supplied one.
        if (nodeScanner == null) {
            nodeScanner = MainService.getNodeScanner();
        }
        return nodeScanner;
    }

    @Override
    public void onCardDataLoaded(CardDataResult result) {
        // When payment cards are disabled the view closes before the list is touched.
        if (!PaymentCardManager.INSTANCE.isEnabled()) {
            FastFillInputMethodService.closeCurrentView();
            return;
        }

        // Each load replaces the list rather than merging into it.
        paymentCards.clear();
        paymentCards.addAll(result.getPersonalInfo().paymentCards());

        if (paymentCards.size() == 0) {
            // An empty list closes the view only while it is on screen.
            if (isShown()) {
                FastFillInputMethodService.closeCurrentView();
            }
        } else {
            populateCards();
        }
    }

    private void updateCardIcon(String cardNumber){
        // The icon is chosen from the digits of the number.
        ImageLoader.load(cardIcon.getContext(), cardIcon, ImageLoader.getCardTypeIcon(StringUtils.digitsOnly(cardNumber)));
    }

    private void populateCards() {
        // The selection must be settled before the rows are built, so that its index can be looked
        // up.
        selectFirstCard();
        cardItems.clear();
        for (PaymentCard paymentCard : paymentCards) {
            cardItems.add(new CardSpinnerItem(paymentCard.title(), maskCardNumber(paymentCard.number())));
        }
        int cardPosition = paymentCards.indexOf(PaymentCardManager.INSTANCE.getSelectedCard());
        // A selected card that is absent from the new list (index -1) closes the view.
        if (cardPosition != -1) {
            cardSpinner.setSelection(cardPosition);
        } else {
                FastFillInputMethodService.closeCurrentView();
        }
        cardAdapter.notifyDataSetChanged();
    }

    public static void setInfoFilled(boolean filled) {
        infoFilled = filled;
    }

    public static boolean hasCachedFill(){
        return infoFilled;
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Each event checks the form only while a fill is pending; the first submitted form sets
        // the flag and disarms pendingFill.
        if (pendingFill && getUpdatedNodeScanner().getForm().isFormSubmitted()) {
            setInfoFilled(true);
            pendingFill = false;
        }
    }
}
