/*
 * Keeps an edit field formatted as up to twenty digits in dash-separated groups of four, and
 * reports each non-blank entry, parsed, to an optional listener. afterTextChanged checks the text
 * against that shape, rebuilds it from its digits when it doesn't match, then parses the dash-free
 * text. formatNumber applies the same rebuild to a plain string.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

public class CodeFormatWatcher implements TextWatcher {

  private OnCodeChangedListener listener;

  public CodeFormatWatcher() {
  }

  public CodeFormatWatcher(OnCodeChangedListener listener) {
    this.listener = listener;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    // 24 is twenty digits plus four dashes, with a dash expected at every fifth position.
    if (!matchesPattern(s, 24, 5, '-')) {
      // Replacing the Editable here fires afterTextChanged again; the rebuilt text then matches
      // the pattern, so the second pass does not rewrite it.
      applyFormat(s);
    }

    if (StringUtil.isNotBlank(s.toString())) {
      CodeParser.Result code = CodeParser.parse(s.toString().replace("-", ""));
      if (listener != null) listener.onCodeChanged(code);
    }
  }

  private static void applyFormat(Editable s) {
    // Digits past the twentieth are dropped, along with every non-digit.
    char[] digits = extractDigits(s, 20);
    s.replace(0, s.length(), groupChars(digits, 4, '-'));
  }

  public static String formatNumber(String number) {
    Editable s = new SpannableStringBuilder(number);
    char[] digits = extractDigits(s, 20);
    s.replace(0, s.length(), groupChars(digits, 4, '-'));
    return s.toString();
  }

  private boolean matchesPattern(Editable s, int length, int space, char sep) {
    boolean matchesPattern = s.length() <= length; // fail if exceeds total length
    for (int i = 0; i < s.length(); i++) {
      // For space 5 the separator must sit at indexes 4, 9, 14 and 19, so "1234-5" matches and
      // "12345" does not.
      if (i > 0 && (i + 1) % space == 0) {
        matchesPattern &= sep == s.charAt(i);
      } else {
        matchesPattern &= Character.isDigit(s.charAt(i));
      }
    }
    return matchesPattern;
  }

  private static String groupChars(char[] digits, int groupSize, char separator) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < digits.length; i++) {
      // Slots that were never filled keep the char value 0; they are skipped, and they only occur
      // after the last digit.
      if (digits[i] != 0) {
        sb.append(digits[i]);
        // For "12345678" a dash follows indexes 3 and 7, giving "1234-5678-", and the trailing
        // dash is stripped below; at index 19 no dash is added, since that is the last slot.
        if (i > 0 && i < digits.length - 1 && (i + 1) % groupSize == 0) {
          sb.append(separator);
        }
      }
    }
    String s = sb.toString().replaceAll("-$", ""); // replace last "-"
    return s;
  }

  private static char[] extractDigits(Editable s, int length) {
    char[] digits = new char[length];
    for (int i = 0, j = 0; i < s.length() && j < length; i++) {
      char c = s.charAt(i);
      if (Character.isDigit(c)) {
        digits[j++] = c;
      }
    }
    return digits;
  }

  public interface OnCodeChangedListener {

    void onCodeChanged(CodeParser.Result code);
  }
}
