/*
 * Wraps one possibly null value: isEmpty reports null, and get returns the value or throws
 * NoSuchElementException when it is null.
 */
package unnamed;

import java.util.NoSuchElementException;

public class OptionalValue<M> {
    private final M value;

    public OptionalValue(M value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public M get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
