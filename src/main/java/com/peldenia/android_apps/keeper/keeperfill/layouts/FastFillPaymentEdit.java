/*
 * Shows a form for entering or editing one payment card inside the FastFill keyboard view. Once
 * inflated, it binds its four fields, fills them from the manager's current card and caps their
 * lengths. Tapping any field brings up the custom keyboard. Saving from the toolbar first checks
 * that no field is blank and that the expiry is a two-digit month, a slash and two digits. It then
 * builds a card, hands it to the presenter together with the previous current card, and makes it
 * the manager's current card. After a successful save, the next profile load switches the service
 * back to payment view mode.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.dialogs.FastFillEmptyFieldDialog;
import com.peldenia.android_apps.keeper.layout.DateTextWatcher;
import com.peldenia.android_apps.keeper.utils.DateUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.regex.Pattern;

public class FastFillPaymentEdit extends FastFillBaseView
{
    /**
     * Limits on the number of typed characters, applied in setFilters; five fits the MM/yy expiry
     * exactly.
     */
    private static final int NAME_LENGTH = 30;
    private static final int CCN_LENGTH = 25;
    private static final int EXPIRATION_LENGTH = 5;
    private static final int CCV_LENGTH = 4;
    private static final String EXPIRATION_DATE_FORMAT = "MM/yy";
    /**
     * The month must be 01 to 12 with a leading zero, so a single-digit month or 00 fails; the
     * year is any two digits.
     */
    private static final String CARD_REGEX = "^(0[1-9]|10|11|12)/[0-9][0-9]$";
    private static final Pattern CARD_PATTERN = Pattern.compile(CARD_REGEX);

    @BindView(R.id.card_number_edit)
    EditText cardNumberEdit;
    @BindView(R.id.name_on_card_edit)
    AutoCompleteTextView nameOnCardEdit;
    @BindView(R.id.expiration_edit)
    EditText expirationEdit;
    @BindView(R.id.ccv_edit)
    AutoCompleteTextView ccvEdit;

    /**
     * Set by a successful save and read in onProfileLoaded to decide whether to leave the edit
     * form.
     */
    private boolean isProfileUpdated;

    /**
     * Returning false leaves the touch unconsumed, so the field still handles it itself (focus,
     * cursor) after the custom keyboard is shown.
     */
    private View.OnTouchListener onTouchListener = (view, motionEvent) -> {
        showCustomKeyboard(view);

        return false;
    };
    
    public FastFillPaymentEdit(Context context)
    {
        super(context);
    }

    public FastFillPaymentEdit(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    public void loadView() {

    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        // Binding must come first, because every later step reads the bound fields, which are null
        // until then.
        ButterKnife.bind(this);
        FastFillInputMethodService.setCurrentView(this);

        initView();
        loadData();
        // Filters are installed after loadData, so they apply to what the user types afterwards.
        setFilters();
        prepareKeyboard(false);
    }

    private void initView()
    {
        Context context = getContext();
        ResourceUtils.applyKeeperMonoTypeface(context, cardNumberEdit);
        ResourceUtils.applyKeeperMonoTypeface(context, nameOnCardEdit);
        ResourceUtils.applyKeeperMonoTypeface(context, expirationEdit);
        ResourceUtils.applyKeeperMonoTypeface(context, ccvEdit);

        cardNumberEdit.setOnTouchListener(onTouchListener);
        nameOnCardEdit.setOnTouchListener(onTouchListener);
        expirationEdit.setOnTouchListener(onTouchListener);
        ccvEdit.setOnTouchListener(onTouchListener);

        expirationEdit.addTextChangedListener(new DateTextWatcher());
        cardNumberEdit.addTextChangedListener(new CreditCardTextWatcher());
    }

    private void setFilters()
    {
        cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CCN_LENGTH) });
        expirationEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(EXPIRATION_LENGTH) });
        ccvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CCV_LENGTH) });
        nameOnCardEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NAME_LENGTH) });
    }
    
    private void loadData()
    {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // With no stored cards, the current card is cleared and the form starts empty; with cards,
        // a null current card also leaves the fields blank.
        if (!FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(context, null);
        }
        else {
            PaymentCard currentPaymentCard = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context);

            if (currentPaymentCard == null) {
                return;
            }

            setCardInfo(currentPaymentCard);
        }
    }

    private void setCardInfo(PaymentCard currentPc)
    {
        cardNumberEdit.setText(currentPc.number());
        nameOnCardEdit.setText(currentPc.nameOnCard());
        // The card's stored expiry is converted from its own pattern to MM/yy, the form that
        // CARD_PATTERN and the five-character limit expect.
        expirationEdit.setText(DateUtil.fromFormatToFormat(UserLocale.INSTANCE.getLocale(), currentPc.expiration(), currentPc.getExpirationDateFormat(), EXPIRATION_DATE_FORMAT));
        ccvEdit.setText(currentPc.ccv());
    }

    /**
     * A card counts as new when the manager has no current card or only PaymentCard.EMPTY. A new
     * card gets a fresh Uid, an empty billing address uid and a title cut from the typed number;
     * otherwise those three are copied from the current card. In both cases number, name, expiry
     * and ccv come from the fields, the expiry is converted from MM/yy to yyyy/MM, and
     * unknownProperties are carried over whenever the current card is non-null, EMPTY included.
     */
    private PaymentCard getUpdatedPaymentCard(Context context)
    {
        String cardNumber = cardNumberEdit.getText().toString();
        boolean isTemp = false;
        PaymentCard currentPc = null;

        currentPc = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context);

        if (currentPc != null && !currentPc.equals(PaymentCard.EMPTY)) {
            isTemp = false;
        } else{
            isTemp = true;
        }

        int rawLength = cardNumber.length();
        // A new card is titled with the last four digits of its number
        int endName = Math.max(0, rawLength - 4);

        return PaymentCard.builder()
                .number(StringUtil.normalizeCreditCardNumber(cardNumber))
                .billingAddressUid(isTemp ? "" : currentPc.billingAddressUid())
                .title(isTemp ? cardNumber.substring(endName, rawLength) : currentPc.title())
                .nameOnCard(nameOnCardEdit.getText().toString())
                .expiration(DateUtil.fromFormatToFormat(UserLocale.INSTANCE.getLocale(), expirationEdit.getText().toString(), EXPIRATION_DATE_FORMAT, "yyyy/MM"))
                .ccv(ccvEdit.getText().toString())
                .uid(isTemp ? new Uid().toString() : currentPc.uid())
                .unknownProperties(currentPc != null ? currentPc.unknownProperties() : null)
                .build();

    }

    /**
     * True when any of the four fields is blank; updateProfile then shows the empty-field dialog
     * instead of saving.
     */
    private boolean shouldShowIsEmptyDialog() {
        return StringUtil.isBlank(cardNumberEdit.getText().toString()) ||
               StringUtil.isBlank(nameOnCardEdit.getText().toString()) ||
               StringUtil.isBlank(expirationEdit.getText().toString()) ||
               StringUtil.isBlank(ccvEdit.getText().toString());
    }
    
    @Override
    protected void prepareToolbar(boolean addCancelButton)
    {
        super.prepareToolbar(false, false);
        
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Back returns to the card list when cards exist and closes FastFill otherwise; in both
        // cases any temporary card held by the manager is then discarded.
        toolbar.setNavigationOnClickListener(view -> {
            if (FastFillPaymentCardManager.INSTANCE.hasPaymentCards()) {
                getInputMethodServiceContext().togglePaymentViewMode();
            } else {
                closeFastFill();
            }
            if (getContext() != null) {
                FastFillPaymentCardManager.INSTANCE.removeTempPaymentCard(getContext());
            }
        });
        
        setupMenuItemListener();
    }
    
    private void setupMenuItemListener()
    {
        if (toolbar == null) {
            return;
        }

        toolbar.inflateMenu(R.menu.payment_edit_menu);
        // Every menu click is reported as handled, including ids other than save and close.
        toolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();

            if (id == R.id.action_save) {
                save();
            }
            else if (id == R.id.action_close) {
                closeFastFill();
            }

            return true;
        });
    }

    private void save()
    {
        // isProfileUpdated and the toast follow only a save that passed every check in
        // updateProfile.
        if (updateProfile()) {
            isProfileUpdated = true;
            showSavedToast();
        }
    }

    private void showSavedToast()
    {
        FastFillInputMethodService inputMethodService = getInputMethodServiceContext();
        Toast toast = DisplayUtils.makeSecureToast(inputMethodService,
                inputMethodService.getString(R.string.payment_card_saved),
                Toast.LENGTH_SHORT);
        toast.show();
    }

    private boolean doesMatchExpirationDate() {
        return CARD_PATTERN.matcher(expirationEdit.getText().toString()).matches();
    }
    
    /**
     * Checks run in a fixed order, and each failure returns false without saving: no context; a
     * blank field (empty-field dialog built with false); an expiry failing CARD_PATTERN (the
     * dialog built with true); or no loaded profile.
     */
    private boolean updateProfile()
    {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        if (shouldShowIsEmptyDialog()) {
            new FastFillEmptyFieldDialog(this, false).showDialog();
            return false;
        }

        if (!doesMatchExpirationDate()) {
            new FastFillEmptyFieldDialog(this, true).showDialog();
            return false;
        }

        FullProfile currentProfile = FastFillPaymentCardManager.INSTANCE.getCurrentProfile();
        if (currentProfile == null) {
            return false;
        }

        PaymentCard updatedPaymentCard = getUpdatedPaymentCard(context);
        // The current card is read here, before setCurrentPaymentCard below, so the presenter
        // receives the card as it was before this edit together with the new one.
        presenter.addPaymentCard(FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context), updatedPaymentCard);

        FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(context, updatedPaymentCard);
        return true;
    }

    public void onProfileLoaded(FullProfile profile)
    {
        super.onProfileLoaded(profile);

        // The form is left only once a save has happened; a profile load before any save keeps the
        // form open.
        if (isProfileUpdated) {
            FastFillInputMethodService service = getInputMethodServiceContext();
            service.togglePaymentViewMode();
        }
    }
}
