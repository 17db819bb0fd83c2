/*
 * Shows one address as a form that opens read-only for an existing address and editable for a new
 * one, which is marked by Address.EMPTY. The menu switches between Edit/Delete and Save according
 * to isInEditMode, and every change of mode goes through enableFields, disableFields or
 * switchToDetailMenuIcons. Saves, deletes and the return to a payment card are handed to the host
 * activity through AddressFragmentInterface. Back presses are routed through switchedToDetailView,
 * which prompts to save unsaved edits, leaves edit mode, or returns to the payment card. Field
 * text is compared against the loaded address to detect edits, and is turned into a new Address by
 * getAddressBuilder.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Uid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressFragment extends BaseFragment {
    public static final String TAG = AddressFragment.class.getSimpleName();

    /**
     * Argument keys; newInstance must be used, because onCreate reads both keys from
     * getArguments().
     */
    private static final String SELECTED_ADDRESS = "selected_address";
    private static final String ADDRESS_PAYMENT_CARD = "address_payment_card";
    /**
     * Positions in address.streetAddress(): position 0 maps to the streetAddressOne field and
     * position 1 to the streetAddress field. Any later lines are neither shown nor compared.
     */
    private static final int STREET_ADDRESS_ONE = 0;
    private static final int STREET_ADDRESS_TWO = 1;

    @BindView(R.id.address_title) EditText addressTitle;
    @BindView(R.id.street_address) EditText streetAddress;
    @BindView(R.id.street_address_one) EditText streetAddressOne;
    @BindView(R.id.apt_suite) EditText suite;
    @BindView(R.id.city) EditText city;
    @BindView(R.id.state) EditText state;
    @BindView(R.id.zip) EditText zip;
    @BindView(R.id.country) AutoCompleteTextView country;
    @BindView(R.id.ship_to_first_name) EditText firstName;
    @BindView(R.id.middle_name) EditText middleName;
    @BindView(R.id.last_name) EditText lastName;

    /**
     * Holds Address.EMPTY until onCreate replaces it with the argument. Equality with EMPTY is the
     * test for "new address" throughout the class.
     */
    private Address address;

    private PaymentCard paymentCard;
    /**
     * Starts as the loaded address's code and changes only when a dropdown item is picked. Typing
     * country text by hand leaves it as it was.
     */
    private String countryCodeSelected;
    private AddressFragmentInterface listener;
    private Unbinder unbinder;
    /**
     * Set on the first valid Save tap and not cleared in this class, so later Save taps do not
     * call onSaveAddress again.
     */
    private boolean isSaved;
    /**
     * Starts false, becomes true in bind() for a new address, and drives which menu items are
     * visible.
     */
    private boolean isInEditMode;

    public static AddressFragment newInstance(Address address) {
        return newInstance(address, null);
    }

    public static AddressFragment newInstance(Address address, PaymentCard paymentCard) {
        Bundle bundle = new Bundle();

        bundle.putSerializable(SELECTED_ADDRESS, address);
        bundle.putSerializable(ADDRESS_PAYMENT_CARD, paymentCard);

        AddressFragment addressFragment = new AddressFragment();
        addressFragment.setArguments(bundle);

        return addressFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host does not implement the interface, and the save,
        // delete and back callbacks depend on it.
        if (context instanceof AddressFragmentInterface) {
            listener = (AddressFragmentInterface) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no method that touches the fields may run after this
        // point.
        unbinder.unbind();
    }

    public AddressFragment() {
        address = Address.EMPTY;
    }

    interface AddressFragmentInterface {
        void onDeleteAddress(Address address);

        void onSaveAddress(Address address, PaymentCard paymentCard);

        void onBackToOriginalPaymentCard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.address = (Address) getArguments().getSerializable(SELECTED_ADDRESS);
        this.paymentCard = (PaymentCard) getArguments().getSerializable(ADDRESS_PAYMENT_CARD);
        this.countryCodeSelected = address.countryCode();
        setupOptionsMenu(R.menu.menu_edit_delete);
        // A new address shows a fixed "add" title; an existing one shows its own title.
        String title = address.equals(Address.EMPTY) ? getString(R.string.add_address) : address.title();
        setTitle(title);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        updateMenuItemsVisibility(menu);
    }

    /**
     * Checks the title first and then the first street line, and sets an error only on the first
     * blank field found. If both are blank, only the title shows an error and the result is false.
     */
    private boolean isInfoValid() {
        boolean isValid = false;

        if (StringUtil.isBlank(addressTitle.getText().toString())) {
            addressTitle.setError(getString(R.string.enter_title));
        } else if (StringUtil.isBlank(streetAddressOne.getText().toString())) {
            streetAddressOne.setError(getString(R.string.enter_street_address));
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public boolean onBackPressed(boolean systemBackPressed) {
        return switchedToDetailView();
    }

    /**
     * Returns true when the back press was handled here. Unsaved edits in edit mode open the save
     * prompt, and an existing address in edit mode just goes back to read-only. Otherwise, a
     * payment card that was passed in sends the host back to it. If none of these apply, it
     * returns false.
     */
    private boolean switchedToDetailView() {
        boolean consumed = false;

        if (hasChanges() && isInEditMode) {
            promptForSaveChanges();
            consumed = true;
        } else if (isInEditMode && !address.equals(Address.EMPTY)) {
            switchToDetailMenuIcons();
            consumed = true;
        }

        if (!consumed && paymentCard != null) {
            listener.onBackToOriginalPaymentCard();
            consumed = true;
        }

        return consumed;
    }

    private void switchToDetailMenuIcons() {
        isInEditMode = false;
        invalidateMenu();
        disableFields();
    }

    private void promptForDelete() {
        KeeperDialogFragment dialogFragment = new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.delete_address))
                .positiveButtonText(getString(R.string.Delete))
                .negativeButtonText(getString(R.string.Cancel))
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        // Passes the address as loaded rather than the edited field values.
                        listener.onDeleteAddress(address);
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {}

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {}
                })
                .build();
        dialogFragment.show(getFragmentManager(), TAG);
    }

    private void promptForSaveChanges() {
        DialogUtils.showSaveChangesDialog(getBaseFragmentActivity(), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                // If validation fails, the field errors stay visible and nothing is saved; the
                // dialog's own dismissal is handled by DialogUtils.
                if (isInfoValid()) {
                    listener.onSaveAddress(getUpdatedAddress(), paymentCard);
                }
            }

            @Override
            public void onNegativeButtonClick() {
                // Discarding a new address clears the form and then triggers the activity's back
                // press. Discarding edits to an existing address reloads the stored values and
                // returns to read-only mode.
                if (address.equals(Address.EMPTY)) {
                    clearFields();
                    getActivity().onBackPressed();
                } else {
                    bind();
                    switchToDetailMenuIcons();
                }
            }
        });
    }

    private void clearFields() {
        addressTitle.setText("");
        streetAddress.setText("");
        streetAddressOne.setText("");
        suite.setText("");
        city.setText("");
        state.setText("");
        zip.setText("");
        country.setText("");
        firstName.setText("");
        middleName.setText("");
        lastName.setText("");
    }

    /**
     * A new address counts as changed when any field differs from the empty one. An existing
     * address is also checked as a whole object; the builder copies its uid so that an untouched
     * form builds an equal Address. A country picked from the list alters countryCode, which only
     * this second check can see.
     */
    private boolean hasChanges() {
        Address addressModified = getAddressBuilder().build();

        return !doesMatch() || (!address.equals(Address.EMPTY) && !addressModified.equals(address));
    }

    private boolean streetAddressMatch() {
        // A new address with any street line typed in counts as changed
        boolean matches = address.equals(Address.EMPTY) && (!StringUtil.isBlank(streetAddressOne.getText().toString())
                || !StringUtil.isBlank(streetAddress.getText().toString())) ? false : true;

        // indexOf returns the first match, so duplicate lines map to the same position. For ["A",
        // "A"], both passes compare "A" with streetAddressOne, and the streetAddress field is
        // never checked.
        for (String s : address.streetAddress()) {
            int index = address.streetAddress().indexOf(s);

            switch (index) {
                case STREET_ADDRESS_ONE:
                    matches &= s.equals(streetAddressOne.getText().toString());
                    break;
                case STREET_ADDRESS_TWO:
                    matches &= s.equals(streetAddress.getText().toString());
                    break;
            }
        }

        return matches;
    }

    /**
     * Uses exact string equality, so even a trailing space counts as a difference. It
     * short-circuits on the first field that differs.
     */
    private boolean doesMatch() {
        return streetAddressMatch()
                && suite.getText().toString().equals(address.suite())
                && city.getText().toString().equals(address.city())
                && state.getText().toString().equals(address.state())
                && zip.getText().toString().equals(address.postalCode())
                && country.getText().toString().equals(address.country())
                && firstName.getText().toString().equals(address.firstName())
                && middleName.getText().toString().equals(address.middleName())
                && lastName.getText().toString().equals(address.lastName())
                && addressTitle.getText().toString().equals(address.title());
    }

    /**
     * Save is visible only while editing; Edit and Delete are visible only while viewing.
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
                // Requires a title and a first street line, and allows only one save per fragment
                // instance.
                if (isInfoValid() && !isSaved) {
                    isSaved = true;
                    listener.onSaveAddress(getUpdatedAddress(), paymentCard);
                }
                break;
        }
        // Runs after every item so the menu follows the edit mode the branch may have just
        // changed.
        invalidateMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Fills and locks the fields before the country adapter is attached, so setting the
        // country text here does not depend on the list.
        bind();
        setupCountriesAdapter();
        return rootView;
    }

    /**
     * Each array entry is split on "|" into a key and a label; entries that do not split into
     * exactly two parts are skipped. The dropdown shows the labels in array order, and the map
     * links each label back to its key.
     */
    private void setupCountriesAdapter() {
        String countriesArray[] = getResources().getStringArray(R.array.countries_array);
        Map<String, String> countryMap = new LinkedHashMap<>();
        List<String> countries = new ArrayList<>();

        for (String s : countriesArray) {
            String[] list = s.split("\\|");

            if (list.length == 2) {
                countryMap.put(list[0], list[1]);
                countries.add(list[1]);
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, countries);
        country.setAdapter(adapter);
        country.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the item from the parent's adapter, so the label returned is the one at the
            // tapped position in the current filtered list.
            String selectedCountry = (String) parent.getAdapter().getItem(position);

            // A linear reverse lookup by label; if two keys share a label, the first key in array
            // order wins.
            for (String code : countryMap.keySet()) {
                if (countryMap.get(code).equals(selectedCountry)) {
                    countryCodeSelected = code;
                    break;
                }
            }
        });
    }

    private void bind() {
        // An existing address loads read-only. A new address only turns on edit mode, leaving the
        // fields empty and enabled.
        if (!address.equals(Address.EMPTY)) {
            disableFields();
            addressTitle.setText(address.title());
            loadStreetAddresses();
            suite.setText(address.suite());
            city.setText(address.city());
            state.setText(address.state());
            zip.setText(address.postalCode());
            country.setText(address.country());
            firstName.setText(address.firstName());
            middleName.setText(address.middleName());
            lastName.setText(address.lastName());
        } else {
            isInEditMode = true;
        }
    }

    private void loadStreetAddresses() {
        // Both fields are cleared first, because bind() also runs when edits are discarded. A
        // stored list with one line must not leave typed text behind in the second field.
        streetAddressOne.setText("");
        streetAddress.setText("");
        for (String s : address.streetAddress()) {
            int index = address.streetAddress().indexOf(s);

            switch (index) {
                case STREET_ADDRESS_ONE:
                    streetAddressOne.setText(s);
                    break;
                case STREET_ADDRESS_TWO:
                    streetAddress.setText(s);
                    break;
            }
        }
    }

    private void disableFields() {
        isInEditMode = false;
        makeFieldsAccessible(false);
    }

    private void enableFields() {
        isInEditMode = true;
        makeFieldsAccessible(true);
    }

    private void makeFieldsAccessible(boolean enable) {
        addressTitle.setEnabled(enable);
        streetAddressOne.setEnabled(enable);
        streetAddress.setEnabled(enable);
        suite.setEnabled(enable);
        city.setEnabled(enable);
        state.setEnabled(enable);
        zip.setEnabled(enable);
        country.setEnabled(enable);
        firstName.setEnabled(enable);
        middleName.setEnabled(enable);
        lastName.setEnabled(enable);
    }

    private Address getUpdatedAddress() {
        // Replaces the builder's uid: a new address gets a fresh Uid string, while an existing one
        // keeps its own.
        return getAddressBuilder().uid(address.equals(Address.EMPTY) ? new Uid().toString() : address.uid()).build();
    }

    @NonNull
    private Address.Builder getAddressBuilder() {
        List<String> streetAddresses = new ArrayList<>();
        String streetAddressOneText = streetAddressOne.getText().toString();
        String streetAddressTwoText = streetAddress.getText().toString();

        // Blank street lines are dropped, and the ones kept stay in order. A blank first field
        // with "Unit B" in the second gives ["Unit B"], which reloads into streetAddressOne.
        if (StringUtil.notBlank(streetAddressOneText)) streetAddresses.add(streetAddressOneText);
        if (StringUtil.notBlank(streetAddressTwoText)) streetAddresses.add(streetAddressTwoText);

        // A null or blank selected code is stored as "".
        String countryCode = StringUtil.isBlank(countryCodeSelected) ? "" : countryCodeSelected;
        return Address.builder()
                .streetAddress(streetAddresses)
                .suite(suite.getText().toString())
                .title(addressTitle.getText().toString())
                .city(city.getText().toString())
                .state(state.getText().toString())
                .postalCode(zip.getText().toString())
                .country(country.getText().toString())
                .countryCode(countryCode)
                .firstName(firstName.getText().toString())
                .middleName(middleName.getText().toString())
                .lastName(lastName.getText().toString())
                .phone(address.phone())
                .email(address.email())
                .unknownProperties(address.unknownProperties())
                .uid(!address.equals(Address.EMPTY) ? address.uid() : "");
    }
}
