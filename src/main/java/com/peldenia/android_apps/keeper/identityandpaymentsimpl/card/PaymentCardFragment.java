/*
 * Edits and shows a single payment card, switching one screen between an edit form and a detail
 * view of the same card. The card arrives through the fragment arguments, is copied into the edit
 * fields or detail views by bind, and is rebuilt from the edit fields when the user saves. The
 * chosen billing address is looked up from the profile in the activity-scoped shared view model
 * and kept in addressSelected. Save, delete and add-address requests go to the host through
 * PaymentCardListener. Card scanning starts an external scanner activity after a camera permission
 * request, and the host feeds the scan back through bindCapturedResults.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.card;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager;
import com.peldenia.android_apps.keeper.common.payment.CreditCardTextWatcher;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.common.util.StoragePermissionHelper;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentDisplayHelper;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsSharedViewModel;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentPaymentCardBinding;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address.AddressSelectionDialog;
import com.peldenia.android_apps.keeper.layout.DateTextWatcher;
import com.peldenia.android_apps.keeper.utils.CardNumberDivider;
import com.peldenia.android_apps.keeper.utils.DateUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Only one of the edit layout and the roLayout views is visible at a time, and isInEditMode
 * records which one. Leaving edit mode with unsaved changes goes through a save-or-discard dialog.
 */
public class PaymentCardFragment extends BaseFragment {

    public enum ViewMode {
        EDIT,
        DETAIL
    }

    /**
     * Must be implemented by the host for save, delete and add-address to work, since onAttach is
     * the only place the listener is set.
     */
    public interface PaymentCardListener {
        void onAddPaymentCardAddress(PaymentCard paymentCard, PaymentCardFragment fragment);
        void onSavePaymentCard(PaymentCard paymentCard, Address address);
        void onDeletePaymentCard(PaymentCard paymentCard);
    }

    public static final String TAG = "PaymentCardFragment";
    public static final int MY_SCAN_REQUEST_CODE = 4039;
    private static final String EXTRA_EDIT_MODE = "edit_mode";
    private static final String EXTRA_PAYMENT_CARD = "payment_card";
    /**
     * Accepts a month from 01 to 12, a slash, then exactly two year digits: 07/26 matches, while
     * 7/26 and 13/26 do not.
     */
    private static final String CARD_REGEX = "^(0[1-9]|10|11|12)/[0-9][0-9]$";
    private static final Pattern CARD_PATTERN = Pattern.compile(CARD_REGEX);

