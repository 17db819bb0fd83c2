/*
 * Shows one payment card for adding, viewing or editing, with an optional billing address taken
 * from the profile. onCreate reads the profile, the card and the starting mode from the arguments.
 * onCreateView then binds the views, fills them from the card and switches between edit mode
 * (fields enabled, save shown) and detail mode (fields disabled, edit and delete shown). Saving,
 * deleting and adding a new address are passed to the host through PaymentCardListener. The
 * isInEditMode flag and addressSelected are shared by the menu, back handling, the address row and
 * the dialogs, and a back press with unsaved edits asks whether to save them.
 */
package com.peldenia.android_apps.keeper.payment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.common.payment.CardValidator;
import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher;
import com.peldenia.android_apps.keeper.common.util.DateUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.layout.DateTextWatcher;
import com.peldenia.android_apps.keeper.utils.CardNumberDivider;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class PaymentCardFragment extends BaseFragment {

    public static final String TAG = "PaymentCardFragment";
    private static final String EXTRA_PAYMENT_CARD = "payment_card";
    private static final String EXTRA_EDIT_MODE = "edit_mode";
    private static final String EXPIRATION_DATE_FORMAT = "MM/yy";
    /**
     * Used as the request code when the card scanner is started, which happens from the host
     * activity.
     */
    public static final int MY_SCAN_REQUEST_CODE = 4039;

    /**
     * Accepts a two-digit month 01 to 12, a slash and any two-digit year. "07/25" passes, while
     * "13/25" and "7/25" fail.
     */
    private static final String CARD_REGEX = "^(0[1-9]|10|11|12)/[0-9][0-9]$";
    private static final Pattern CARD_PATTERN = Pattern.compile(CARD_REGEX);
    /**
     * Length caps applied by setupEditTextFilters. The card number cap applies to the shown text,
     * so any divider characters in the field count toward the 25.
     */
    private static final int CCN_LENGTH = 25;
    private static final int EXPIRATION_LENGTH = 5;
    private static final int CCV_LENGTH = 4;
    private static final int NAME_LENGTH = 30;

    @BindView(R.id.capture_layout) LinearLayout captureLayout;
    @BindView(R.id.title_edit) protected EditText title;
    @BindView(R.id.card_number_edit) protected EditText cardNumber;
    @BindView(R.id.expiration_edit) protected EditText expirationDate;
    @BindView(R.id.ccv_edit) protected EditText ccv;
    @BindView(R.id.name_on_card_edit) protected EditText nameOnCard;
    @BindView(R.id.payment_card_address_container) LinearLayout addressContainer;
    @BindView(R.id.add_billing_address_wrapper) TextView addBillingAddress;
    @BindView(R.id.cc_type_logo) protected ImageView creditCardLogo;
    @BindView(R.id.card_front_img) ImageView paymentCardFontImg;
    @BindView(R.id.icon_capture) ImageView captureIcon;

    private Unbinder unbinder;
    private FullProfile profileAndName;
    private boolean isInEditMode;
    /**
     * Both start as the EMPTY markers. Comparing with EMPTY is how the code tells a new card from
     * an existing one, and no chosen address from a chosen one.
     */
    PaymentCard paymentCard = PaymentCard.EMPTY;
    Address addressSelected = Address.EMPTY;
    private PermissionRequest permissionRequest;
    /**
     * The host context must implement PaymentCardListener, because the save, delete and
     * add-address paths call this field directly.
     */
    PaymentCardListener listener;

    /**
     * When true, onCreate leaves isInEditMode as it is instead of reading the mode from the
     * arguments again.
     */
    boolean preserveViewMode;
    /**
     * Once set by a menu save it is never reset, so this instance sends at most one save through
     * the menu.
     */
    private boolean isSaved;
    private AddressViewListener addressViewListener;

    /**
     * Opens in edit mode with the EMPTY card, which bind and the title logic treat as a new card.
     */
    public static PaymentCardFragment newInstance(FullProfile profileAndName) {
        return newInstance(profileAndName, PaymentCard.EMPTY, ViewMode.EDIT);
    }

    public static PaymentCardFragment newInstance(FullProfile profileAndName, PaymentCard paymentCard,
                                                  ViewMode viewMode) {
        Bundle args = new Bundle();
        args.putSerializable("profile", profileAndName);
        args.putSerializable(EXTRA_PAYMENT_CARD, paymentCard);
        // Stored by ordinal. onCreate checks only for EDIT's ordinal, so any other value opens in
        // detail mode.
        args.putInt(EXTRA_EDIT_MODE, viewMode.ordinal());
        PaymentCardFragment fragment = new PaymentCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PaymentCardListener) {
            listener = (PaymentCardListener)context;
        }
    }

    /**
     * The views must be bound before bind() fills them. Watchers are added after the initial text
     * is set, so that fill does not fire them, and getFormattedCardNumber updates the logo itself.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_card_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        bind();
        setupListeners();
        setupTextWatchers();
        setupEditTextFilters();
        // The toolbar shows the card's own title for an existing card and a generic add-card
        // string for a new one.
        setTitle(paymentCard.equals(PaymentCard.EMPTY)
                ? getString(R.string.add_payment_card)
                : paymentCard.title());

        return view;
    }

    private void setupEditTextFilters() {
        cardNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CCN_LENGTH)});
        expirationDate.setFilters(new InputFilter[] { new InputFilter.LengthFilter(EXPIRATION_LENGTH)});
        ccv.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CCV_LENGTH)});
        nameOnCard.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NAME_LENGTH)});
        title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NAME_LENGTH)});
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one error is set
     * per call. For example, a blank title hides a too-short number until the title is filled. The
     * number length check counts the shown text, dividers included.
     */
    private boolean isInfoValid() {
       boolean isValid = true;
       if (StringUtil.isBlank(title.getText().toString())) {
           isValid = false;
           title.setError(getString(R.string.enter_title));
       } else if (cardNumber.getText().toString().length() < 12) {
           isValid = false;
           cardNumber.setError(getString(R.string.card_num_min_length));
       } else if (StringUtil.isBlank(expirationDate.getText().toString())) {
           isValid = false;
           expirationDate.setError(getString(R.string.enter_exp_date));
       } else if (!CARD_PATTERN.matcher(expirationDate.getText().toString()).matches()) {
           isValid = false;
           expirationDate.setError(getString(R.string.cc_date_format));
       } else if (StringUtil.isBlank(ccv.getText().toString())) {
           isValid = false;
           ccv.setError(getString(R.string.enter_security_code));
       } else if (StringUtil.isBlank(nameOnCard.getText().toString())) {
           isValid = false;
           nameOnCard.setError(getString(R.string.enter_name_on_card));
       }

       return isValid;
    }

    private void setupTextWatchers() {
        // After the base watcher has handled the edit, the card type is detected from the current
        // text and the logo is updated to match.
        cardNumber.addTextChangedListener(new CreditCardTextWatcher(CardNumberDivider.SPACE) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                CardValidator.updateCardTypeIcon(getContext(), creditCardLogo, CardValidator.validate(editable.toString()));
            }
        });
    }

    /**
     * Stores the address without touching the container. Its row appears only when addCardAddress
     * runs again, for example through bind.
     */
    void addNewCreatedAddress(Address address) {
        addressSelected = address;
    }

    /**
     * For an existing card, fills the fields and converts the stored expiration into MM/yy. A new
     * card forces edit mode. Either way it then rebuilds the address row and applies the mode, and
     * it is reused to restore the fields when edits are discarded.
     */
    private void bind() {
        if (!paymentCard.equals(PaymentCard.EMPTY)) {
            String expDate = DateUtil.fromFormatToFormat(paymentCard.expiration(), paymentCard.getExpirationDateFormat(), EXPIRATION_DATE_FORMAT);
            title.setText(paymentCard.title());
            cardNumber.setText(getFormattedCardNumber());
            expirationDate.setText(expDate);
            ccv.setText(paymentCard.ccv());
            nameOnCard.setText(paymentCard.nameOnCard());
        } else {
            isInEditMode = true;
        }

        addCardAddress();
        updateViewMode();
    }

    /**
     * Formats the stored number with space dividers and, as a side effect, refreshes the card type
     * logo from the raw number. doesMatch also calls this, so every change check refreshes the
     * logo too.
     */
    private String getFormattedCardNumber() {
        String number = CreditCardTextWatcher.formatNumber(paymentCard.number(), CardNumberDivider.SPACE);
        CardValidator.updateCardTypeIcon(getContext(), creditCardLogo, CardValidator.validate(paymentCard.number()));
        return number;
    }

    private void clearFields() {
        title.setText("");
        cardNumber.setText("");
        expirationDate.setText("");
        ccv.setText("");
        nameOnCard.setText("");
    }

    /**
     * Rebuilds the address area from scratch. If no address is picked yet, it searches the profile
     * for the first address whose uid equals the card's billing address uid. With no match, the
     * container stays empty.
     */
    private void addCardAddress() {
        addressContainer.removeAllViews();

        if (addressSelected.equals(Address.EMPTY)) {
            if (profileAndName.profile() != null && profileAndName.profile().addresses() != null) {
                for (Address address : profileAndName.profile().addresses()) {
                    if (paymentCard.billingAddressUid() != null && paymentCard.billingAddressUid().equals(address.uid())) {
                        addressSelected = address;
                        break;
                    }
                }
            }
        }

        if (!addressSelected.equals(Address.EMPTY)) {
            addressContainer.addView(new AddressRow(getContext(), addressSelected));
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance for the profile, the card and the mode.
        profileAndName = (FullProfile)getArguments().getSerializable("profile");
        paymentCard = (PaymentCard)getArguments().getSerializable(EXTRA_PAYMENT_CARD);
        if (!preserveViewMode) {
            isInEditMode = getArguments().getInt(EXTRA_EDIT_MODE) == ViewMode.EDIT.ordinal();
        }
        setupOptionsMenu(R.menu.menu_edit_delete);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuItemsVisibility(menu);
    }

    /**
     * Edit mode shows only save. Detail mode shows edit and delete.
     */
    private void updateMenuItemsVisibility(Menu menu) {
        menu.findItem(R.id.btn_save).setVisible(isInEditMode);
        menu.findItem(R.id.btn_edit).setVisible(!isInEditMode);
        menu.findItem(R.id.btn_delete).setVisible(!isInEditMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_delete:
                promptForDelete();
                break;
            case R.id.btn_edit:
                enableFields();
                break;
            case R.id.btn_save:
                // Invalid input leaves isSaved false, so the user can correct the fields and press
                // save again.
                if (isInfoValid() && !isSaved) {
                    isSaved = true;
                    listener.onSavePaymentCard(getUpdatedPaymentCard(), addressSelected);
                    getBaseFragmentActivity().dismissKeyboard();
                }
                break;
        }
        // Runs after every selection, so the menu follows any mode change made by enableFields.
        invalidateMenu();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirming passes the stored card to the listener. Cancel and neutral do nothing.
     */
    private void promptForDelete() {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.delete_paymentcard))
                .positiveButtonText(getString(R.string.Delete))
                .negativeButtonText(getString(R.string.Cancel))
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        listener.onDeletePaymentCard(paymentCard);
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {

                    }
                }).build().show(getFragmentManager(), TAG);
    }

    /**
     * The flag is set together with the field state, because menu visibility and the address
     * delete click both read it.
     */
    private void enableFields() {
        isInEditMode = true;
        makeFieldsAccessible(true);
    }

    private void disableFields() {
        isInEditMode = false;
        makeFieldsAccessible(false);
    }

    /**
     * Applies the current isInEditMode to the fields and refreshes the menu. Callers set the flag
     * first.
     */
    private void updateViewMode() {
        if (isInEditMode) {
            enableFields();
        } else {
            disableFields();
        }

        invalidateMenu();
    }

    /**
     * Saving from this dialog runs validation again, and a failure leaves the fields as typed.
     * Discarding first sets detail mode. Then it either leaves the screen for a new card, or calls
     * bind, whose updateViewMode returns to detail mode with the stored values.
     */
    private void promptForSaveChanges() {
        DialogUtils.showSaveChangesDialog(getBaseFragmentActivity(), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                if (isInfoValid()) {
                    listener.onSavePaymentCard(getUpdatedPaymentCard(), addressSelected);
                }
                getBaseFragmentActivity().dismissKeyboard();
            }

            @Override
            public void onNegativeButtonClick() {
                isInEditMode = false;
                // Resetting to EMPTY makes addCardAddress look up the card's stored billing
                // address again instead of keeping the discarded pick.
                addressSelected = Address.EMPTY;
                if (paymentCard.equals(PaymentCard.EMPTY)) {
                    clearFields();
                    getActivity().onBackPressed();
                } else {
                    bind();
                }
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * With unsaved edits it asks about saving. In edit mode on an unchanged existing card it
     * returns to detail mode. Both cases return true, and any other case returns false.
     */
    private boolean hasSwitchedToDetailView() {
        boolean switchedToDetails = true;
        if (hasChanges()) {
            promptForSaveChanges();
        } else if (isInEditMode && !paymentCard.equals(PaymentCard.EMPTY)) {
            isInEditMode = false;
            updateViewMode();
        } else {
            switchedToDetails = false;
        }

        return switchedToDetails;
    }

    @Override public boolean onBackPressed(boolean isKeyPressBackButton) {
        return hasSwitchedToDetailView();
    }
    /**
     * Only edit mode can have changes. Two checks are combined: the field text against the stored
     * card, and a card rebuilt from the fields against the stored card.
     */
    private boolean hasChanges() {
        return isInEditMode && (!doesMatch() || !paymentCardMatches());
    }

    private boolean paymentCardMatches() {
        // A new card is rebuilt without calling getUpdatedPaymentCard, so no new uid is generated
        // just for a comparison.
        PaymentCard paymentCardUpdated = (paymentCard.equals(PaymentCard.EMPTY)) ? getUpdatedPaymentCardBuilder().build() : getUpdatedPaymentCard();
        return paymentCardUpdated.equals(paymentCard);
    }

    /**
     * Compares each field as shown. The number is checked against its formatted form, and the
     * typed MM/yy expiration is first converted to the yyyy/MM form used by the builder.
     */
    private boolean doesMatch() {
        return title.getText().toString().equals(paymentCard.title()) &&
                cardNumber.getText().toString().equals(getFormattedCardNumber()) &&
                getFormattedExpiration().equals(paymentCard.expiration()) &&
                ccv.getText().toString().equals(paymentCard.ccv()) &&
                nameOnCard.getText().toString().equals(paymentCard.nameOnCard());
    }

    private PaymentCard.Builder getUpdatedPaymentCardBuilder() {
        // The number is normalized from the shown text before it goes into the card. The billing
        // uid comes from addressSelected.
        String number = StringUtil.normalizeCreditCardNumber(cardNumber.getText().toString());
        PaymentCard.Builder builder = PaymentCard.builder()
                .nameOnCard(nameOnCard.getText().toString())
                .ccv(ccv.getText().toString())
                .expiration(getFormattedExpiration())
                .number(number)
                .billingAddressUid(addressSelected.uid())
                .title(title.getText().toString());
        return builder;
    }

    private PaymentCard getUpdatedPaymentCard() {
        // A new card gets a freshly generated uid each time this runs. An existing card keeps its
        // uid and unknown properties, so they survive an edit.
        PaymentCard updatedPaymentCard = getUpdatedPaymentCardBuilder()
                .uid(paymentCard.equals(PaymentCard.EMPTY) ? new Uid().toString() : paymentCard.uid())
                .unknownProperties(paymentCard.unknownProperties())
                .build();

        return updatedPaymentCard;
    }

    private String getFormattedExpiration() {
        return DateUtil.fromFormatToFormat(expirationDate.getText().toString(), EXPIRATION_DATE_FORMAT, "yyyy/MM");
    }

    private void setupListeners() {
        expirationDate.addTextChangedListener(new DateTextWatcher());
        captureLayout.setOnClickListener(view -> startCreditCardScanner());
        addBillingAddress.setOnClickListener(view -> {
            // The dialog lists the profile's addresses without the one already chosen.
            AddressSelectionDialog dialog = AddressSelectionDialog.newInstance(getUpdatedFilteredList());
            dialog.setListener(new AddressSelectionDialog.RowListener() {
                @Override
                public void onRowClick(Address address) {
                    // Picking an address replaces any existing row, so the container holds at most
                    // one AddressRow, which updateDeleteIconVisibility relies on.
                    addressContainer.removeAllViews();
                    addressContainer.addView(new AddressRow(getContext(), address));
                    addressSelected = address;
                }

                @Override
                public void onAddNewAddress() {
                    listener.onAddPaymentCardAddress(paymentCard, PaymentCardFragment.this);
                    // Set so that a later onCreate keeps the current isInEditMode.
                    preserveViewMode = true;
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), AddressSelectionDialog.TAG);
        });
        addressViewListener = address -> {
            promptForAddressDelete(address);
        };

        paymentCardFontImg.setOnClickListener(view -> {
            ImageViewer.newInstance().show(getFragmentManager(), ImageViewer.TAG);
        });
    }

    private ArrayList<Address> getUpdatedFilteredList() {
        // Works on a copy, so removing the chosen address leaves the profile's list unchanged. The
        // removal uses Address equality and drops only the first equal entry.
        ArrayList<Address> files = new ArrayList<>(profileAndName.profile().addresses());
        files.remove(addressSelected);
        return files;
    }

    /**
     * Edit mode enables the five text fields and shows the add-address and capture controls.
     * Detail mode disables and hides them, along with the row's delete icon.
     */
    private void makeFieldsAccessible(boolean isAccessible) {
        title.setEnabled(isAccessible);
        cardNumber.setEnabled(isAccessible);
        expirationDate.setEnabled(isAccessible);
        ccv.setEnabled(isAccessible);
        nameOnCard.setEnabled(isAccessible);
        addBillingAddress.setVisibility(isAccessible ? View.VISIBLE : View.GONE);
        captureLayout.setVisibility(!isAccessible ? View.GONE : View.VISIBLE);
        updateDeleteIconVisibility(isAccessible);
    }

    private void updateDeleteIconVisibility(boolean isAccessible) {
        // Acts only when there is exactly one child, which is the single AddressRow this class
        // adds. An empty container is skipped.
        if (addressContainer.getChildCount() == 1) {
            AddressRow addressRow = (AddressRow)addressContainer.getChildAt(0);
            addressRow.setDeleteIconVisibility(isAccessible);
        }
    }

    private void startCreditCardScanner() {
        // A new request is built and stored on each tap, because the launcher's callback forwards
        // results to whichever permissionRequest is current.
        permissionRequest = new PermissionRequest(this, permissionRequestLauncher, new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE }, new PermissionRequest.Listener() {
            @Override public void onPermissionGranted(boolean allPermissionsGranted) {
                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
                scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_OVERLAY_LAYOUT_ID, R.layout.cc_scanner_layout);

                // Started from the activity, so the scan result is delivered there under
                // MY_SCAN_REQUEST_CODE.
                getActivity().startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
            }

            @Override public void onShouldShowRationale() {
                permissionRequest.showStandardRationaleSnackbar(getView(), R.string.permissions_read_ext);
            }

            @Override public void onPermissionDenied(boolean userAlreadyDeclinedPermission) {
                if (userAlreadyDeclinedPermission) {
                    permissionRequest.showStandardManuallyEnableSnackbar(getView(), R.string.permissions_manually_turn_on_camera);
                }
            }
        });

        permissionRequest.requestPermission();
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Its results go to the latest permissionRequest.
     */
    private final ActivityResultLauncher<String[]> permissionRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> permissionRequest.handlePermissionsResults(result));

    /**
     * Fills the number, expiry and code from a scan. The year is reduced to two digits, so month 7
     * and year 2027 become "07/27", matching CARD_PATTERN. The logo is recomputed from the
     * normalized number, or from an empty string when the scan gave none.
     */
    void bindCapturedResults(CreditCard scanResult, Bitmap cardImage) {
        cardNumber.setText(scanResult.cardNumber);
        expirationDate.setText(String.format(Locale.US, "%02d/%02d", scanResult.expiryMonth, scanResult.expiryYear % 100));
        ccv.setText(scanResult.cvv);
        String number = cardNumber.getText().toString();
        number = StringUtil.isBlank(number) ? "" : StringUtil.normalizeCreditCardNumber(number);
        CardValidator.updateCardTypeIcon(getContext(), creditCardLogo, CardValidator.validate(number));
    }

    enum ViewMode {
        EDIT,
        DETAIL
    }

    /**
     * An inner class, so the delete button can read the fragment's isInEditMode and
     * addressViewListener.
     */
    class AddressRow extends LinearLayout {

        @BindView(R.id.address_title) TextView addressTitle;
        @BindView(R.id.address_text) TextView addressText;
        @BindView(R.id.address_wrapper) CardView wrapper;
        @BindView(R.id.btn_delete) ImageView btnDelete;
        private Address address;

        AddressRow(Context context, Address address) {
            super(context);
            inflate(context, R.layout.address_row, this);
            ButterKnife.bind(this);
            this.address = address;
            bind();
            tintDrawables();
        }

        private void tintDrawables() {
            ResourceUtils.tintDisabledDrawable(getContext(), btnDelete.getDrawable());
        }

        private void setDeleteIconVisibility(boolean visible) {
            btnDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void bind() {
            addressTitle.setText(address.title());
            // Shows only the first street line, or an empty string when there are none.
            addressText.setText(address.streetAddress().size() > 0 ? address.streetAddress().get(0) : "");
            // Starts visible. In detail mode, makeFieldsAccessible hides it through
            // updateDeleteIconVisibility.
            setDeleteIconVisibility(true);
            btnDelete.setOnClickListener(view -> {
                // Clicks outside edit mode are ignored.
                if (isInEditMode) {
                    addressViewListener.onRemoveAddress(address);
                }
            });
        }
    }

    /**
     * Confirming clears the row and the selection. The card itself changes only through a later
     * save, which builds the card from addressSelected.
     */
    private void promptForAddressDelete(Address address) {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.remove_paymentcard_address))
                .positiveButtonText(getString(R.string.Delete))
                .negativeButtonText(getString(R.string.Cancel))
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        addressContainer.removeAllViews();
                        addressSelected = Address.EMPTY;
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {

                    }
                }).build().show(getFragmentManager(), TAG);
    }

    /**
     * Implemented in setupListeners to route an address row's delete click to
     * promptForAddressDelete.
     */
    private interface AddressViewListener {
        void onRemoveAddress(Address address);
    }

    /**
     * The host activity implements this. It receives saves together with the chosen address,
     * deletes, and requests to add a new address, which also pass this fragment.
     */
    interface PaymentCardListener {
        void onSavePaymentCard(PaymentCard paymentCard, Address address);
        void onDeletePaymentCard(PaymentCard paymentCard);
        void onAddPaymentCardAddress(PaymentCard paymentCard, PaymentCardFragment fragment);
    }
}
