/*
 * Shows an editable payment card form inside the fast-fill input method and saves it through the
 * presenter. After inflation the four text fields get touch listeners that raise the custom
 * keyboard, formatting watchers and a shared typeface. They are then prefilled from
 * PaymentCardCache when that cache is in editing mode, and then given length limits. Saving runs
 * validateAndSave: a blank check, an expiration format check, then a merge of the field text with
 * the cached card into a new PaymentCard that replaces the cached one. The saved flag ties a
 * successful save to onRecordUpdated, which then refreshes the current view.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.view.KeeperToast;

import java.util.regex.Pattern;

import unnamed.BaseRecord;
import unnamed.CardNumberTextWatcher;
import unnamed.DateFormatUtil;
import unnamed.ExpirationTextWatcher;
import unnamed.PaymentCardCache;
import unnamed.PaymentErrorDialog;
import unnamed.RecordUid;
import unnamed.StringUtils;

public class FastFillPaymentEdit extends FastFillBaseView {

    /**
     * Accepts months 01 to 12 and exactly two year digits after a slash: "07/25" passes, while
     * "7/25", "13/25" and "07/2025" fail.
     */
    private static final Pattern EXPIRATION_PATTERN = Pattern.compile("^(0[1-9]|10|11|12)/[0-9][0-9]$");

    @BindView(R.id.fast_fill_cc_number_field) EditText cardNumberEdit;
    @BindView(R.id.fast_fill_ccv_field) AutoCompleteTextView ccvEdit;
    @BindView(R.id.fast_fill_expiration_field) EditText expirationEdit;
    @BindView(R.id.fast_fill_name_on_card_field) AutoCompleteTextView nameOnCardEdit;

    /**
     * Set only by a successful saveCard; onRecordUpdated refreshes the view only once it is true.
     */
    private boolean saved;
    private View.OnTouchListener touchListener = ((view, motionEvent) -> onFieldTouch(view, motionEvent));

    public FastFillPaymentEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastFillPaymentEdit(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first, because every later step touches the bound fields, which stay
        // null until then.
        ButterKnife.bind(this);

        FastFillInputMethodService.setCurrentView(this);

        // The watchers are attached before bindViews fills the fields, so prefilled card text also
        // passes through them; the length filters from canFill are installed only after the
        // prefill.
        hasCachedFill();
        bindViews();
        canFill();

        setupKeyboards(false);
    }

    /**
     * Returns false so the touch is not consumed, and the field still gets its normal focus and
     * cursor handling after the custom keyboard is shown.
     */
    private boolean onFieldTouch(View view, MotionEvent motionEvent) {
        showCustomKeyboard(view);
        return false;
    }

    private void hasCachedFill() {
        Typeface robotoRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenMono-Regular.otf");
        cardNumberEdit.setOnTouchListener(touchListener);
        cardNumberEdit.setTypeface(robotoRegular);
        nameOnCardEdit.setOnTouchListener(touchListener);
        nameOnCardEdit.setTypeface(robotoRegular);
        expirationEdit.setOnTouchListener(touchListener);
        expirationEdit.setTypeface(robotoRegular);
        ccvEdit.setOnTouchListener(touchListener);
        ccvEdit.setTypeface(robotoRegular);
        expirationEdit.addTextChangedListener(new ExpirationTextWatcher());
        cardNumberEdit.addTextChangedListener(new CardNumberTextWatcher());
    }

    private void canFill() {
        cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        expirationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        ccvEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        nameOnCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    private void bindViews() {
        // Outside editing mode the cached card is dropped, so getUpdatedPaymentCard later finds no
        // card on record and builds a new one.
        if (!PaymentCardCache.INSTANCE.isEditing()) {
            PaymentCardCache.INSTANCE.setPaymentCard((PaymentCard) null);
        } else {
            PaymentCard paymentCard = PaymentCardCache.INSTANCE.getPaymentCard();
            if (paymentCard != null) {
                setCardInfo(paymentCard);
            }
        }
    }

    private void setCardInfo(PaymentCard paymentCard) {
        cardNumberEdit.setText(paymentCard.number());
        nameOnCardEdit.setText(paymentCard.nameOnCard());
        // The stored expiration is converted from the card's own pattern into the MM/yy form that
        // isExpirationValid checks.
        expirationEdit.setText(DateFormatUtil.reformat(paymentCard.expiration(), paymentCard.expirationPattern(), "MM/yy"));
        ccvEdit.setText(paymentCard.ccv());
    }

    /**
     * Builds a replacement card from the four fields plus the cached card's billing address,
     * title, uid and unknown properties; null and PaymentCard.EMPTY both count as no card. A new
     * card's title is cut from the formatted text: "4111 1111 1111 1234" has length 19, so
     * substring(15, 19) gives "1234", and a two-character entry keeps both characters because the
     * start is clamped at 0. The stored number has its formatting stripped, and the expiration
     * goes from MM/yy to the yyyy/MM pattern.
     */
    private PaymentCard getUpdatedPaymentCard() {
        String number = cardNumberEdit.getText().toString();
        int numberLength = number.length();

        PaymentCard paymentCard = PaymentCardCache.INSTANCE.getPaymentCard();
        boolean noPaymentOnRecord = paymentCard == null || paymentCard.equals(PaymentCard.EMPTY);

        // A new card takes the last four digits as its title and gets a fresh uid
        return PaymentCard.emptyBuilder()
                .number(StringUtils.stripFormatting(number))
                .billingAddressUid(noPaymentOnRecord ? "" : paymentCard.billingAddressUid())
                .title(noPaymentOnRecord ? number.substring(Math.max(0, numberLength - 4), numberLength) : paymentCard.title())
                .nameOnCard(nameOnCardEdit.getText().toString())
                .expiration(DateFormatUtil.reformat(expirationEdit.getText().toString(), "MM/yy", "yyyy/MM"))
                .ccv(ccvEdit.getText().toString())
                .uid(noPaymentOnRecord ? new RecordUid().toString() : paymentCard.uid())
                .unknownProperties(paymentCard != null ? paymentCard.unknownProperties() : null)
                .build();
    }

    /**
     * Returns true when any of the four fields is blank, which validateAndSave treats as
     * incomplete input.
     */
    private boolean recordAudit() {
        return StringUtils.isBlank(cardNumberEdit.getText().toString())
                || StringUtils.isBlank(nameOnCardEdit.getText().toString())
                || StringUtils.isBlank(expirationEdit.getText().toString())
                || StringUtils.isBlank(ccvEdit.getText().toString());
    }

    @Override
    protected void initToolbar(boolean libraryMode) {
        super.setupToolbar(false, false);

        // The toolbar's action-button group is hidden. The theme-colour check below decides
        // whether save and cancel come from toolbar buttons or from a menu, and both routes end in
        // saveCard or clearSession.
        View actionButtons = toolbar.findViewById(R.id.fast_fill_div_toolbar);
        if (actionButtons != null) {
            actionButtons.setVisibility(GONE);
        }

        toolbar.setNavigationIcon(R.drawable.action_bar_previous);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        if (getInputMethodServiceContext().usesThemeColor()) {
            setupButtons();
        } else {
            setupMenu();
        }
    }

    private void onNavigationClick(View view) {
        // In editing mode, going back only refreshes the current view; otherwise the whole session
        // is cleared. In both cases the cache is cleared afterwards.
        if (PaymentCardCache.INSTANCE.isEditing()) {
            getInputMethodServiceContext().refreshCurrentView();
        } else {
            clearSession();
        }

        PaymentCardCache.INSTANCE.clear();
    }

    private void setupMenu() {
        if (toolbar == null) { return; }

        toolbar.a(R.menu.fragment_fast_fill_payment_edit);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
    }

    private boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.fast_fill_auto_fill_btn:
                saveCard();
                break;
            case R.id.fast_fill_cancel_btn:
                clearSession();
                break;
        }

        // Every menu item is reported as handled, including ids not matched above.
        return true;
    }

    private void saveCard() {
        if (validateAndSave()) {
            this.saved = true;
            showToast();
        }
    }

    private void setupButtons() {
        View.OnClickListener listener = v -> onButtonClick(v);

        if (toolbar != null) {
            toolbar.findViewById(R.id.fast_fill_auto_fill_btn).setOnClickListener(listener);
            toolbar.findViewById(R.id.fast_fill_cancel_btn).setOnClickListener(listener);
        }
    }

    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.fast_fill_auto_fill_btn:
                saveCard();
                break;
            case R.id.fast_fill_cancel_btn:
                clearSession();
                break;
        }
    }

    private void showToast() {
        Context context = getInputMethodServiceContext();
        new KeeperToast(context, context.getString(R.string.fast_fill_cc_updated_message), Toast.LENGTH_SHORT).show();
    }

    private boolean isExpirationValid() {
        return EXPIRATION_PATTERN.matcher(expirationEdit.getText().toString()).matches();
    }

    /**
     * Order matters here. Blank fields show the error dialog with false, a malformed expiration
     * shows it with true, and a missing cached record stops without a dialog. The presenter
     * receives the previous cached card before the cache is overwritten with the new one.
     */
    private boolean validateAndSave() {
        if (recordAudit()) {
            new PaymentErrorDialog(this, false).display();
            return false;
        }

        if (!isExpirationValid()) {
            new PaymentErrorDialog(this, true).display();
            return false;
        }

        PaymentCard paymentCard;
        if (PaymentCardCache.INSTANCE.getRecord() == null) {
            return false;
        }

        paymentCard = getUpdatedPaymentCard();
        presenter.updatePaymentCard(PaymentCardCache.INSTANCE.getPaymentCard(), paymentCard);
        PaymentCardCache.INSTANCE.setPaymentCard(paymentCard);

        return true;
    }

    @Override
    public void onRecordUpdated(BaseRecord baseRecord) {
        super.onRecordUpdated(baseRecord);
        // Refreshes only after this view has saved, so a record update alone leaves the form as it
        // is.
        if (saved) {
            getInputMethodServiceContext().refreshCurrentView();
        }
    }

    @Override
    public void onRecordReady() { }
}