    /**
     * Stays null when the attaching context does not implement PaymentCardListener.
     */
    private PaymentCardListener listener;
    /**
     * Replaced in onCreate by the card from the arguments. EMPTY marks a card that is being
     * created rather than edited.
     */
    private PaymentCard paymentCard =  PaymentCard.EMPTY;
    private IdentityAndPaymentsSharedViewModel sharedViewModel;
    private FragmentPaymentCardBinding binding;
    /**
     * Address.EMPTY means no billing address. It is kept across bind calls so a user choice is not
     * overwritten by the card's stored address.
     */
    private Address addressSelected = Address.EMPTY;
    private boolean isInEditMode;
    /**
     * Set when the user asks to create a new address, so that onCreate keeps the current
     * isInEditMode instead of re-reading the mode from the arguments.
     */
    private boolean preserveViewMode;
    /**
     * Used both by the input watcher and by getFormattedCardNumber, so typed and loaded numbers
     * get the same spacing, which doesMatch relies on.
     */
    private static final CardNumberDivider CARD_NUMBER_DIVIDER = CardNumberDivider.SPACE;
    /**
     * Leaves room for the divider characters that the watcher inserts between digit groups, not
     * only for the digits themselves.
     */
    private static final int CCN_LENGTH = 25;
    private static final int CCV_LENGTH = 4;
    private static final int NAME_LENGTH = 30;
    private static final String EXPIRATION_DATE_FORMAT = "MM/yy";
    private static final int EXPIRATION_LENGTH = 5;
    private PermissionRequest permissionRequest;
    /**
     * Set after the first save from the menu, so further save taps on this fragment do not send a
     * second save.
     */
    private boolean isSaved;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PaymentCardListener) {
            listener = (PaymentCardListener) context;
        }
    }

    public static PaymentCardFragment newInstance() {
        return newInstance(PaymentCard.EMPTY, ViewMode.EDIT);
    }

    /**
     * The mode is stored as its ordinal, and onCreate compares it against EDIT.ordinal(), so
     * reordering the enum changes how stored arguments are read.
     */
    public static PaymentCardFragment newInstance(PaymentCard paymentCard, ViewMode editMode) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PAYMENT_CARD, paymentCard);
        args.putInt(EXTRA_EDIT_MODE, editMode.ordinal());
        PaymentCardFragment fragment = new PaymentCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in this order: bind fills the fields before the text watchers are
        // attached, so loading a card does not run the watchers over text that is already
        // formatted.
        binding = FragmentPaymentCardBinding.inflate(inflater, container, false);
        bind();
        setupListeners();
        setupTextWatchers();
        setupEditTextFilters();
        // A new card is titled with the generic add string, while an existing card shows its own
        // title.
        setTitle(paymentCard.equals(PaymentCard.EMPTY) ? getString(R.string.add_payment_card) : paymentCard.title());
        return binding.getRoot();
    }

    /**
     * Only clears the selection in memory. The card keeps its stored billing address until the
     * user saves.
     */
    private void promptForAddressDelete(Address addressToDelete) {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.remove_paymentcard_address))
                .positiveButtonText(getString(R.string.Delete))
                .negativeButtonText(getString(R.string.Cancel))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        binding.billingAddress.getRoot().setVisibility(View.GONE);
                        addressSelected = Address.EMPTY;
                    }
                })
                .show(getParentFragmentManager(), PaymentCardFragment.TAG);
    }

    /**
     * setFilters replaces any filters already on a field. The expiration limit of 5 fits exactly
     * the MM/yy form.
     */
    private void setupEditTextFilters() {
        binding.cardNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(CCN_LENGTH)});
        binding.expiration.setFilters(new InputFilter[] {new InputFilter.LengthFilter(EXPIRATION_LENGTH)});
        binding.cvv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(CCV_LENGTH)});
        binding.nameOnCard.setFilters(new InputFilter[] {new InputFilter.LengthFilter(NAME_LENGTH)});
        binding.title.setFilters(new InputFilter[] {new InputFilter.LengthFilter(NAME_LENGTH)});
    }

    /**
     * Checks the fields in screen order and puts an error on the first failing field only. The
     * card number length counts the divider characters too, so the 11-character text 1234 5678 9
     * fails while 1234 5678 90 passes.
     */
    private boolean isInfoValid() {
        if (StringUtil.isBlank(binding.title.getText().toString())) {
            binding.title.setError(getString(R.string.enter_title));
        } else if (binding.cardNumber.getText().toString().length() < 12) {
            binding.cardNumber.setError(getString(R.string.card_num_min_length));
        } else if (StringUtil.isBlank(binding.expiration.getText().toString())) {
            binding.expiration.setError(getString(R.string.enter_exp_date));
        } else if (!CARD_PATTERN.matcher(binding.expiration.getText().toString()).matches()) {
            binding.expiration.setError(getString(R.string.cc_date_format));
        } else if (StringUtil.isBlank(binding.cvv.getText().toString())) {
            binding.cvv.setError(getString(R.string.enter_security_code));
        } else if (StringUtil.isBlank(binding.nameOnCard.getText().toString())) {
            binding.nameOnCard.setError(getString(R.string.enter_name_on_card));
        } else {
            return true;
        }

        return false;
    }

    private void setupTextWatchers() {
        binding.cardNumber.addTextChangedListener(new CreditCardTextWatcher(CARD_NUMBER_DIVIDER));
    }

    /**
     * Only stores the address. It appears on screen when bind runs again and addCardAddress shows
     * the non-empty selection.
     */
    public void addNewCreatedAddress(Address address) {
        addressSelected = address;
    }

    /**
     * An empty card forces edit mode and leaves the fields blank. addCardAddress must run before
     * bindDetailView because the detail view reads addressSelected.
     */
    private void bind() {
        if (!paymentCard.equals(PaymentCard.EMPTY)) {
            binding.title.setText(paymentCard.title());
            binding.cardNumber.setText(getFormattedCardNumber());
            binding.expiration.setText(getFormattedExpirationForDisplay());
            binding.cvv.setText(paymentCard.ccv());
            binding.nameOnCard.setText(paymentCard.nameOnCard());
        } else {
            isInEditMode = true;
        }

        addCardAddress();
        bindDetailView();
        updateViewMode();
    }

    /**
     * Nothing is filled for a new card, since the detail view is never shown before the first
     * save.
     */
    private void bindDetailView() {
        if (paymentCard.equals(PaymentCard.EMPTY)) {
            return;
        }

        binding.roTitle.setText(paymentCard.title());
        binding.roCardNumber.setText(getFormattedCardNumber());
        binding.roExpiration.setText(getFormattedExpirationForDisplay());
        binding.roCvv.setText(paymentCard.ccv());
        binding.roNameOnCard.setText(paymentCard.nameOnCard());

        // The address label and value are hidden together when no billing address is selected.
        boolean hasAddress = !addressSelected.equals(Address.EMPTY);
        if (hasAddress) {
            binding.roAddressLabel.setText(addressSelected.title());
            IdentityAndPaymentDisplayHelper displayHelper = new IdentityAndPaymentDisplayHelper();
            binding.roAddress.setText(displayHelper.formatAddressForDisplay(addressSelected));
        }

        int visibility = hasAddress ? View.VISIBLE : View.GONE;
        binding.roAddressLabel.setVisibility(visibility);
        binding.roAddress.setVisibility(visibility);

        setCardCopyListeners();
    }

    /**
     * Turns the stored digits into the same divided form the watcher produces while typing.
     */
    private String getFormattedCardNumber() {
        return CreditCardTextWatcher.formatNumber(paymentCard.number(), CARD_NUMBER_DIVIDER);
    }

    /**
     * Hides the billing address first so it stays hidden when nothing matches. The stored address
     * is looked up only when nothing is selected yet, by matching the card's billingAddressUid
     * against each profile address uid, and the first match wins.
     */
    private void addCardAddress() {
        binding.billingAddress.getRoot().setVisibility(View.GONE);

        List<Address> addresses = getFullProfile().profile().addresses();
        if (addressSelected.equals(Address.EMPTY) && addresses != null) {
            for (Address address : addresses) {
                if (paymentCard.billingAddressUid() != null && paymentCard.billingAddressUid().equals(address.uid())) {
                    addressSelected = address;
                    break;
                }
            }
        }

        if (!addressSelected.equals(Address.EMPTY)) {
            setBillingAddress(addressSelected);
        }
    }

    /**
     * Fills the edit-form billing section and makes it visible. This is the counterpart of the
     * hide done in addCardAddress and promptForAddressDelete.
     */
    private void setBillingAddress(Address address) {
        binding.billingAddress.addressTitle.setText(address.title());
        IdentityAndPaymentDisplayHelper displayHelper = new IdentityAndPaymentDisplayHelper();
        binding.billingAddress.address.setText(displayHelper.formatAddressForDisplay((address)));
        binding.billingAddress.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so it returns the same view model instance to other fragments of
        // that activity, and that instance supplies the profile addresses.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(IdentityAndPaymentsSharedViewModel.class);
        // This runs before onCreateView, so bind always sees the argument card rather than the
        // EMPTY default.
        paymentCard = (PaymentCard) requireArguments().getSerializable(EXTRA_PAYMENT_CARD);
        if (!preserveViewMode) {
            isInEditMode = requireArguments().getInt(EXTRA_EDIT_MODE) == ViewMode.EDIT.ordinal();
        }
        setupOptionsMenu(R.menu.menu_edit_delete);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuItemsVisibility(menu);
    }

    /**
     * Expects menu_edit_delete to contain all three items. Edit mode shows only save, and detail
     * mode shows edit and delete.
     */
    private void updateMenuItemsVisibility(@NonNull Menu menu) {
        MenuItem editItem = menu.findItem(R.id.btn_edit);
        MenuItem deleteItem = menu.findItem(R.id.btn_delete);
        MenuItem saveItem = menu.findItem(R.id.btn_save);

        saveItem.setVisible(isInEditMode);
        editItem.setVisible(!isInEditMode);
        deleteItem.setVisible(!isInEditMode);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.btn_save) {
            // A failed validation leaves isSaved unset so the user can correct the fields and try
            // again.
            if (isInfoValid() && !isSaved) {
                isSaved = true;
                listener.onSavePaymentCard(getUpdatedPaymentCard(), addressSelected);
                FragmentManagerHelper.dismissKeyboard(requireActivity());
            }
        } else if (itemId == R.id.btn_edit) {
            triggerEditView();
        } else if (itemId == R.id.btn_delete) {
            promptForDelete();
        }
        // Menu visibility depends on isInEditMode, which triggerEditView may just have changed, so
        // the menu is rebuilt after every selection.
        invalidateMenu();
        return super.onOptionsItemSelected(item);
    }

    private void promptForDelete() {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.delete_paymentcard))
                .positiveButtonText(getString(R.string.Delete))
                .negativeButtonText(getString(R.string.Cancel))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        listener.onDeletePaymentCard(paymentCard);
                    }
                })
                .show(getParentFragmentManager(), TAG);
    }

    /**
     * Changes only the layouts and the flag. Callers must refresh the menu themselves, as
     * onOptionsItemSelected and updateViewMode do.
     */
    private void triggerEditView() {
        isInEditMode = true;
        binding.editLayout.setVisibility(View.VISIBLE);
        binding.roLayout.setVisibility(View.GONE);
    }

    private void triggerDetailView() {
        isInEditMode = false;
        binding.editLayout.setVisibility(View.GONE);
        binding.roLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Applies isInEditMode to both the layouts and the menu in one step.
     */
    private void updateViewMode() {
        if (isInEditMode) {
            triggerEditView();
        } else {
            triggerDetailView();
        }
        invalidateMenu();
    }

    private void promptForSaveChanges() {
        DialogUtils.showSaveChangesDialog(getBaseFragmentActivity(), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                // Invalid input closes the dialog without saving and leaves the errors on the
                // form. The keyboard is dismissed in both cases.
                if (isInfoValid()) {
                    listener.onSavePaymentCard(getUpdatedPaymentCard(), addressSelected);
                }
                FragmentManagerHelper.dismissKeyboard(requireActivity());
            }

            @Override
            public void onNegativeButtonClick() {
                // Discarding clears the selection so that bind restores the card's stored address.
                // A new card has nothing to return to, so the screen is left through the
                // activity's back handling.
                isInEditMode = false;
                addressSelected = Address.EMPTY;
                if (paymentCard.equals(PaymentCard.EMPTY)) {
                    FragmentActivity hostingActivity = getActivity();
                    if (hostingActivity != null && !hostingActivity.isFinishing()) {
                        hostingActivity.onBackPressed();
                    }
                } else {
                    // isInEditMode is already false and the card is not EMPTY, so bind reloads the
                    // stored values and shows the detail view.
                    bind();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views. Any code that uses binding after this point would fail until
        // onCreateView runs again.
        binding = null;
    }

    /**
     * The result tells the back handling whether the event was used here. It is true when a dialog
     * was shown or when an existing card dropped back to the detail view, and false when the
     * screen may close.
     */
    private boolean hasSwitchedToDetailView() {
        boolean consumeEvent;
        if (hasChanges()) {
            promptForSaveChanges();
            consumeEvent = true;
        } else if (isInEditMode && !paymentCard.equals(PaymentCard.EMPTY)) {
            isInEditMode = false;
            updateViewMode();
            consumeEvent = true;
        } else {
            consumeEvent = false;
        }

        return consumeEvent;
    }

    @Override
    public boolean onBackPressed(boolean backArrowPressed) {
        return hasSwitchedToDetailView();
    }

    /**
     * Only edit mode can hold unsaved changes. The text comparison and the rebuilt-card comparison
     * must both match for the form to count as unchanged.
     */
    private boolean hasChanges() {
        return isInEditMode && !(doesMatch() && paymentCardMatches());
    }

    private boolean paymentCardMatches() {
        // A new card is rebuilt without a uid, because getUpdatedPaymentCard would give it a fresh
        // uid that could never equal the EMPTY card. The address uid is part of the build, so
        // changing only the billing address still counts as a change.
        PaymentCard updatedCard = paymentCard.equals(PaymentCard.EMPTY) ? getUpdatedPaymentCardBuilder().build() : getUpdatedPaymentCard();
        return updatedCard.equals(paymentCard);
    }

    /**
     * Compares each field with the stored value in that field's own format: divided text for the
     * number and the yyyy/MM form for the expiration.
     */
    private boolean doesMatch() {
        return binding.title.getText().toString().equals(paymentCard.title()) &&
                binding.cardNumber.getText().toString().equals(getFormattedCardNumber()) &&
                getFormattedExpiration().equals(paymentCard.expiration()) &&
                binding.cvv.getText().toString().equals(paymentCard.ccv()) &&
                binding.nameOnCard.getText().toString().equals(paymentCard.nameOnCard());
    }

    private PaymentCard.Builder getUpdatedPaymentCardBuilder() {
        // The dividers are stripped so the number is stored as digits only.
        String strippedCardNumber = StringUtil.normalizeCreditCardNumber(binding.cardNumber.getText().toString());
        return PaymentCard.builder().nameOnCard(binding.nameOnCard.getText().toString())
                .ccv(binding.cvv.getText().toString())
                .expiration(getFormattedExpiration())
                .number(strippedCardNumber)
                .billingAddressUid(addressSelected.uid())
                .title(binding.title.getText().toString());
    }

    /**
     * A new card gets a freshly generated uid. An existing card keeps its uid and
     * unknownProperties, so values this screen does not edit are saved along with it.
     */
    private PaymentCard getUpdatedPaymentCard() {
        return getUpdatedPaymentCardBuilder()
                .uid(paymentCard.equals(PaymentCard.EMPTY) ? new Uid().toString() : paymentCard.uid())
                .unknownProperties(paymentCard.unknownProperties())
                .build();
    }

    /**
     * Converts the field's MM/yy text into the yyyy/MM pattern used for storage, so the month and
     * year swap places and the year is written with four digits.
     */
    private String getFormattedExpiration() {
        return DateUtil.fromFormatToFormat(UserLocale.INSTANCE.getLocale(),
                binding.expiration.getText().toString(),
                EXPIRATION_DATE_FORMAT,
                "yyyy/MM");
    }

    /**
     * Reads the stored expiration in whatever pattern the card reports and turns it into the MM/yy
     * form used by the field.
     */
    private String getFormattedExpirationForDisplay() {
        return DateUtil.fromFormatToFormat(UserLocale.INSTANCE.getLocale(),
                paymentCard.expiration(),
                paymentCard.getExpirationDateFormat(),
                EXPIRATION_DATE_FORMAT);
    }

    private void setupListeners() {
        binding.expiration.addTextChangedListener(new DateTextWatcher());

        binding.capture.setOnClickListener(view -> startCreditCardScanner());

        // The listener field is read when the click happens, so assigning it at the end of this
        // method still takes effect.
        binding.billingAddress.deleteAddress.setOnClickListener(view -> {
            addressViewListener.onRemoveAddress(addressSelected);
        });

        binding.addBillingAddress.setOnClickListener(view -> {
            // The list leaves out the address that is already selected.
            AddressSelectionDialog dialog = AddressSelectionDialog.newInstance(getUpdatedFilteredList());
            dialog.setListener(new AddressSelectionDialog.RowListener() {
                @Override
                public void onRowClick(Address selectedAddress) {
                    setBillingAddress(selectedAddress);
                    addressSelected = selectedAddress;
                }

                @Override
                public void onAddNewAddress() {
                    // The fragment passes itself so the host can later call addNewCreatedAddress
                    // on it.
                    listener.onAddPaymentCardAddress(paymentCard, PaymentCardFragment.this);
                    preserveViewMode = true;
                }
            });
            dialog.show(getParentFragmentManager(), AddressSelectionDialog.TAG);
        });
        addressViewListener = this::promptForAddressDelete;
    }

    /**
     * Works on a copy so the profile's list is not changed. remove uses Address.equals and does
     * nothing when addressSelected is EMPTY or not in the list, and a null profile list gives an
     * empty result.
     */
    private ArrayList<Address> getUpdatedFilteredList() {
        List<Address> addresses = getFullProfile().profile().addresses();
        if (addresses == null) {
            return new ArrayList<>();
        }

        ArrayList<Address> completeList = new ArrayList<>(addresses);
        completeList.remove(addressSelected);
        return completeList;
    }

    private void setCardCopyListeners() {
        // Map.of rejects duplicate keys, and the five label views are distinct. Tapping either the
        // label or the value copies the value's displayed text, so the card number is copied with
        // its dividers.
        Map<TextView, TextView> labelValuePairs = Map.of(
                binding.roTitleLabel, binding.roTitle,
                binding.roCardNumberLabel, binding.roCardNumber,
                binding.roCvvLabel, binding.roCvv,
                binding.roExpirationLabel, binding.roExpiration,
                binding.roNameOnCardLabel, binding.roNameOnCard);
        for (Map.Entry<TextView, TextView> labelValuePair : labelValuePairs.entrySet()) {
            TextView labelView = labelValuePair.getKey();
            TextView valueView = labelValuePair.getValue();
            labelView.setOnClickListener(view -> copyTextToClipboard(valueView.getText().toString()));
            valueView.setOnClickListener(view -> copyTextToClipboard(valueView.getText().toString()));
        }
    }

    private void copyTextToClipboard(String text) {
        ClipboardManager clipboardManager = new ClipboardManager();
        clipboardManager.copyToClipboard(getActivity(), text, true, true);
    }

    private final StoragePermissionHelper storagePermissionHelper = new StoragePermissionHelper();
    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, as registerForActivityResult requires. The callback reads permissionRequest, which
     * startCreditCardScanner sets before any request is launched.
     */
    private final ActivityResultLauncher<String[]> permissionRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    permissions -> permissionRequest.handlePermissionsResults(permissions));

    private void startCreditCardScanner() {
        // Starts from the camera permission and passes the array through the helper, which may add
        // a photo-related permission.
        String[] permissionsArray = storagePermissionHelper.addPhotoPermission(new String[]{Manifest.permission.CAMERA });

        permissionRequest = new PermissionRequest(this, permissionRequestLauncher, permissionsArray, new PermissionRequest.Listener() {
            @Override
            public void onPermissionGranted(boolean alreadyGranted) {
                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                // These extras keep manual entry available, require the CVV and expiry, hide the
                // scanner logo, and apply a custom overlay layout and guide color.
                scanIntent.putExtra("io.card.payment.suppressManual", false);
                scanIntent.putExtra("io.card.payment.requireCVV", true);
                scanIntent.putExtra("io.card.payment.requireExpiry", true);
                scanIntent.putExtra("io.card.payment.hideLogo", true);
                scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
                scanIntent.putExtra("io.card.payment.scanOverlayLayoutId", R.layout.cc_scanner_layout);
                scanIntent.putExtra("io.card.payment.guideColor", ThemeUtil.getThemeColorInt(requireContext(), R.attr.colorKeeperBlue));
                // The activity starts the scanner, so the result comes back to the activity's
                // onActivityResult with MY_SCAN_REQUEST_CODE, and the host is expected to forward
                // it to bindCapturedResults.
                requireActivity().startActivityForResult(scanIntent, PaymentCardFragment.MY_SCAN_REQUEST_CODE);
            }

            @Override
            public void onShouldShowRationale() {
                permissionRequest.showStandardRationaleSnackbar(getView(), R.string.permissions_read_ext);
            }

            @Override
            public void onPermissionDenied(boolean permanentlyDenied) {
                // A denial that is not permanent shows nothing, and the user can tap capture again
                // to retry.
                if (permanentlyDenied) {
                    permissionRequest.showStandardManuallyEnableSnackbar(getView(), R.string.permissions_manually_turn_on_camera);
                }
            }
        });
        permissionRequest.requestPermission();
    }

    /**
     * Fills only the number, expiration and CVV, leaving the title and name unchanged. Month 3 and
     * year 2027 become 03/27 because the year is reduced modulo 100 and both parts are zero-padded
     * to two digits.
     */
    public void bindCapturedResults(CreditCard scanResult) {
        binding.cardNumber.setText(scanResult.cardNumber);
        binding.expiration.setText(String.format(Locale.US, "%02d/%02d", scanResult.expiryMonth, scanResult.expiryYear % 100));
        binding.cvv.setText(scanResult.cvv);
    }

    private FullProfile getFullProfile() {
        return sharedViewModel.getFullProfile();
    }
    
    /**
     * Assigned in setupListeners. It sends delete taps on the billing address section to
     * promptForAddressDelete.
     */
    private AddressViewListener addressViewListener;

    private interface AddressViewListener {
        void onRemoveAddress(Address addressToDelete);
    }
}
