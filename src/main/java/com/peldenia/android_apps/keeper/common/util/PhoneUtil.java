/*
 * Checks and parses phone numbers. One method validates a dial code plus local number; the other
 * parses a stored number string that may lack its leading plus sign.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.telephony.PhoneNumberUtils;

import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneUtil {

    private static final String TAG = PhoneUtil.class.getSimpleName();

    /**
     * The joined code and number must pass the platform's global-number check. For dial code "1",
     * the local part must also be exactly 10 characters, so "5551234567" passes and a 9-digit
     * number fails.
     */
    public static boolean isValidPhoneNumber(String countryDialCode, String phoneString) {
        boolean isValid = true;

        if (!PhoneNumberUtils.isGlobalPhoneNumber(countryDialCode + phoneString)) {
            isValid = false;
        } else if ("1".equals(countryDialCode)) {
            // For USA/Canada we need to check if phone has exact 10 digits length.
            isValid = phoneString.length() == 10;
        }

        return isValid;
    }

    /**
     * Returns null for blank input or when libphonenumber cannot parse the number.
     */
    public static Phonenumber.PhoneNumber parsePhoneNumberWithCountryCode(final String phoneUid) {
        if (StringUtil.isBlank(phoneUid)) {
            return null;
        }

        // "15551234567" becomes "+15551234567"; a value that already starts with '+' is kept as
        // is.
        String phoneUidWithCountryCode = phoneUid.charAt(0) == '+'
                ? phoneUid
                : "+" + phoneUid;

        // With an empty region the country code is taken from the leading '+'.
        try {
            return PhoneNumberUtil.getInstance().parse(phoneUidWithCountryCode, "");
        } catch (NumberParseException e) {
            return null;
        }
    }
}
