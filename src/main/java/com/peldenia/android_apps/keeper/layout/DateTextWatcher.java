package com.peldenia.android_apps.keeper.layout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a card expiration date as "MM/yy" while it is typed: at most four digits, with a slash
 * after the month once the year is started.
 */
public class DateTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String digits = editable.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        // The replace fires this callback again; the formatted text then matches and stops it.
        if (!formatted.contentEquals(editable)) {
            editable.replace(0, editable.length(), formatted);
        }
    }
}
