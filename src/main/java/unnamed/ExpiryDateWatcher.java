/*
 * Holds an edit field to at most four digits, shown as two groups of two joined by a slash. After
 * every change the text is checked against that shape and, if it departs from it, rebuilt from its
 * digits. It uses the same helper scheme as the code formatter, without stripping a trailing
 * separator.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class ExpiryDateWatcher implements TextWatcher {

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    if (!matchesPattern(s, 5, 3, '/')) { // 2 groups of 2 digits, separated by '/'
      // Typing "123" fails the pattern at index 2, so it is rebuilt from ['1','2','3',0] into
      // "12/3"; "1234" becomes "12/34".
      char[] digits = extractDigits(s, 4);
      s.replace(0, s.length(), groupChars(digits, 2, '/'));
    }
  }

  private boolean matchesPattern(Editable s, int length, int space, char sep) {
    boolean matchesPattern = s.length() <= length; // fail if exceeds total length
    for (int i = 0; i < s.length(); i++) {
      if (i > 0 && (i + 1) % space == 0) {
        matchesPattern &= sep == s.charAt(i);
      } else {
        matchesPattern &= Character.isDigit(s.charAt(i));
      }
    }
    return matchesPattern;
  }

  private String groupChars(char[] digits, int groupSize, char separator) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < digits.length; i++) {
      if (digits[i] != 0) {
        sb.append(digits[i]);
        // The slash follows index 1 only; the last-slot check keeps none after index 3. Two digits
        // rebuilt from "1/2" still give "12/".
        if (i > 0 && i < digits.length - 1 && (i + 1) % groupSize == 0) {
          sb.append(separator);
        }
      }
    }
    return sb.toString();
  }

  private char[] extractDigits(Editable s, int length) {
    char[] digits = new char[length];
    for (int i = 0, j = 0; i < s.length() && j < length; i++) {
      char c = s.charAt(i);
      if (Character.isDigit(c)) {
        digits[j++] = c;
      }
    }
    return digits;
  }
}
