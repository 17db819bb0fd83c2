/*
 * Lowercases ASCII capitals from the first uppercase letter onward; lowercase letters and
 * non-ASCII characters keep their value.
 */
package unnamed;

public final class CaseUtils {

    /**
     * Returns the same string when it has no 'A'-'Z', so no copy is made; for example "aBcD"
     * becomes "abcd".
     */
    public static String invertCaseAfterFirstUpper(String input) {
        int length = input.length();
        for (int i = 0; i < length; ++i) {
            //noinspection PointlessBooleanExpression
            if (true == isAsciiUpper(input.charAt(i))) {
                char[] output = input.toCharArray();
                while (i < length) {
                    char c = output[i];
                    if (true == isAsciiUpper(c)) {
                        // XOR with 0x20 sets the lowercase bit: 'B' (0x42) becomes 'b' (0x62).
                        output[i] = (char) (c ^ 0x20);
                    }
                    ++i;
                }
                return String.valueOf(output);
            }
        }
        return input;
    }

    public static boolean isAsciiUpper(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
