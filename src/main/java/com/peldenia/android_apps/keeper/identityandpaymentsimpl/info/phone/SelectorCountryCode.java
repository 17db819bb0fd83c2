/*
 * An autocomplete text field that offers each country from a bundled JSON list as "code (dial
 * code)" and records which entries are chosen. On construction it parses the list, fills an
 * ArrayAdapter in list order and preselects the device's country. Clicks, and programmatic
 * selection by country code or by dial code, all end in onCountryCodeClicked, which adds the entry
 * to a history set and notifies the optional SelectionListener. Adapter positions are used
 * directly as list indices, so the dropdown must show the unfiltered list in the same order.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsMoshiAdapterFactory;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectorCountryCode extends MaterialAutoCompleteTextView {

    /**
     * Parsed once in init; adapter position i shows entry i, and onCountryCodeClicked relies on
     * that.
     */
    private List<CountryDialCode> countryDialCodes;
    /**
     * Holds every entry selected since the adapter was last set, whether by click or by code;
     * equals covers all three fields, so a repeated selection is stored only once.
     */
    private final Set<CountryDialCode> countryDialCodeHistory = new HashSet<>();
    private SelectionListener selectionListener;

    public SelectorCountryCode(Context context) {
        super(context);
        init();
    }

    public SelectorCountryCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectorCountryCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        countryDialCodes = readCountryDialCodes();

        ArrayAdapter<CharSequence> countryAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_default);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        // In a layout editor preview the adapter is left empty, so no list is shown and no default
        // country is selected.
        if (!isInEditMode()) {
            setCountryDialCodesSpinnerAdapter(countryAdapter);
        }
    }

    private List<CountryDialCode> readCountryDialCodes() {
        String jsonString = ResourceUtils.getRawFileAsString(getContext(), R.raw.country_dialing_codes);
        Moshi moshi = new Moshi.Builder()
                .add(IdentityAndPaymentsMoshiAdapterFactory.create())
                .build();
        try {
            Type listType = Types.newParameterizedType(List.class, CountryDialCode.class);
            JsonAdapter<List<CountryDialCode>> listJsonAdapter = moshi.adapter(listType);
            return listJsonAdapter.fromJson(jsonString);
        } catch (IOException exception) {
            return new ArrayList<>();
        }
    }

    private String getDisplayString(CountryDialCode countryDialCode) {
        return countryDialCode.countryCode() + " (" + countryDialCode.dialCode() + ")";
    }

    public void setCountryDialCodesSpinnerAdapter(ArrayAdapter<CharSequence> countryAdapter) {
        for (CountryDialCode countryDialCode : countryDialCodes) {
            countryAdapter.add(getDisplayString(countryDialCode));
        }

        // Clearing the history here means it reports only selections made with the current
        // adapter, including the default selection made just below.
        countryDialCodeHistory.clear();
        setAdapter(countryAdapter);
        setOnItemClickListener((parent, view, position, id) -> onCountryCodeClicked(position));
        selectDeviceDefaultCountryCode();
    }

    private void onCountryCodeClicked(int position) {
        CountryDialCode selectedCountryDialCode = countryDialCodes.get(position);
        countryDialCodeHistory.add(selectedCountryDialCode);
        if (selectionListener != null) {
            selectionListener.onItemSelected(selectedCountryDialCode);
        }
    }

    public void selectDeviceDefaultCountryCode() {
        selectCountryCode(DeviceUtils.getCountryIso(getContext()));
    }

    /**
     * Matches each entry's country code case-insensitively and selects the first match; for
     * example, "us" selects an entry with code US.
     */
    public boolean selectCountryCode(String countryCode) {
        if (StringUtil.isBlank(countryCode)) {
            return false;
        }
        for (CountryDialCode c : countryDialCodes) {
            if (c.countryCode().equalsIgnoreCase(countryCode)) {
                setSelectedCountryCode(c);
                return true;
            }
        }
        return false;
    }

    public boolean selectDialCode(String dialCode) {
        if (StringUtil.isBlank(dialCode)) {
            return false;
        }
        String dialCodeDigitsOnly = StringUtil.onlyDigits(dialCode);
        if (StringUtil.isBlank(dialCodeDigitsOnly)) {
            return false;
        }
        // Asks libphonenumber for the main region of the numeric code and tries it as a country
        // code; for example, "+44" gives the digits 44 and the region GB.
        String countryCode = getBestCountryCodeMatch(dialCodeDigitsOnly);
        if (selectCountryCode(countryCode)) {
            return true;
        }
        // fall back to dial code search..
        for (CountryDialCode c : countryDialCodes) {
            // If the region lookup selected nothing, both sides are passed through
            // StringUtil.onlyDigits and compared for exact equality, and the first equal entry in
            // list order wins.
            String mDialCode =  StringUtil.onlyDigits(c.dialCode());
            if (mDialCode.equals(dialCodeDigitsOnly)) {
                setSelectedCountryCode(c);
                return true;
            }
        }
        return false;
    }

    private String getBestCountryCodeMatch(String dialCodeDigits) {
        try {
            int dialCodeInt = Integer.parseInt(dialCodeDigits);
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            return phoneNumberUtil.getRegionCodeForCountryCode(dialCodeInt);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    public interface SelectionListener {
        void onItemSelected(CountryDialCode countryDialCode);
    }

    public Set<CountryDialCode> getCountryDialCodeHistory() {
        return countryDialCodeHistory;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void setSelectedCountryCode(CountryDialCode countryDialCode) {
        setText(getDisplayString(countryDialCode));
        // Looks up the position by equals so that the same code path as a click records the
        // history, which means a programmatic selection also fires onItemSelected.
        int index = countryDialCodes.indexOf(countryDialCode);
        onCountryCodeClicked(index);
    }

    /**
     * Filtering is disabled so typed text never narrows the dropdown, which keeps adapter
     * positions aligned with the indices of countryDialCodes.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        /* no-op */
    }
}
