/*
 * Holds the separate bonus and penalty parts of a password rating, filled in through setters, and
 * folds them into one 0 to 100 score and a six-step strength band. Bonus fields add to the total
 * and penalty fields subtract from it. getScore clamps the result, and getStrength maps it to a
 * PasswordStrength through fromScore. A fresh instance scores 0, which maps to NONE.
 */
package unnamed;

public class PasswordScore {
    /**
     * Character count; it is read back through getLength but never enters getScore.
     */
    private int length;
    private int lengthBonus;
    private int upperBonus;
    private int lowerBonus;
    private int digitBonus;
    private int symbolBonus;
    private int middleSymbolBonus;
    private int requirementBonus;
    private int lettersOnlyPenalty;
    private int digitsOnlyPenalty;
    private int repeatPenalty;
    private int upperSequencePenalty;
    private int lowerSequencePenalty;
    private int digitSequencePenalty;

    /**
     * Both of these are subtracted in getScore, so they lower the score just like the penalties
     * above.
     */
    private int letterSequenceBonus;
    private int digitSequenceBonus;

    public void setUpperSequencePenalty(int upperSequencePenalty) {
        this.upperSequencePenalty = upperSequencePenalty;
    }

    public enum PasswordStrength {
        NONE,
        VERY_WEAK,
        WEAK,
        GOOD,
        STRONG,
        VERY_STRONG;

        /**
         * Returns 5, the highest ordinal; reordering or adding constants changes it.
         */
        public static int maxOrdinal() {
            return VERY_STRONG.ordinal();
        }
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setRequirementBonus(int requirementBonus) {
        this.requirementBonus = requirementBonus;
    }

    public void setLowerSequencePenalty(int lowerSequencePenalty) {
        this.lowerSequencePenalty = lowerSequencePenalty;
    }

    public void setDigitSequencePenalty(int digitSequencePenalty) {
        this.digitSequencePenalty = digitSequencePenalty;
    }

    public void setLengthBonus(int lengthBonus) {
        this.lengthBonus = lengthBonus;
    }

    public void setUpperBonus(int upperBonus) {
        this.upperBonus = upperBonus;
    }

    public void setLowerBonus(int lowerBonus) {
        this.lowerBonus = lowerBonus;
    }

    public void setDigitBonus(int digitBonus) {
        this.digitBonus = digitBonus;
    }

    public void setSymbolBonus(int symbolBonus) {
        this.symbolBonus = symbolBonus;
    }

    public void setMiddleSymbolBonus(int middleSymbolBonus) {
        this.middleSymbolBonus = middleSymbolBonus;
    }

    public void setLettersOnlyPenalty(int lettersOnlyPenalty) {
        this.lettersOnlyPenalty = lettersOnlyPenalty;
    }

    public void setDigitsOnlyPenalty(int digitsOnlyPenalty) {
        this.digitsOnlyPenalty = digitsOnlyPenalty;
    }

    public void setLetterSequenceBonus(int letterSequenceBonus) {
        this.letterSequenceBonus = letterSequenceBonus;
    }

    public void setDigitSequenceBonus(int digitSequenceBonus) {
        this.digitSequenceBonus = digitSequenceBonus;
    }

    public void setRepeatPenalty(int repeatPenalty) {
        this.repeatPenalty = repeatPenalty;
    }

    public int getLength() {
        return length;
    }

    public int getUpperBonus() {
        return upperBonus;
    }

    public int getLowerBonus() {
        return lowerBonus;
    }

    public int getDigitBonus() {
        return digitBonus;
    }

    public int getSymbolBonus() {
        return symbolBonus;
    }

    /**
     * Adds the seven bonuses, then subtracts the six penalties and the two sequence fields.
     * Example: bonuses of 40 and 8 with a penalty of 6 give 42.
     */
    public int getScore() {
        int total = 0;
        total += lengthBonus;
        total += upperBonus;
        total += lowerBonus;
        total += digitBonus;
        total += symbolBonus;
        total += middleSymbolBonus;
        total += requirementBonus;

        total -= lettersOnlyPenalty;
        total -= digitsOnlyPenalty;
        total -= repeatPenalty;
        total -= upperSequencePenalty;
        total -= lowerSequencePenalty;
        total -= digitSequencePenalty;

        total -= letterSequenceBonus;
        total -= digitSequenceBonus;

        // Keeps the value in range for fromScore: a raw -12 becomes 0 and a raw 130 becomes 100.
        if (total > 100) {
            total = 100;
        } else if (total < 0) {
            total = 0;
        }

        return total;
    }

    public PasswordStrength getStrength() {
        return fromScore(getScore());
    }

    /**
     * The bands are: 0 or less is NONE, 1 to 19 VERY_WEAK, 20 to 39 WEAK, 40 to 59 GOOD, 60 to 79
     * STRONG, and 80 and up VERY_STRONG. For example, 42 is GOOD and 60 is STRONG.
     */
    public static PasswordStrength fromScore(int score) {
        if (score <= 0)
            return PasswordStrength.NONE;
        if (score < 20)
            return PasswordStrength.VERY_WEAK;
        if (score < 40)
            return PasswordStrength.WEAK;
        if (score < 60)
            return PasswordStrength.GOOD;
        if (score < 80)
            return PasswordStrength.STRONG;
        return PasswordStrength.VERY_STRONG;
    }
}
