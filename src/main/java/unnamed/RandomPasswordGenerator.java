/*
 * Generates random passwords with a shared SecureRandom: buildPassword appends random counts of
 * symbols, digits and upper-case letters in that order, pads with lower-case letters, then
 * shuffles. The generatePassword overloads only supply its arguments.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomPasswordGenerator {
  private static final String DIGITS = "0123456789";
  // Ambiguous characters (l, I, O) are left out of the letter sets
  private static final String LETTERS = "abcdefghijkmnopqrstuvwxyz";
  private static final String LETTERS_UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";

  private static final String SYMBOLS = "!@#$%";
  private static SecureRandom random;

  static {
    random = new SecureRandom();
  }

  /**
   * Returns 1 to (length - passwordLength) * low / high, with integer division; length 16, nothing
   * appended yet, low 1 and high 4 give nextInt(4) + 1, so 1 to 4.
   */
  private static int randomCount(int length, int passwordLength, int low, int high) {
    return random.nextInt(((length - passwordLength) * low) / high) + 1;
  }

  public static String generatePassword(){
    // Defaults: 16 characters with every class turned on.
    return buildPassword(16, true, true, true);
  }

  public static String generatePassword(PasswordOptions options) {
    return buildPassword(options.length, options.useUppercase, options.useDigits, options.useSymbols);
  }

  /**
   * Builds a password
   *
   * @return returns a string containing a password
   */
  public static String buildPassword(int length, boolean upper, boolean digits, boolean symbols) {

    StringBuilder password = new StringBuilder();

    // At the minimum of 4 with all three classes on, each class gets exactly one character, e.g.
    // symbols: 4 * 1 / 4 = 1, and nextInt(1) + 1 = 1.
    if (length < 4) {
      length = 4;
    }

    if (symbols) {
      for (int i = randomCount(length, password.length(), 1, 4); i > 0; i--) {
        password.append(SYMBOLS.charAt(random.nextInt(SYMBOLS.length())));
      }
    }

    if (digits) {
      for (int i = randomCount(length, password.length(), 1, 3); i > 0; i--) {
        password.append(DIGITS.charAt(random.nextInt(DIGITS.length())));
      }
    }

    if (upper) {
      for (int i = randomCount(length, password.length(), 2, 3); i > 0; i--) {
        password.append(LETTERS_UPPER.charAt(random.nextInt(LETTERS_UPPER.length())));
      }
    }

    while (password.length() < length) {
      password.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
    }

    // Takes a random remaining character on each pass, so the class groups end up shuffled; the
    // three counts never add up past length, so the buffer holds exactly length characters and is
    // emptied.
    StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; ++i) {
      // Pick one at random
      int index = random.nextInt(password.length());
      sb.append(password.charAt(index));
      password.deleteCharAt(index);
    }

    return String.valueOf(sb);

  }

  /**
   * Small helper class to contain the options for the generator
   */
  public static final class PasswordOptions {

    private final int length;
    private final boolean useUppercase;
    private final boolean useDigits;
    private final boolean useSymbols;

    public PasswordOptions(int length, boolean upper, boolean digits, boolean symbols) {
      this.length = length;
      this.useUppercase = upper;
      this.useDigits = digits;
      this.useSymbols = symbols;
    }
  }

}
