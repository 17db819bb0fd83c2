/*
 * Shows one address either as a read-only detail view or as an editable form, and switches between
 * the two while keeping the menu in step. Arguments supply the address, an optional payment card
 * and whether the screen opens in edit mode; an empty address always forces edit mode. On back,
 * the form is compared field by field with the stored address to decide whether to prompt for
 * saving. Saving builds a new Address from the form and either posts a fragment result (when
 * opened in edit mode) or passes it to the host's listener. Country names load off the main thread
 * from "code|name" entries, and picking one records its code for the saved address.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentAddressBinding;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AddressFragment extends BaseFragment {

    public static final String TAG = "AddressFragment";
    private static final String SELECTED_ADDRESS = "selected_address";
    private static final String ADDRESS_PAYMENT_CARD = "address_payment_card";
    private static final String EDIT_MODE = "edit_mode";
    /**
     * Positions in address.streetAddress(); only the first two lines are shown or edited.
     */
    private static final int STREET_ADDRESS_ONE = 0;
    private static final int STREET_ADDRESS_TWO = 1;
    private FragmentAddressBinding binding;

    private AddressFragmentInterface listener;
    private boolean isInEditMode;
    /**
     * Equality with Address.EMPTY marks a new, unsaved address throughout this class.
     */
    private Address address = Address.EMPTY;
    /**
     * Set only when the user discards changes, so the repeated back press in promptForSaveChanges
     * passes through instead of being intercepted again.
     */
    private boolean exiting;
    /**
     * Guards the save item against repeated taps; it is never reset, so the save item saves at
     * most once per fragment instance.
     */
    private boolean isSaved;
    /**
     * The mode requested by the caller; it stays fixed while isInEditMode toggles, and it decides
     * both the save path and what discarding does.
     */
    private boolean originalIsInEditMode;
    private PaymentCard paymentCard;
    /**
     * Null until a country is picked from the dropdown; getAddressBuilder then falls back to the
     * stored country code.
     */
    private String countryCodeSelected;
    public static final String REQUEST_KEY_SAVE = TAG + "_request_key_save";

    public static AddressFragment newInstance(Address address) {
        return newInstance(address, null);
    }

    public static AddressFragment newInstance(Address address, PaymentCard paymentCard) {
        return newInstance(address, paymentCard, false);
    }

    /**
     * Address and payment card travel as Serializable arguments; the card may be null, which later
     * means there is no card screen to return to.
     */
    public static AddressFragment newInstance(Address address, PaymentCard paymentCard, boolean isInEditMode) {
        Bundle args = new Bundle();
        args.putSerializable(SELECTED_ADDRESS, address);
        args.putSerializable(ADDRESS_PAYMENT_CARD, paymentCard);
        args.putBoolean(EDIT_MODE, isInEditMode);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener stays null when the host does not implement the interface.
        if (context instanceof AddressFragmentInterface) {
            listener = (AddressFragmentInterface) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding; every method that reads binding must run only while the view
        // exists.
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = (Address) requireArguments().getSerializable(SELECTED_ADDRESS);
        paymentCard = (PaymentCard) requireArguments().getSerializable(ADDRESS_PAYMENT_CARD);
        // Both flags start equal; only isInEditMode changes afterwards.
        originalIsInEditMode = isInEditMode = requireArguments().getBoolean(EDIT_MODE);
        setupOptionsMenu(R.menu.menu_edit_delete);
        setTitle(getString(R.string.android_contact_address));
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateMenu, so the visible items always follow the current mode.
        updateMenuItemsVisibility(menu);
    }


    /**
     * Title is checked before street, so only the first failing field gets an error message.
     */
    private boolean isInfoValid() {
        if (StringUtil.isBlank(binding.editView.addressTitle.getText().toString())) {
            binding.editView.addressTitle.setError(getString(R.string.enter_title));
            return false;
        } else if (StringUtil.isBlank(binding.editView.streetAddressOne.getText().toString())) {
            binding.editView.streetAddressOne.setError(getString(R.string.enter_street_address));
            return false;
        }

        return true;
    }

    @Override
    public boolean onBackPressed(boolean isBackActionButton) {
        // After a discard, returning false lets the default back handling close the screen.
        if (exiting) {
            return false;
        }

        // A true result means the back press was consumed here.
        return switchedToDetailView();
    }

    /**
     * Navigates user to detail view.
     *
     * @return true if switched to detail view, otherwise false.
     */
    private boolean switchedToDetailView() {
        // Three outcomes: unsaved edits prompt to save; an existing address opened in detail mode
        // and now being edited without changes returns to detail view; otherwise, when there is a
        // payment card, the host goes back to that card. For example, an address opened from a
        // card in detail mode with no edits consumes the back press through
        // onBackToOriginalPaymentCard.
        boolean changed = false;
        if (hasChanges() && isInEditMode) {
            promptForSaveChanges();
            changed = true;
        } else if (!originalIsInEditMode && isInEditMode && !address.equals(Address.EMPTY)) {
            switchToDetailMenuIcons();
            changed = true;
        }
        // With no card and nothing handled, false leaves the back press to the default handling.
        if (changed || paymentCard == null) {
            return changed;
        } else {
            listener.onBackToOriginalPaymentCard();
            return true;
        }
    }

    /**
     * invalidateMenu makes onPrepareOptionsMenu swap the save item for edit and delete.
     */
    private void switchToDetailMenuIcons() {
        triggerDetailView();
        invalidateMenu();
    }

    private void promptForDelete() {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.delete_address))
                .positiveButtonText(getString(R.string.Delete))
                .negativeButtonText(getString(R.string.Cancel))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        // Deletion is left to the host; this fragment does not close itself here.
                        listener.onDeleteAddress(address);
                    }
                })
                .show(getParentFragmentManager(), TAG);
    }

    private void promptForSaveChanges() {
        DialogUtils.showSaveChangesDialog(getBaseFragmentActivity(), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                // If validation fails, the field error is shown and nothing is saved.
                if (isInfoValid()) {
                    saveAndExit();
                }
            }

            @Override
            public void onNegativeButtonClick() {
                // A new address, or a screen opened straight into edit mode, has no detail view to
                // fall back to, so the screen is left; exiting is set first so onBackPressed does
                // not prompt again.
                if (address.equals(Address.EMPTY) || originalIsInEditMode) {
                    exiting = true;
                    requireActivity().onBackPressed();
                } else {
                    // Rebinding refills the form from the stored address, throwing the edits away
                    // before the detail view is shown.
                    bind();
                    switchToDetailMenuIcons();
                }
            }
        });
    }

    private boolean hasChanges() {
        Address updatedAddress = getAddressBuilder().build();
        // Reads as !doesMatch() || (existing && built differs). For an existing address the second
        // part also catches differences the field check cannot see, such as a newly picked country
        // code; for a new address only doesMatch counts.
        return !doesMatch() || !address.equals(Address.EMPTY) && !updatedAddress.equals(address);
    }

    private boolean streetAddressMatch() {
        // A new address does not match once any street line has been entered.
        boolean match = !(address.equals(Address.EMPTY)
                && (!StringUtil.isBlank(binding.editView.streetAddressOne.getText().toString())
                || !StringUtil.isBlank(binding.editView.streetAddressTwo.getText().toString())));
        // Stored lines past the second have no box and are not compared.
        for (String addressLine : address.streetAddress()) {
            switch (address.streetAddress().indexOf(addressLine)) {
                case STREET_ADDRESS_ONE:
                    match &= addressLine.equals(binding.editView.streetAddressOne.getText().toString());
                    break;
                case STREET_ADDRESS_TWO:
                    match &= addressLine.equals(binding.editView.streetAddressTwo.getText().toString());
                    break;
            }
        }
        return match;
    }

    private boolean doesMatch() {
        // Comparisons are exact and case-sensitive, so added whitespace counts as a change.
        return streetAddressMatch()
                && binding.editView.aptSuite.getText().toString().equals(address.suite())
                && binding.editView.city.getText().toString().equals(address.city())
                && binding.editView.state.getText().toString().equals(address.state())
                && binding.editView.zip.getText().toString().equals(address.postalCode())
                && binding.editView.country.getText().toString().equals(address.country())
                && binding.editView.firstName.getText().toString().equals(address.firstName())
                && binding.editView.middleName.getText().toString().equals(address.middleName())
                && binding.editView.lastName.getText().toString().equals(address.lastName())
                && binding.editView.addressTitle.getText().toString().equals(address.title());
    }

    private void updateMenuItemsVisibility(Menu menu) {
        // Save shows only while editing; edit and delete show only in detail view.
        menu.findItem(R.id.btn_save).setVisible(isInEditMode);
        menu.findItem(R.id.btn_edit).setVisible(!isInEditMode);
        menu.findItem(R.id.btn_delete).setVisible(!isInEditMode);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.btn_save) {
            // isInfoValid runs first, so an invalid form shows its error and leaves isSaved false
            // for another try.
            if (isInfoValid() && !isSaved) {
                isSaved = true;
                saveAndExit();
            }
        } else if (itemId == R.id.btn_edit) {
            triggerEditView();
        } else if (itemId == R.id.btn_delete) {
            promptForDelete();
        }
        // Refreshes the menu after any item, because triggerEditView changes the mode without
        // doing so.
        invalidateMenu();
        return super.onOptionsItemSelected(item);
    }

    private void saveAndExit() {
        // Opened in edit mode and still editing: both the old and the new address go back through
        // a fragment result, and the screen pops. Otherwise the host saves the new address
        // together with the card, which may be null.
        if (isInEditMode && originalIsInEditMode) {
            getParentFragmentManager().setFragmentResult(REQUEST_KEY_SAVE,
                    new AddressFragmentResult(address, getUpdatedAddress()).createBundle());
            listener.popBackStackWithoutRedraw();
        } else {
            listener.onSaveAddress(getUpdatedAddress(), paymentCard);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddressBinding.inflate(inflater, container, false);
        // The form is filled before the adapter exists; the adapter is attached later when the
        // country list arrives.
        bind();
        setupCountriesAdapter();
        return binding.getRoot();
    }

    private void setupCountriesAdapter() {
        String[] countries = getResources().getStringArray(R.array.countries_array);
        // Parsing runs on the io scheduler and binding runs on the main thread; the subscription
        // is kept in the fragment's disposables.
        disposables().add(Observable.fromCallable(() -> getCountryListData(countries)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::bindCountryList));
    }

    private void bindCountryList(CountryListData data) {
        Map<String, String> countryCodeMap = data.getCountryCodeMap();
        ArrayAdapter<String> countriesAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, data.getSortedCountryList());
        binding.editView.country.setAdapter(countriesAdapter);
        // Maps the chosen display name back to its code by scanning the map values; the first code
        // with that name wins. Typing a name without picking one leaves countryCodeSelected
        // unchanged.
        binding.editView.country.setOnItemClickListener((parent, view, position, id) -> {
            //get the selected country
            String selectedCountry = (String) parent.getAdapter().getItem(position);

            //get the country code from the map and store in countryCodeSelected which is used later to save the address
            for (String countryCode : countryCodeMap.keySet()) {
                if (countryCodeMap.get(countryCode).equals(selectedCountry)) {
                    countryCodeSelected = countryCode;
                    break;
                }
            }
        });
    }

    /**
     * Each entry is "code|name"; the pipe is escaped because split takes a regex. For example,
     * "XY|Name" maps XY to Name. Entries without exactly two parts are skipped, and a repeated
     * code overwrites the earlier name in the map while the list keeps both names.
     */
    private CountryListData getCountryListData(String[] countries) {
        Map<String, String> countryCodeNameMap = new LinkedHashMap<>();
        List<String> countryList = new ArrayList<>();

        for (String country : countries) {
            String[] countryStr = country.split("\\|");
            if (countryStr.length == 2) {
                countryCodeNameMap.put(countryStr[0], countryStr[1]);
                countryList.add(countryStr[1]);
            }

        }
        // Only the displayed list is sorted, case-insensitively; the map keeps the resource order.
        countryList.sort(String::compareToIgnoreCase);
        return new CountryListData(countryCodeNameMap, countryList);
    }

    //region databinding
    private void bind() {
        // A new address always opens in edit mode, whatever the arguments said.
        if (address.equals(Address.EMPTY)) isInEditMode = true;

        bindEditView();
        bindDetailView();

        if (isInEditMode)
            triggerEditView();
        else
            triggerDetailView();
    }

    private void bindEditView() {
        // A new address leaves the form blank.
        if (address.equals(Address.EMPTY)) return;

        binding.editView.addressTitle.setText(address.title());
        loadStreetAddresses();
        binding.editView.aptSuite.setText(address.suite());
        binding.editView.city.setText(address.city());
        binding.editView.state.setText(address.state());
        binding.editView.zip.setText(address.postalCode());
        binding.editView.country.setText(address.country());
        binding.editView.firstName.setText(address.firstName());
        binding.editView.middleName.setText(address.middleName());
        binding.editView.lastName.setText(address.lastName());
    }

    private void bindDetailView() {
        if (address.equals(Address.EMPTY)) return;

        // Addresses may only have one address line
        String addressLineOne = null;
        String addressLineTwo = null;
        int addressLineCount = address.streetAddress().size();
        if (addressLineCount > 0) addressLineOne = address.streetAddress().get(STREET_ADDRESS_ONE);
        if (addressLineCount > 1) addressLineTwo = address.streetAddress().get(STREET_ADDRESS_TWO);

        setDetailField(binding.detailView.street1Label, binding.detailView.street1, addressLineOne);
        setDetailField(binding.detailView.street2Label, binding.detailView.street2, addressLineTwo);
        setDetailField(binding.detailView.titleLabel, binding.detailView.title, address.title());
        setDetailField(binding.detailView.nameLabel, binding.detailView.name, getFullName(address));
        setDetailField(binding.detailView.aptLabel, binding.detailView.apt, address.suite());
        setDetailField(binding.detailView.cityLabel, binding.detailView.city, address.city());
        setDetailField(binding.detailView.stateLabel, binding.detailView.state, address.state());
        setDetailField(binding.detailView.zipLabel, binding.detailView.zip, address.postalCode());
        setDetailField(binding.detailView.countryLabel, binding.detailView.country, address.country());
    }

    /**
     * Shows the title and value views when the value is not blank, otherwise sets both to {@link View#GONE}.
     */
    private void setDetailField(TextView titleView, TextView valueView, @Nullable String value) {
        Objects.requireNonNull(titleView);
        Objects.requireNonNull(valueView);

        if (StringUtil.notBlank(value)) {
            valueView.setText(value);
            titleView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            valueView.setVisibility(View.GONE);
        }
    }

    private String getFullName(Address address) {
        Objects.requireNonNull(address);

        String firstName = StringUtil.nullToEmpty(address.firstName());
        String middleName = StringUtil.nullToEmpty(address.middleName());
        String lastName = StringUtil.nullToEmpty(address.lastName());
        // Empty parts become spaces that trim removes at the ends; a first name "Ann" alone gives
        // "Ann".
        return (firstName + " " + middleName + " " + lastName).trim();
    }

    private void loadStreetAddresses() {
        // Both boxes are cleared first, so lines from an earlier bind do not linger when the
        // address has fewer lines.
        binding.editView.streetAddressOne.setText("");
        binding.editView.streetAddressTwo.setText("");
        for (String addressLine : address.streetAddress()) {
            switch (address.streetAddress().indexOf(addressLine)) {
                case STREET_ADDRESS_ONE:
                    binding.editView.streetAddressOne.setText(addressLine);
                    break;
                case STREET_ADDRESS_TWO:
                    binding.editView.streetAddressTwo.setText(addressLine);
                    break;
            }
        }
    }

    private void triggerDetailView() {
        // Changes the mode flag and visibility together; the menu still needs invalidateMenu
        // separately.
        isInEditMode = false;
        binding.editView.getRoot().setVisibility(View.GONE);
        binding.detailView.getRoot().setVisibility(View.VISIBLE);
    }

    private void triggerEditView() {
        isInEditMode = true;
        binding.editView.getRoot().setVisibility(View.VISIBLE);
        binding.detailView.getRoot().setVisibility(View.GONE);
    }
    //endregion

    private Address getUpdatedAddress() {
        // A new address gets a fresh Uid here; an existing one keeps its uid in place of the
        // builder's default.
        return getAddressBuilder().uid(address.equals(Address.EMPTY) ? new Uid().toString() : address.uid()).build();
    }

    private Address.Builder getAddressBuilder() {
        // Blank street boxes are skipped, so a blank first box with a filled second box saves a
        // one-line list.
        List<String> streetAddress = new ArrayList<>();
        String streetAddressOne = binding.editView.streetAddressOne.getText().toString();
        String streetAddressTwo = binding.editView.streetAddressTwo.getText().toString();

        if (StringUtil.notBlank(streetAddressOne)) streetAddress.add(streetAddressOne);
        if (StringUtil.notBlank(streetAddressTwo)) streetAddress.add(streetAddressTwo);

        //get the country code
        String countryCode = StringUtil.isBlank(countryCodeSelected)
                ? StringUtil.nullToEmpty(address.countryCode()) : countryCodeSelected;

        // Phone, email and unknown properties have no form fields, so they are copied unchanged
        // from the stored address.
        return Address.builder()
                .streetAddress(streetAddress)
                .suite(binding.editView.aptSuite.getText().toString())
                .title(binding.editView.addressTitle.getText().toString())
                .city(binding.editView.city.getText().toString())
                .state(binding.editView.state.getText().toString())
                .postalCode(binding.editView.zip.getText().toString())
                .country(binding.editView.country.getText().toString())
                .countryCode(countryCode)
                .firstName(binding.editView.firstName.getText().toString())
                .middleName(binding.editView.middleName.getText().toString())
                .lastName(binding.editView.lastName.getText().toString())
                .phone(address.phone())
                .email(address.email())
                .unknownProperties(address.unknownProperties())
                .uid(!address.equals(Address.EMPTY) ? address.uid() : "");
    }

    /**
     * Callbacks the host activity implements; onAttach picks it up from the context.
     */
    public interface AddressFragmentInterface {
        void onDeleteAddress(Address address);

        void onSaveAddress(Address address, PaymentCard paymentCard);

        void onBackToOriginalPaymentCard();

        void popBackStackWithoutRedraw();
    }
}
