/*
 * Holds four booleans decoded from a small bit set.
 */
package unnamed;

public class StatusFlags {

    private boolean flag3;
    private boolean flag1;
    private boolean flag2;
    private boolean flag0;

    /**
     * Parameters come in the order flag3, flag1, flag2, flag0.
     */
    public StatusFlags(boolean flag3, boolean flag1, boolean flag2, boolean flag0) {
        this.flag3 = flag3;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag0 = flag0;
    }

    public boolean getFlag3() {
        return flag3;
    }

    public boolean getFlag2() {
        return flag2;
    }

    public boolean getFlag1() {
        return flag1;
    }

    public boolean getFlag0() {
        return flag0;
    }

    /**
     * Bit 0 gives flag0 and bit 1 gives flag1, while bit 2 gives flag2 only when flag1 is false.
     * flag3 needs the whole value shifted right by 3 to equal 1, so only values 8 to 15 set it.
     * Example: 13 gives flag0, flag2 and flag3; 6 gives only flag1; 16 gives none.
     */
    public static StatusFlags fromBits(final int bitset) {
        boolean flag0 = (bitset & 0b0001) == 1;
        boolean flag1 = ((bitset >> 1) & 0b0001) == 1;
        boolean flag2 = ((bitset >> 2) & 0b0001) == 1 && !flag1;
        boolean flag3 = (bitset >> 3) == 1;
        return new StatusFlags(flag3, flag1, flag2, flag0);
    }
}
