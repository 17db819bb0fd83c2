/*
 * Shows the user's saved payment cards inside the fast-fill input view and writes their details
 * into another app's form through accessibility nodes. onProfileLoaded copies the profile's cards
 * into paymentCards and loadSpinner lists them with masked numbers. Selecting a card makes it the
 * manager's current card and fills the local number, name, expiration and ccv fields. The
 * per-field buttons send single values through fillFormField. The auto-fill button maps each
 * detected payment node to a card value and rescans up to three times when nodes are missing or
 * filling fails. After a successful fill it expands the page's expiration day spinner, then the
 * year spinner on a later accessibility event.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.util.AttributeSet;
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

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.payment.CardValidator;
import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.AccessibilityEventListener;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.NodeScannerImpl;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.adapters.MoreSpinnerAdapterOneLine;
import com.peldenia.android_apps.keeper.keeperfill.spinners.ListEntryWithNameValuePair;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithDropDownFooter;
import com.peldenia.android_apps.keeper.utils.DateUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.peldenia.android_apps.keeper.utils.CardNumberDivider;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FastFillPayment extends FastFillBaseView implements AccessibilityEventListener {
    private static final String TAG = "FastFillPayment";
    /**
     * Target pattern for expiration values, both on screen and in the page: two-digit month, a
     * slash, two-digit year, converted from whatever format the card itself reports.
     */
    private static final String EXPIRATION_DATE_FORMAT = "MM/yy";
    private static final int MAX_REFILL_ATTEMPTS = 3;
    /**
     * Page URL that the cached paymentInfoNodes were detected on. It is static, so every instance
     * compares new scans against the same value.
     */
    private static String currentUrl;
    /**
     * These four keys are looked up in the detector's payment-node map by autoFillFields, each
     * pairing one page field with one card value.
     */
    public static final String PAYMENT_CARD_NAME_KEY = "name_on_card";
    public static final String PAYMENT_CARD_CCN_KEY = "credit_card_number";
    public static final String PAYMENT_CARD_CCV_KEY = "ccv";
    public static final String PAYMENT_CARD_EXPIRATION_KEY = "expiration_date";
    /**
     * Static cache of the page's payment nodes, keyed by the PAYMENT_CARD_*_KEY strings. It is
     * replaced by onNodeScanner and attemptRefill and shared across instances.
     */
    private static Map<String, AccessibilityNodeInfo> paymentInfoNodes;
    /**
     * Its order defines the spinner positions: index i here matches entry i in
     * paymentInfoSpinnerContent, which onItemSelected relies on when it calls
     * paymentCards.get(position).
     */
    private final List<PaymentCard> paymentCards = new ArrayList<>();

    private final MoreSpinnerAdapterOneLine paymentInfoAdapter;
    private List<ListEntryWithNameValuePair> paymentInfoSpinnerContent =
            new LinkedList<>();
    /**
     * Static flag shared across instances; the shown code sets it only to true, once an expiration
     * spinner on the page has been expanded.
     */
    private static boolean wasInfoFilled;

    @BindView(R.id.card_icon) ImageView cardIcon;
    @BindView(R.id.card_number_edit) EditText cardNumberEdit;
    @BindView(R.id.name_on_card) EditText nameOnCard;
    @BindView(R.id.ccv) EditText ccv;
    @BindView(R.id.expiration) EditText expiration;
    @BindView(R.id.container) FrameLayout container;
    @BindView(R.id.auto_fill_button) ImageButton autoFillButton;
    @BindView(R.id.fill_button_card_number) ImageButton creditCardNumFillBtn;
    @BindView(R.id.fill_button_expiration) ImageButton expirationFillBtn;
    @BindView(R.id.fill_button_ccv) ImageButton ccvFillBtn;
    @BindView(R.id.fill_button_name_on_card) ImageButton nameOnCardFillBtn;
    @BindView(R.id.eyeball_button) ImageButton eyeballButton;
    private SpinnerWithDropDownFooter paymentCardSpinner;

    /**
     * Menu item ids passed to applyToolbarTinting in prepareToolbar.
     */
    private static final int[] ids = new int[]{
            R.id.action_payment
    };

    /**
     * Reset when the user starts an autofill, so the MAX_REFILL_ATTEMPTS limit of 3 covers each
     * fill.
     */
    private int refillCount;
    /**
     * Flipped at the end of every toggleCCN call. False before the call means the number gets
     * masked, and true means it gets shown in full.
     */
    private boolean showCreditCardNum;

    public FastFillPayment(Context context) {
        super(context);
        // The adapter is built over paymentInfoSpinnerContent, which loadSpinner later clears and
        // refills before notifying the adapter.
        paymentInfoAdapter = new MoreSpinnerAdapterOneLine(paymentInfoSpinnerContent,
                context, true);
    }

    public FastFillPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
        paymentInfoAdapter = new MoreSpinnerAdapterOneLine(paymentInfoSpinnerContent,
                context, true);
    }

    /**
     * The card-number button reads the number straight from the manager's current card, so it
     * sends all digits even while the field shows them masked. The expiration, ccv and name
     * buttons send whatever those text fields currently hold.
     */
    private View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.fill_button_card_number) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            PaymentCard card = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context);
            if (card == null) {
                return;
            }
            String cardNumber = StringUtil.normalizeCreditCardNumber(card.number());
            fillFormField(cardNumber);
            return;
        } else if (id == R.id.fill_button_expiration) {
            fillFormField(expiration.getText().toString());
            return;
        } else if (id == R.id.fill_button_ccv) {
            fillFormField(ccv.getText().toString());
            return;
        } else if (id == R.id.fill_button_name_on_card) {
            fillFormField(nameOnCard.getText().toString());
            return;
        } else if (id == R.id.eyeball_button) {
            toggleCCN();
            return;
        } else if (id == R.id.auto_fill_button) {
            // Resetting here gives each user-started autofill its own budget of
            // MAX_REFILL_ATTEMPTS rescans.
            refillCount = 0;
            autoFillFields();
            return;
        }
    };

    /**
     * Swaps cardNumberEdit between the masked form and the full number grouped with spaces, for
     * the manager's current card. It does nothing without a context or a current card.
     */
    private void toggleCCN() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PaymentCard cCard = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context);
        if (cCard == null) {
            return;
        }
        if (!showCreditCardNum) {
            String maskedCcn = maskCreditCardNumber(FastFillPaymentCardManager
                    .INSTANCE.getCurrentPaymentCard(context).number());
            cardNumberEdit.setText(maskedCcn);
            eyeballButton.setImageResource(R.drawable.ic_action_visibility);
        } else {
            String ccn = FastFillPaymentCardManager.INSTANCE
                    .getCurrentPaymentCard(context).number();
            cardNumberEdit.setText(CreditCardTextWatcher.formatNumber(ccn, CardNumberDivider.SPACE));
            eyeballButton.setImageResource(R.drawable.ic_action_visibility_off);
        }
        showCreditCardNum = !showCreditCardNum;
        // setImageResource loads a fresh drawable, so the eyeball icon is tinted again after each
        // swap.
        ResourceUtils.tintDrawable(context, eyeballButton.getDrawable());
    }

    /**
     * Keeps the last four characters and puts thirteen bullet characters in place of everything
     * before them. For example, a 16-digit number's first 12 characters are replaced, leaving
     * bullets followed by its final four digits. Null values and values of four characters or
     * fewer come back unchanged.
     */
    private String maskCreditCardNumber(String ccn) {
        if (ccn == null || ccn.length() <= 4) {
            return ccn;
        }
        // everything except the last four digits
        String allButLastFour = ccn.substring(0, ccn.length() - 4);
        // Pattern.quote makes the prefix match literally. Since that prefix starts the string,
        // replaceFirst replaces exactly the leading part.
        ccn = ccn.replaceFirst(Pattern.quote(allButLastFour),
                "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
        return ccn;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must run before initViews, which uses the bound buttons and fields.
        ButterKnife.bind(this);
        FastFillInputMethodService.setCurrentView(this);
        initViews();
    }

    /**
     * Drops any temporary card left from an earlier add-card flow. The spinner's positive button
     * creates a new one.
     */
    private void clearTempCard() {
        if (getContext() == null) {
            return;
        }
        if (FastFillPaymentCardManager.INSTANCE.hasTempPaymentCard()) {
            FastFillPaymentCardManager.INSTANCE.removeTempPaymentCard(getContext());
        }
    }

    private void initViews() {
        clearTempCard();
        paymentCardSpinner = findViewById(R.id.payment_card_spinner_view);
        paymentCardSpinner.setAdapter(paymentInfoAdapter);
        paymentCardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Makes the tapped card current, then reads the current card back. If the manager
                // reports a different card, the spinner is moved to that card's index.
                FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(
                        context,
                        paymentCards.get(position)
                );
                final int selectedSpinnerPos =
                        paymentCards.indexOf(FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context));
                // keep the spinner in sync with the card the manager reports as current
                if (position != selectedSpinnerPos) {
                    paymentCardSpinner.setSelection(selectedSpinnerPos, true);
                }
                PaymentCard selectedCard = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context);
                if (FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context) != null) {
                    setCardInfo(selectedCard);
                }
                // Every selection refreshes the adapter and the brand icon, whose type
                // CardValidator derives from the normalised card number.
                paymentInfoAdapter.notifyDataSetChanged();

                loadCardIcon(selectedCard.number());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The dialog's positive button creates a temporary card in the manager and switches the
        // payment view mode for it.
        paymentCardSpinner.setPositiveButtonClickListener((dialog, which) -> {
            if (getContext() == null) {
                return;
            }
            FastFillPaymentCardManager.INSTANCE.addTempPaymentCard(getContext());
            getInputMethodServiceContext().togglePaymentViewMode();
        });
        tintDrawables();
        eyeballButton.setOnClickListener(onClickListener);
        autoFillButton.setOnClickListener(onClickListener);
        creditCardNumFillBtn.setOnClickListener(onClickListener);
        expirationFillBtn.setOnClickListener(onClickListener);
        ccvFillBtn.setOnClickListener(onClickListener);
        nameOnCardFillBtn.setOnClickListener(onClickListener);
    }

    private void tintDrawables() {
        // Each fill and eyeball icon is tinted with the theme's colorIcon attribute.
        int color = R.attr.colorIcon;
        ResourceUtils.tintDrawable(getContext(), eyeballButton.getDrawable(), color);
        ResourceUtils.tintDrawable(getContext(), autoFillButton.getDrawable(), color);
        ResourceUtils.tintDrawable(getContext(), creditCardNumFillBtn.getDrawable(), color);
        ResourceUtils.tintDrawable(getContext(), expirationFillBtn.getDrawable(), color);
        ResourceUtils.tintDrawable(getContext(), ccvFillBtn.getDrawable(), color);
        ResourceUtils.tintDrawable(getContext(), nameOnCardFillBtn.getDrawable(), color);
    }

    /**
     * Fills the local fields for one card: masked number, name, ccv and expiration converted to
     * MM/yy from the card's own date format.
     */
    private void setCardInfo(PaymentCard card) {
        // Every card selection starts with the number masked.
        showCreditCardNum = false;
        toggleCCN();
        nameOnCard.setText(card.nameOnCard());
        expiration.setText(DateUtil.fromFormatToFormat(
                UserLocale.INSTANCE.getLocale(),
                card.expiration(),
                card.getExpirationDateFormat(),
                EXPIRATION_DATE_FORMAT));
        ccv.setText(card.ccv());
    }

    /**
     * Defaults the manager's current card to the first listed card, but only when none is current
     * and the list is not empty. An existing choice is kept.
     */
    private void setCurrentPaymentCard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context) == null) {
            if (paymentCards.size() > 0) {
                FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(
                        context,
                        paymentCards.get(0)
                );
            }
        }
    }

    @Override
    protected void prepareToolbar(boolean isHideNavigationButton) {
        // The isHideNavigationButton argument is not used; the base toolbar is always prepared
        // with both flags false.
        super.prepareToolbar(false, false);
        applyToolbarTinting(toolbar, ids);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Back goes to the record fill view when records exist, otherwise to the no-records view.
        toolbar.setNavigationOnClickListener(v -> {
            if (FastFillRecordManagement.hasRecords()) {
                getInputMethodServiceContext().showFastFillFill();
            } else {
                getInputMethodServiceContext().showNoRecordsView(true);
            }
        });
        setupMenuItemListener();
    }

    private void setupMenuItemListener() {
        if (toolbar == null) {
            return;
        }

        // Update toolbar items
        updateToolbarItemsVisibility();

        toolbar.inflateMenu(R.menu.fast_fill_payment_menu);
        // Close and logout both close fast fill, logout after ending the session. Edit switches
        // the payment view mode. Every item click returns true, so it counts as handled.
        toolbar.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if(itemId == R.id.action_close) {
                closeFastFill();
            } else if(itemId == R.id.action_edit) {
                getInputMethodServiceContext().togglePaymentViewMode();
            } else if(itemId == R.id.action_logout) {
                LoginStatus.INSTANCE.logout();
                closeFastFill();
            }
            return true;
        });
    }

    private void updateToolbarItemsVisibility() {
        View editItem = toolbar.findViewById(R.id.action_edit);
        if (editItem != null) {
            editItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an ordered map from page node to value (number, name, ccv, expiration) for the
     * current card and hands it to fillFormFields. A null card number is sent as an empty string.
     * With no cached nodes it goes straight to attemptRefill.
     */
    private void autoFillFields() {
        if (getContext() == null) {
            return;
        }
        PaymentCard card = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(getContext());
        if (card == null) {
            return;
        }

        // Set for the duration of the fill and cleared in the fill callback whatever the result.
        FastFillInputMethodService.isRefocusNeeded = true;

        if (paymentInfoNodes != null && paymentInfoNodes.size() > 0) {
            LinkedHashMap<AccessibilityNodeInfo, String> fields = new LinkedHashMap<>();
            String ccn = card.number() == null ? "" : card.number();
            fields.put(
                    paymentInfoNodes.get(PAYMENT_CARD_CCN_KEY),
                    StringUtil.normalizeCreditCardNumber(ccn));
            fields.put(
                    paymentInfoNodes.get(PAYMENT_CARD_NAME_KEY),
                    card.nameOnCard());
            fields.put(
                    paymentInfoNodes.get(PAYMENT_CARD_CCV_KEY),
                    card.ccv());
            fields.put(
                    paymentInfoNodes.get(PAYMENT_CARD_EXPIRATION_KEY),
                    DateUtil.fromFormatToFormat(
                            UserLocale.INSTANCE.getLocale(),
                            card.expiration(),
                            card.getExpirationDateFormat(),
                            EXPIRATION_DATE_FORMAT
                    )
            );
            // On success the page's expiration spinners are expanded next. On failure a rescan is
            // tried, bounded by refillCount.
            fillFormFields(fields, success -> {
                if (success) {
                    selectSpinnerExpirationDateIfFound();
                } else {
                    attemptRefill();
                }
                FastFillInputMethodService.isRefocusNeeded = false;
            });
        } else {
            attemptRefill();
        }
    }

    /**
     * Reloads paymentInfoNodes from the latest node scanner and retries autoFillFields, counting
     * each rescan. With the limit of 3, one click can end in at most three rescans: for example,
     * if every scan yields an empty map, autoFillFields calls this method with refillCount at 0, 1
     * and 2, and the fourth call stops at the check. It stops early when no scanner is available
     * or the scan returns null.
     */
    private void attemptRefill() {
        if (refillCount >= MAX_REFILL_ATTEMPTS) {
            return;
        }
        NodeScannerImpl nodeScanner = MainService.getLastNodeScanner();
        if (nodeScanner == null) {
            return;
        }
        refillCount++;
        paymentInfoNodes = nodeScanner.getNodeDetector().getPaymentInfoNodes();
        if (paymentInfoNodes != null) {
            autoFillFields();
        }
    }

    /**
     * Set once the expiration day spinner was expanded. While it stays true, each accessibility
     * event tries to expand the year spinner.
     */
    private boolean dayFillSuccess;

    /**
     * First of the two spinner steps that follow a successful fill. The year step runs in
     * onAccessibilityEvent, once the day spinner has opened.
     */
    private void selectSpinnerExpirationDateIfFound() {
        NodeScannerImpl nodeScanner = getUpdatedNodeScanner();
        if (nodeScanner == null) {
            return;
        }
        boolean dayClicked = nodeScanner
                .getNodeDetector()
                .expandExpirationDaySpinner();
        if (dayClicked) {
            dayFillSuccess = true;
            setInfoFilled(true);
        }
    }

    /**
     * Most recent scanner, replaced on every onNodeScanner call. getUpdatedNodeScanner falls back
     * to MainService's last scanner while this is still null.
     */
    private NodeScannerImpl updatedNodeScanner;

    private NodeScannerImpl getUpdatedNodeScanner() {
        if (updatedNodeScanner == null) {
            updatedNodeScanner = MainService.getLastNodeScanner();
        }
        return updatedNodeScanner;
    }

    @Override
    public void onNodeScanner(NodeScannerImpl nodeScanner) {
        super.onNodeScanner(nodeScanner);

        updatedNodeScanner = nodeScanner;
        if (nodeScanner.getNodeDetector().getPaymentInfoNodes().size() == 0) {
            return;
        }

        if (paymentInfoNodes == null || currentUrl == null) {
            paymentInfoNodes = nodeScanner.getNodeDetector().getPaymentInfoNodes();
            currentUrl = StringUtil.isBlank(nodeScanner.getNodeDetector().getUrl())
                    ? MainService.getDomainUrl()
                    : nodeScanner.getNodeDetector().getUrl();
        }
        else if (!currentUrl.equals(nodeScanner.getNodeDetector().getUrl())) {
            paymentInfoNodes = null;
            onNodeScanner(nodeScanner);
        }
    }

    @Override
    public void onProfileLoaded(FullProfile profile) {
        if (!FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
            FastFillInputMethodService.showCreateCardOrProfileDialog();
            return;
        }
        paymentCards.clear();
        paymentCards.addAll(profile.profile().paymentCards());
        if (paymentCards.size() == 0) {
            // An empty profile card list only prompts for creation while this view is shown;
            // otherwise nothing is listed or shown.
            if (isShown()) {
                FastFillInputMethodService.showCreateCardOrProfileDialog();
            }
        } else {
            loadSpinner();
        }
    }

    private void loadCardIcon(String cardNumber) {
        String normalizedCcn = StringUtil.normalizeCreditCardNumber(cardNumber);
        CardValidator.updateCardTypeIcon(cardIcon.getContext(), cardIcon,
                CardValidator.validate(normalizedCcn));
    }

    /**
     * Ensures a current card exists, rebuilds the spinner entries as title plus masked number in
     * paymentCards order, and selects the current card's position.
     */
    private void loadSpinner() {
        if (getContext() == null) {
            return;
        }
        setCurrentPaymentCard();
        paymentInfoSpinnerContent.clear();
        for (PaymentCard paymentCard : paymentCards) {
            String displayCardNumber = maskCreditCardNumber(paymentCard.number());
            paymentInfoSpinnerContent.add(new ListEntryWithNameValuePair(paymentCard.title(), displayCardNumber));
        }

        // Ensure the spinner selection is properly set
        int selectedPos = paymentCards.indexOf(
                FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(getContext())
        );
        // indexOf returns -1 when the manager's current card is not among paymentCards; the
        // create-card-or-profile dialog is shown instead of a selection.
        if (selectedPos != -1) {
            paymentCardSpinner.setSelection(selectedPos);
        } else {
            FastFillInputMethodService.showCreateCardOrProfileDialog();
        }
        paymentInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so the flag is the same for every instance and can be read without a view through
     * wasInfoFilled().
     */
    public static void setInfoFilled(boolean infoFilled) {
        wasInfoFilled = infoFilled;
    }

    public static boolean wasInfoFilled() {
        return wasInfoFilled;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (dayFillSuccess) {
            NodeScannerImpl nodeScanner = getUpdatedNodeScanner();
            if (nodeScanner == null) {
                return;
            }
            boolean yearClicked = nodeScanner
                    .getNodeDetector()
                    .expandExpirationYearSpinner();
            if (yearClicked) {
                setInfoFilled(true);
                dayFillSuccess = false;
            }
        }
    }

    @Override
    public void loadView() {
        // nothing to do here
    }
}
