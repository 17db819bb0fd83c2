package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsMoshiAdapterFactory;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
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

/**
 * Spinner of countries from a raw JSON resource, shown as "CODE (dial)". Adapter position i
 * matches index i of countryDialCodes because the labels are added in list order.
 */
public class CountryDialCodesSpinner extends AppCompatSpinner {

    private SelectionListener selectionListener;
    private List<CountryDialCode> countryDialCodes;
    /**
     * Holds every code picked by the user or by selectCountryCode. It is cleared when a new
     * adapter is set.
     */
    private final Set<CountryDialCode> countryDialCodeHistory = new HashSet<>();

    public CountryDialCodesSpinner(Context context) {
        super(context);
        init();
    }

    public CountryDialCodesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryDialCodesSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Must run before the adapter is set, because setCountryDialCodesSpinnerAdapter iterates
        // this list.
        this.countryDialCodes = readCountryDialCodes();

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_default);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        setCountryDialCodesSpinnerAdapter(adapter);
    }

    private List<CountryDialCode> readCountryDialCodes() {
        String jsonArrayString = ResourceUtils.getRawFileAsString(getContext(), R.raw.country_dialing_codes);

        Moshi moshi = new Moshi.Builder()
                .add(IdentityAndPaymentsMoshiAdapterFactory.create())
                .build();

        try {
            Type type = Types.newParameterizedType(List.class, CountryDialCode.class);
            JsonAdapter<List<CountryDialCode>> adapter = moshi.adapter(type);
            return adapter.fromJson(jsonArrayString);
        } catch (IOException e) {
            // A parse failure reported as IOException leaves the spinner with no entries.
            return new ArrayList<>();
        }
    }

    /**
     * This is used to set the spinner adapter to all countryDialCodes. It also uses that adapter to add it to the
     * spinner as well as call all base methods for setting and tracking the selected country code/dial code.
     * @param spinnerAdapter The adapter to be used for "this" instance of dial codes spinner.
     */
    public void setCountryDialCodesSpinnerAdapter(ArrayAdapter<CharSequence> spinnerAdapter) {
        // The position-to-entry mapping holds only if the adapter starts empty. Items already in
        // the adapter would shift every position against countryDialCodes.
        for (CountryDialCode dialCode : countryDialCodes) {
            spinnerAdapter.add(dialCode.countryCode() + " (" + dialCode.dialCode() + ")");
        }
        countryDialCodeHistory.clear();
        setAdapter(spinnerAdapter);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // position is a spinner position and indexes countryDialCodes directly, per the
                // mapping above.
                CountryDialCode dialCode = countryDialCodes.get(position);
                countryDialCodeHistory.add(dialCode);

                if (selectionListener != null) {
                    selectionListener.onItemSelected(dialCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });
        // Runs last, so the default country is selected on the adapter that was just set.
        selectDeviceDefaultCountryCode();
    }

    /**
     * This uses the phone device's country code to select it in the spinner.
     */
    public void selectDeviceDefaultCountryCode() {
        selectCountryCode(DeviceUtils.getCountryIso(getContext()));
    }

    /**
     * This selects the given country code (if it exists) in the spinner.
     * @param countryCode The country code. This is case insensitive.
     * @return true if the given country code was found false otherwise. If the code is blank false is returned.
     */
    public boolean selectCountryCode(String countryCode) {
        // Blank input leaves the current selection unchanged.
        if (StringUtil.isBlank(countryCode)) {
            return false;
        }
        for (CountryDialCode dialCode : countryDialCodes) {
            // The first case-insensitive match wins, e.g. "us" selects the "US" entry.
            if (dialCode.countryCode().equalsIgnoreCase(countryCode)) {
                int adapterPosition = countryDialCodes.indexOf(dialCode);
                setSelection(adapterPosition);
                countryDialCodeHistory.add(dialCode);
                return true;
            }
        }
        return false;
    }

    /**
     * This selects the given dial code in the spinner.
     * @param dialCode The dial code prefix. This can be with or without a leading '+' sign or with or without any
     *                 formatting (i.e. whitespace, parentheses, or etc).
     * @return true if the dial code was selected in the spinner otherwise false.
     */
    public boolean selectDialCode(String dialCode) {
        if (StringUtil.isBlank(dialCode)) {
            return false;
        }

        // Formatting is dropped, e.g. "+44 (0)" becomes "440" and "+1" becomes "1".
        dialCode = StringUtil.onlyDigits(dialCode);
        // Input with no digits at all, such as "+()", ends here.
        if (StringUtil.isBlank(dialCode)) {
            return false;
        }

        // libphonenumber maps a calling code to its main region, e.g. 44 gives "GB". For a code
        // shared by several regions only one of them is tried.
        String countryIso = getBestCountryCodeMatch(dialCode);
        if (selectCountryCode(countryIso)) {
            return true;
        }

        // Fallback when the region is not in the list: exact digit match on each entry's own dial
        // code. This path does not add to countryDialCodeHistory itself.
        for (CountryDialCode dialCodeForCountry : countryDialCodes) {
            if (StringUtil.onlyDigits(dialCodeForCountry.dialCode()).equals(dialCode)) {
                int pos = countryDialCodes.indexOf(dialCodeForCountry);
                setSelection(pos);
                return true;
            }
        }

        return false;
    }

    /**
     * Given a dial code this will find the best matching country code.
     * @param dialCode The dial code to get the best country code for.
     * @return The best matching country code or null if the given dialCode isn't a number.
     * @see CountryDialCodesSpinner#selectDialCode(String)
     */
    private String getBestCountryCodeMatch(String dialCode) {
        try {
            // The input is digits only, so this throws only when the value overflows an int, e.g.
            // "2147483648".
            int countryCallingCode = Integer.parseInt(dialCode);
            return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCallingCode);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return The currently selected CountryDialCode.
     */
    public CountryDialCode getSelectedCountryDialCode() {
        // Expects a selection. With nothing selected the position is -1 and get throws.
        return countryDialCodes.get(getSelectedItemPosition());
    }

    /**
     * This is the set of country dial codes that have been selected in the spinner. It is cleared whenever a new
     * adapter is set.
     * @return A mutable Set of country dial codes that have been selected in the spinner.
     */
    public Set<CountryDialCode> getCountryDialCodeHistory() {
        // Returns the live set, so changes made by the caller show up here.
        return countryDialCodeHistory;
    }

    /**
     * This simply sets this spinner's selection listener.
     * @param listener The spinner's selection listener. This defaults to null.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public interface SelectionListener {
        void onItemSelected(CountryDialCode countryDialCode);
    }
}
