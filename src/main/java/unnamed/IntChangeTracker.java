/*
 * Process-wide singleton that remembers the last positive int and reports whether a new positive
 * value differs from it.
 */
package unnamed;

public enum IntChangeTracker {
    INSTANCE;

    private final String TAG = IntChangeTracker.class.getSimpleName();

    private int lastValue;

    // Returns false first time value is encountered
    public boolean hasChanged(int in_value) {
        // Zero and negative values are ignored and leave the stored value alone: the sequence 5,
        // 0, 5, 7 yields false, false, false, true.
        if (in_value <= 0) return false;

        if (lastValue <= 0) {
            lastValue = in_value;
            return false;
        }

        if (lastValue != in_value) {
            lastValue = in_value;
            return true;
        }

        return false;
    }
}
