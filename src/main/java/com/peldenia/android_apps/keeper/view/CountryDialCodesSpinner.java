/*
 * Country picker spinner that parses a bundled raw JSON list of dial codes, shows each entry as
 * "country (dial)" in list order, and preselects the entry for the device's country. Spinner
 * positions and list indexes stay aligned, so lookups by position read countryDialCodes directly.
 * Callers can select by ISO country code or by a dial code string. Dial code strings go through
 * libphonenumber to find a region first, and fall back to comparing digits if that fails.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.KeeperCommonMoshiAdapterFactory;
import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.vos.CountryDialCode;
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

public class CountryDialCodesSpinner extends AppCompatSpinner {

    /**
     * Collects entries selected while the current adapter is attached; as a set, choosing the same
     * entry twice keeps a single element.
     */
    private Set<CountryDialCode> countryDialCodeHistory = new HashSet<>();
    private List<CountryDialCode> countryDialCodes;

    public CountryDialCodesSpinner(Context context) {
        super(context);
        init();
    }

    public CountryDialCodesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryDialCodesSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The list must be loaded before the adapter is filled, since
        // setCountryDialCodesSpinnerAdapter iterates it.
        countryDialCodes = readCountryDialCodes();

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(getContext(), R.layout.spinner_default);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        setCountryDialCodesSpinnerAdapter(adapter);
    }

    private List<CountryDialCode> readCountryDialCodes() {
        String countryDialCodesJson = ResourceUtils.getRawFileAsString(getContext(), R.raw.country_dialing_codes);

        Moshi moshi = new Moshi.Builder()
                .add(KeeperCommonMoshiAdapterFactory.create())
                .build();

        Type countryDialCodesType = Types.newParameterizedType(List.class, CountryDialCode.class);

        JsonAdapter<List<CountryDialCode>> countryDialCodesJsonAdapter = moshi.adapter(countryDialCodesType);

        // A parse failure yields an empty list, which leaves the spinner with no entries.
        try {
            return countryDialCodesJsonAdapter.fromJson(countryDialCodesJson);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    public void setCountryDialCodesSpinnerAdapter(ArrayAdapter<CharSequence> adapter) {
        // Labels are added in list order, so spinner position n is countryDialCodes.get(n); for
        // example, an entry with country "GB" and dial "+44" shows as "GB (+44)".
        for (CountryDialCode cc : countryDialCodes) {
            adapter.add(cc.countryCode() + " (" + cc.dialCode() + ")");
        }

        countryDialCodeHistory.clear();

        setAdapter(adapter);

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countryDialCodeHistory.add(countryDialCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // History is cleared before this call, so the device's country, if it is found in the
        // list, becomes the first recorded entry.
        selectDeviceDefaultCountryCode();
    }

    public void selectDeviceDefaultCountryCode() {
        String countryCode = DeviceUtils.getCountryIso(getContext());
        selectCountryCode(countryCode);
    }

    /**
     * Selects the first entry whose country code matches ignoring case, so "gb" matches "GB";
     * returns false on blank input or when nothing matches, leaving the selection unchanged.
     */
    public boolean selectCountryCode(String countryCode) {
        if (StringUtil.isBlank(countryCode)) {
            return false;
        }

        for (CountryDialCode c : countryDialCodes) {
            if (c.countryCode().equalsIgnoreCase(countryCode)) {
                setSelection(countryDialCodes.indexOf(c));
                countryDialCodeHistory.add(c);
                return true;
            }
        }

        return false;
    }

    public boolean selectDialCode(String dialCodeArg) {
        // Non-digits are stripped first, so "+44" and "44" are treated alike.
        String digits = StringUtil.onlyDigits(dialCodeArg);

        if (StringUtil.isBlank(digits)) {
            return false;
        }

        String countryCode = getBestCountryCodeMatch(digits);

        if (selectCountryCode(countryCode)) {
            return true;
        }

        // Fallback used when no region was found or that region is not in the list: an exact match
        // on digit-only dial codes.
        for (CountryDialCode c : countryDialCodes) {
            String dialCode = StringUtil.onlyDigits(c.dialCode());

            if (dialCode.equals(digits)) {
                setSelection(countryDialCodes.indexOf(c));
                return true;
            }
        }

        return false;
    }

    /**
     * Parses the digits as an int and asks libphonenumber for the main region of that calling
     * code, so "1" gives "US"; digits too long for an int give null.
     */
    private String getBestCountryCodeMatch(String digits) {
        String countryCode = null;

        try {
            int dialCode = Integer.parseInt(digits);
            countryCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(dialCode);
        } catch (NumberFormatException e) {
            // Digits not parsable as an int; no region match.
        }

        return countryCode;
    }

    public CountryDialCode getSelectedCountryDialCode() {
        return countryDialCodes.get(getSelectedItemPosition());
    }

    public Set<CountryDialCode> getCountryDialCodeHistory() {
        return countryDialCodeHistory;
    }
}
