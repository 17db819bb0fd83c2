/*
 * Accepts only non-empty input that fully matches Android's Patterns.EMAIL_ADDRESS; null or empty
 * input returns false.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidator {

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
