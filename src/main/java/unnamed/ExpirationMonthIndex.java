/*
 * Finds which option of a month list matches an expiry month value, computing the index once at
 * construction for later reads through getIndex.
 */
package unnamed;

import android.annotation.TargetApi;
import android.text.TextUtils;

import java.util.Locale;

@TargetApi(26)
class ExpirationMonthIndex {
    private static final String TAG = "amf";
    private final Locale locale;
    private final CharSequence[] options;
    private final String value;
    private int index;

    ExpirationMonthIndex(Locale locale, CharSequence[] options, String value) {
        this.locale = locale;
        this.options = options;
        this.value = value;
        computeIndex();
    }

    int getIndex() {
        return index;
    }

    private void computeIndex() {
        index = findIndex();
    }

    /**
     * An exact option match wins; otherwise a numeric value is mapped by list size. With 12
     * options the value counts from one, so "03" gives 2; with 13 options it is used as it stands,
     * so "03" gives 3. Null options or other sizes give -1.
     */
    private int findIndex() {
        if (options == null) {
            return -1;
        }

        for (int idx = 0; idx < options.length; idx++) {
            if (options[idx].equals(value))
                return idx;
        }

        if(!TextUtils.isDigitsOnly(value))
            return -1;

        if(options.length == 12) {
            int index = parseIntSafely(value);
            return index - 1;
        }
        else if(options.length == 13) {
            return parseIntSafely(value);
        }

        return -1;
    }



    private int parseIntSafely(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return -1;
    }




}
