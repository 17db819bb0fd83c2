/*
 * Keeps a card-number field in groups of four digits, split by one separator character.
 * afterTextChanged checks the text against that layout and, when the check fails, rebuilds the
 * whole text from its first 20 digits. The replace call fires afterTextChanged again, but the
 * rebuilt text passes the check, so the second pass changes nothing.
 */
package com.peldenia.android_apps.keeper.common.payment;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.peldenia.android_apps.keeper.utils.CardNumberDivider;

public class CreditCardTextWatcher implements TextWatcher {
    public char separator = CardNumberDivider.HYPHEN.getDividerChar();

    /** Uses the hyphen separator. */
    public CreditCardTextWatcher() {
    }

    public CreditCardTextWatcher(CardNumberDivider cardNumberDivider) {
        this.separator = cardNumberDivider.getDividerChar();
    }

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
        // 24 characters is 20 digits plus 4 separators; a period of 5 counts the separator, so
        // separators must sit at indexes 4, 9, 14 and 19.
        if (!this.isFormatted(editable, 24, 5, separator)) {
            this.applyFormatting(editable, separator);
        }
    }

    public final boolean isFormatted(Editable text, int maxLength, int separatorPeriod, char separator) {
        boolean result = true;
        if (text.length() > maxLength) {
            result = false;
        }

        for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            boolean condition = i > 0 && (i + 1) % separatorPeriod == 0;
            // Every character is checked with no early exit; one wrong character, or a length over
            // the maximum, makes the result false.
            result &= condition ? separator == c : Character.isDigit(c);
        }
        return result;
    }

    public static char[] extractDigits(Editable text, int maxDigits) {
        // Unfilled slots stay as the zero char, which formatDigits skips; for example, 5 digits
        // fill only indexes 0 to 4.
        char[] digits = new char[maxDigits];
        int d = 0;

        for(int i = 0; i < text.length() && d < maxDigits; ++i) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits[d++] = c;
            }
        }

        return digits;
    }

    public static String formatDigits(char[] digits, int separatorPeriod, char separator) {
        StringBuilder result = new StringBuilder();

        for(int i = 0; i < digits.length; ++i) {
            char digit = digits[i];
            if (digit == 0) {
                continue;
            }

            result.append(digit);

            // Adds a separator after the 4th, 8th, 12th and 16th digit and never after the last
            // slot; for example, 12345 becomes 1234-5.
            if (i > 0 && i < digits.length - 1 && (i + 1) % separatorPeriod == 0) {
                result.append(separator);
            }
        }

        String formatted = result.toString();
        String suffix = separator + "$";
        // Removes a separator left at the end, so 8 digits give 1234-5678 rather than 1234-5678-.
        return formatted.replaceAll(suffix, "");
    }

    public static void applyFormatting(Editable editable, char separator) {
        int maxDigits = 20;
        int periodCount = 4;
        char[] digits = extractDigits(editable, maxDigits);
        String formatted = formatDigits(digits, periodCount, separator);
        editable.replace(0, editable.length(), formatted);
    }

    public static String formatNumber(String input, CardNumberDivider divider) {
        // Null input gives an empty string; any other input gets the same 20-digit formatting as
        // the watcher.
        if (input == null) return "";
        Editable inputEditable = new SpannableStringBuilder(input);
        applyFormatting(inputEditable, divider.getDividerChar());

        return inputEditable.toString();
    }
}
