/*
 * Predicate that holds when the candidate, cast to String, equals the stored value; only equalTo
 * creates one.
 */
package unnamed;

final class StringEqualsPredicate implements cvj {
    private final String value;

    private StringEqualsPredicate(String value) {
        this.value = value;
    }

    static cvj equalTo(String value) {
        return new StringEqualsPredicate(value);
    }

    @Override
    public boolean a(Object candidate) {
        return value.equals((String) candidate);
    }
}
