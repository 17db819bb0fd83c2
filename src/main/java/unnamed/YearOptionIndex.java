package unnamed;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Finds the year option matching a stored year. Returns 0 when nothing matches, or when the year
 * is blank or there are no options.
 */
public final class YearOptionIndex {

    private final CharSequence[] options;
    private final String yearValue;

    public YearOptionIndex(CharSequence[] options, String yearValue) {
        this.options = options;
        this.yearValue = yearValue;
    }

    public final int findMatchingIndex() {

        if (StringUtils.isBlank(this.yearValue) || this.yearValue == null || this.options == null || options.length == 0) {
            return 0;
        }

        int valueLength = this.yearValue.length();
        // A first option that is not all digits is treated as a label and skipped, e.g. "Year" in
        // ["Year", "2024", ...].
        int offset = this.optionsContainLabel() ? 1 : 0;
        // Taken from the first non-label option; every option is assumed to have that length.
        int optionLength = this.optionLength();
        int optionCount;
        int index;
        if (valueLength == optionLength) {
            index = offset;

            for(optionCount = this.options.length; index < optionCount; ++index) {
                if (Intrinsics.areEqual(this.options[index], this.yearValue)) {
                    return index;
                }
            }
        } else if (valueLength < optionLength) {

            for(index = offset; index < this.options.length; ++index) {
                if (this.options[index].toString().startsWith(this.yearValue)) {
                    return index;
                }
            }
        } else if (valueLength > optionLength) {

            for(index = offset; index < this.options.length; ++index) {
                if (this.yearValue.startsWith(this.options[index].toString())) {
                    return index;
                }
            }
        }

        return 0;
    }

    private final int optionLength() {
        int index = this.optionsContainLabel() ? 1 : 0;
        CharSequence[] currentOptions = this.options;
        if (currentOptions == null) {
            Intrinsics.throwNpe();
        }

        return currentOptions[index].length();
    }

    private final boolean optionsContainLabel() {
        CharSequence[] currentOptions = this.options;
        if (currentOptions == null) {
            Intrinsics.throwNpe();
        }

        return !TextUtils.isDigitsOnly((CharSequence)currentOptions[0].toString());
    }

}
