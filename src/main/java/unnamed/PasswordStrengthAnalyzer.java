/*
 * Rates a password by computing each part of a PasswordScore from the raw string, then lets that
 * score clamp and band the total. analyze runs the length, middle-symbol, case, repeat and
 * sequence passes, each writing its own fields. It then runs addTypeScore, which reads bonuses set
 * by the case pass and so must come last. evaluate returns only the band, and getColor maps a band
 * to a color resource.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class PasswordStrengthAnalyzer {

    /**
     * Only the windows 012 through 789 are checked, because the loop in addDigitSequenceScore
     * stops before start index 8.
     */
    private final String digitSequence = "01234567890";
    private final String lowerSequence = "abcdefghijklmnopqrstuvwxyz";

    public PasswordScore.PasswordStrength evaluate(String password) {
        if (TextUtils.isEmpty(password))
            return PasswordScore.PasswordStrength.NONE;
        return analyze(password).getStrength();
    }

    public PasswordScore analyze(String password) {
        PasswordScore score = new PasswordScore();

        // An empty score has every part at 0, so it scores 0 and bands as NONE.
        if (TextUtils.isEmpty(password)) {
            return score;
        }

        score.setLength(password.length());

        addLengthScore(password, score);
        addSymbolScore(password, score);
        addCaseScore(password, score);
        addRepeatScore(password, score);

        addLetterSequenceScore(password, score);
        addDigitSequenceScore(password, score);

        // Must follow addCaseScore and setLength, since it counts requirements from the length and
        // the bonuses those steps set.
        addTypeScore(score);

        return score;
    }

    private void addLengthScore(String password, PasswordScore score) {
        // Four points per character, so 10 characters give 40.
        score.setLengthBonus(password.length() * 4);
    }

    // add number and symbol in the middle of the password
    private void addSymbolScore(String password, PasswordScore score) {

        // Shorter strings have no middle characters.
        if (password.length() < 3) {
            return;
        }

        int digitOrSymbol = 0;
        // Skips the first and last character, and any non-letter counts, digits included. Example:
        // in a1b!c the middle is 1b!, which has two non-letters and gives 4.
        for (int i = 1; i < password.length() - 1; i++) {
            if (!Character.isLetter(password.charAt(i))) {
                digitOrSymbol += 1;
            }
        }
        score.setMiddleSymbolBonus(digitOrSymbol * 2);

    }

    private void addCaseScore(String password, PasswordScore score) {
        char[] chars = password.toCharArray();
        int upperCount = 0,
                lowerCount = 0,
                digitCount = 0,
                symbolCount = 0,
                letterCount = 0,
                upperChain = 0,
                lowerChain = 0,
                digitChain = 0;

        // NUL seeds the chain check, and it is neither a letter nor a digit, so the first
        // character never extends a chain. Each later character is compared only with its direct
        // neighbour.
        char lastLetter = '\0';
        for (char c : chars) {

            if (Character.isUpperCase(c)) upperCount++;
            if (Character.isLowerCase(c)) lowerCount++;
            if (!Character.isLetterOrDigit(c)) symbolCount++;
            if (Character.isLetter(c)) letterCount++;
            if (Character.isDigit(c)) digitCount++;

            if (Character.isUpperCase(c) && Character.isUpperCase(lastLetter)) upperChain++;
            if (Character.isLowerCase(c) && Character.isLowerCase(lastLetter)) lowerChain++;
            if (Character.isDigit(c) && Character.isDigit(lastLetter)) digitChain++;
            lastLetter = c;
        }


        // Case bonuses need a mix: all-uppercase text or text with no uppercase gets nothing. For
        // Ab1, upper and lower each give (3 - 1) * 2 = 4.
        if (upperCount > 0 && upperCount != password.length()) {
            score.setUpperBonus((password.length() - upperCount) * 2);
        }
        if (lowerCount > 0 && lowerCount != password.length()) {
            score.setLowerBonus((password.length() - lowerCount) * 2);
        }

        // Digits earn 4 each only when some non-digit is present; symbols earn 6 each with no such
        // condition.
        if (digitCount > 0 && digitCount != password.length()) {
            score.setDigitBonus(digitCount * 4);
        }
        if (symbolCount > 0) {
            score.setSymbolBonus(symbolCount * 6);
        }

        // The penalty equals the length, so password, at 8 letters, loses 8.
        if (letterCount == password.length()) {
            score.setLettersOnlyPenalty(letterCount);
        }
        if (digitCount == password.length()) {
            score.setDigitsOnlyPenalty(digitCount);
        }

        // Each adjacent same-class pair costs 2, so ABCD has three upper steps and loses 6.
        if (upperChain > 0) {
            score.setUpperSequencePenalty(upperChain * 2);
        }
        if (lowerChain > 0) {
            score.setLowerSequencePenalty(lowerChain * 2);
        }
        if (digitChain > 0) {
            score.setDigitSequencePenalty(digitChain * 2);
        }
    }

    /**
     * Counts up to five criteria at 2 points each: 8 or more characters, and a nonzero upper,
     * lower, digit and symbol bonus. All five give 10.
     */
    private void addTypeScore(PasswordScore score) {
        int total = 0;

        if (score.getLength() >= 8) total += 1;
        if (score.getUpperBonus() > 0) total += 1;
        if (score.getLowerBonus() > 0) total += 1;
        if (score.getDigitBonus() > 0) total += 1;
        if (score.getSymbolBonus() > 0) total += 1;

        if (total > 0) {
            score.setRequirementBonus(total * 2);
        }
    }

    // penalty grows with how often and how closely characters repeat
    private void addRepeatScore(String password, PasswordScore score) {
        // For every pair of equal characters at i and j, the increment grows by length / (j - i),
        // integer-divided and then made positive. The increment carries across all i. After each
        // repeated character it is divided by the number of characters not yet marked repeated,
        // then rounded up. Example: for aa, the first pass adds 2 and divides by 1; the second
        // adds 2 with a zero divisor skipped, giving 4.
        char[] chars = password.toCharArray();

        int repeat = 0;
        double increment = 0;
        for (int i = 0; i < chars.length; i++) {
            boolean charRepeat = false;
            for (int j = 0; j < chars.length; j++) {
                if (chars[i] == chars[j] && i != j) {
                    charRepeat = true;
                    // The integer division happens before abs, so at length 5 both distance 2 and
                    // distance -2 add 2.
                    int avg = Math.abs(chars.length / (j - i));
                    increment += avg;
                }
            }

            if (charRepeat) {
                repeat++;
                int unique_chars = chars.length - repeat;
                if (unique_chars > 0) {
                    increment = (double) increment / (double) unique_chars;
                }

                increment = (double) Math.ceil(increment);
            }
        }

        score.setRepeatPenalty((int) increment);

    }

    private void addLetterSequenceScore(String password, PasswordScore score) {
        int forwardCount = 0;

        // Checks 24 letter triples, abc to xyz, each also reversed, against the lowercased
        // password. A triple counts once however often it appears: abcd matches abc and bcd, so 6
        // is later subtracted.
        for (int s = 0; s <= lowerSequence.length() - 3; s++) {
            String sub = lowerSequence.substring(s, s + 3);
            String sub_rev = reverse(sub);
            if (password.toLowerCase(Locale.getDefault()).indexOf(sub) != -1 || password.toLowerCase(Locale.getDefault()).indexOf(sub_rev) != -1){
                forwardCount++;
            }
        }
        if (forwardCount >= 0) {
            score.setLetterSequenceBonus(forwardCount * 3);
        }
    }

    private void addDigitSequenceScore(String password, PasswordScore score) {
        int forwardCount = 0;

        for (int s = 0; s < digitSequence.length() - 3; s++) {
            String sub = digitSequence.substring(s, s + 3);
            String sub_rev = reverse(sub);
            if (password.toLowerCase(Locale.getDefault()).indexOf(sub) != -1 || password.toLowerCase(Locale.getDefault()).indexOf(sub_rev) != -1) {
                forwardCount++;
            }
        }

        if (forwardCount >= 0) {
            score.setDigitSequenceBonus(forwardCount * 3);
        }
    }

    /**
     * Prepends each character, so abc becomes cba.
     */
    private String reverse(String s) {
        String r = "";
        for (int i = 0; i < s.length(); i++) {
            r = s.charAt(i) + r;
        }
        return r;
    }

    public int getColor(PasswordScore.PasswordStrength strength, Context context) {
        int colorId;
        switch (strength) {
            // default shares the NONE and VERY_WEAK color, so any unlisted strength gets the
            // weakest color.
            default:
            case NONE:
            case VERY_WEAK:
                colorId = R.color.passwordVeryWeak;
                break;
            case WEAK:
                colorId = R.color.passwordWeak;
                break;
            case GOOD:
                colorId = R.color.passwordGood;
                break;
            case STRONG:
                colorId = R.color.passwordStrong;
                break;
            case VERY_STRONG:
                colorId = R.color.passwordVeryStrong;
                break;
        }
        return ContextCompat.getColor(context, colorId);
    }


}
