/*
 * Provides a compound view for editing one phone number, made of a number field, a type spinner
 * with free input, a country dial-code spinner and a remove control. setPhone fills the fields
 * from an existing Phone or from defaults. getPhone builds a new Phone from the current input,
 * keeping the original uid and unknown properties. The dial code is stored separately, so it is
 * stripped from the typed digits.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.view.CountryDialCodesSpinner;
import com.peldenia.android_apps.keeper.view.SpinnerWithCustomInput;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberLayout extends LinearLayout {

    /**
     * Counts every character in the field, including those the formatting watcher inserts.
     */
    private static final int PHONE_LENGTH = 15;

    @BindView(R.id.phone) EditText phoneNumber;
    @BindView(R.id.phone_type) SpinnerWithCustomInput phoneType;
    @BindView(R.id.remove) TextView remove;
    @BindView(R.id.country_code) CountryDialCodesSpinner countryCode;
    private Phone phone;
    private TextWatcher phoneNumberWatcher;

    public PhoneNumberLayout(Context context) {
        super(context);
        init();
    }

    public PhoneNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.personal_info_phone_number_add_view, this);
        // Binding has to run before any bound field is used, so it comes before the setup below.
        ButterKnife.bind(this);
        initPhoneType();
        phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH)});
        ArrayAdapter<CharSequence> countryCodeSpinnerAdapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.spinner_underline, android.R.id.text1);
        countryCodeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        countryCode.setCountryDialCodesSpinnerAdapter(countryCodeSpinnerAdapter);

        // Index 0 of the relative compound drawables is the start drawable.
        ResourceUtils.tintDisabledDrawable(getContext(), remove.getCompoundDrawablesRelative()[0]);
    }

    private void initPhoneType() {
        List<String> initialValues = new ArrayList<>();
        initialValues.add(getContext().getString(com.peldenia.android_apps.keeper.account.R.string.phonetype_home));
        initialValues.add(getContext().getString(com.peldenia.android_apps.keeper.account.R.string.phonetype_mobile));
        initialValues.add(getContext().getString(com.peldenia.android_apps.keeper.account.R.string.phonetype_work));
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, initialValues);
        phoneType.setAdapter(typeAdapter);
    }

    /**
     * A null phone clears the number, defaults the type to the mobile label and selects the
     * device's default country code. The default code is also used when selectDialCode returns
     * false for the phone's stored code.
     */
    public void setPhone(Phone phone) {
        this.phone = phone;
        phoneNumber.setText(phone == null ? "" : phone.phoneNumber());
        phoneType.setText(phone != null ? phone.type() : getContext().getString(com.peldenia.android_apps.keeper.account.R.string.phonetype_mobile));
        if (phone == null || !countryCode.selectDialCode(phone.countryCode())) {
            countryCode.selectDeviceDefaultCountryCode();
        }
    }

    public String getPhoneNumberText() {
        return phoneNumber.getText().toString();
    }

    public String getPhoneType() {
        return phoneType.getText().toString();
    }

    public void setPhoneTypeImeActionNext() {
        phoneType.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * True only when there is no original phone and both the number and type fields are blank,
     * which makes getPhone return null.
     */
    private boolean hasChanges() {
        return phone == null && !hasFieldChanges();
    }

    private boolean hasFieldChanges() {
        return StringUtil.notBlank(getPhoneNumberText()) || StringUtil.notBlank(getPhoneType());
    }
    @Nullable
    public Phone getPhone() {
        if (hasChanges()) return null;

        // Non-digits are stripped, then the selected dial code is removed from the start of the
        // number.
        String number = removeCountryDialCodes(StringUtil.onlyDigits(getPhoneNumberText()), java.util.Collections.singleton(countryCode.getSelectedCountryDialCode()));
        // Only the plus sign is removed from the dial code. For example, "+44" is stored as "44".
        String code = countryCode.getSelectedCountryDialCode().dialCode().replace("+", "");
        return Phone.builder()
                .countryCode(code)
                .phoneNumber(number)
                .uid(phone == null ? new Uid().toString() : phone.uid())
                .unknownProperties(phone != null ? phone.unknownProperties() : null)
                .type(getPhoneType())
                .build();
    }

    /**
     * Holds at most one external watcher and replaces it on each call; a null argument just
     * removes the current one. The formatting watcher added in init is not affected.
     */
    public void setPhoneNumberWatcher(@Nullable TextWatcher watcher) {
        if (phoneNumberWatcher != null) {
            phoneNumber.removeTextChangedListener(phoneNumberWatcher);
        }

        phoneNumberWatcher = watcher;
        if (phoneNumberWatcher != null) {
            phoneNumber.addTextChangedListener(phoneNumberWatcher);
        }
    }

    public void setPhoneNumberOnFocusChangeListener(View.OnFocusChangeListener listener) {
        phoneNumber.setOnFocusChangeListener(listener);
    }

    public void setRemovable(boolean removable) {
        remove.setVisibility(removable ? View.VISIBLE : View.GONE);
    }

    public void setOnRemovedListener(OnClickListener listener) {
        remove.setOnClickListener(listener);
    }
    /**
     * Drops a leading country dial code that the user picked before from the digits, so that the
     * code is not stored twice. The first code in the history that prefixes the number wins.
     */
    private static String removeCountryDialCodes(String phone, java.util.Set<? extends com.peldenia.android_apps.keeper.common.vos.CountryDialCode> dialCodes) {
        // A null or blank input is returned unchanged, so null stays null.
        if (phone == null || phone.trim().isEmpty()) return phone;
        for (com.peldenia.android_apps.keeper.common.vos.CountryDialCode dialCode : dialCodes) {
            String codeDigits = StringUtil.onlyDigits(dialCode.dialCode());
            // Codes with no digits are skipped. Otherwise an empty prefix would match and end the
            // loop without stripping anything. For example, digits "447700900123" with code "+44"
            // become "7700900123".
            if (!codeDigits.isEmpty() && phone.startsWith(codeDigits)) {
                return phone.substring(codeDigits.length());
            }
        }
        return phone;
    }
}
