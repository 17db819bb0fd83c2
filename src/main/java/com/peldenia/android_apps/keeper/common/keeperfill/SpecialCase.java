package com.peldenia.android_apps.keeper.common.keeperfill;

import java.io.Serializable;

/**
 * A search hint intended for domain matching.
 *
 * A special case is suited for particular host names or keywords with which the
 * usual domain matching does not yield results.
 */
public class SpecialCase implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1078466326303917263L;
    private final String keyword;
    private final String searchValue;

    /**
     * Constructor.
     *
     * @param keyword The keyword or hostname to match. Must not be {@code null}.
     * @param searchValue The domain to search for in the event a matching
     * keyword is found. Must not be {@code null}.
     */
    SpecialCase(String keyword, String searchValue) {
        // Rejecting nulls here lets containsKeyword, equals and hashCode dereference both fields
        // without checks.
        if (keyword == null) {
            throw new IllegalArgumentException("keyword may not be null");
        }
        if (searchValue == null) {
            throw new IllegalArgumentException("searchValue may not be null");
        }
        this.keyword = keyword;
        this.searchValue = searchValue;
    }

    /**
     * Indicates whether the keyword associated with this special case appears
     * in the given label.
     * <pre>
     *  SpecialCase sample = new SpecialCase("foo", "bar");
     *  assert(sample.containsKeyword("foobarbaz"));
     *  assert(sample.containsKeyword("foobar"));
     *  assert(sample.containsKeyword("blah_foo_blah"));
     *  assert(!sample.containsKeyword("bazblob"));
     * </pre>
     * @param label A label describing a window subject. Must not be
     * {@code null}.
     * @return {@code true} when the keyword appears in the indicated label;
     * {@code false} if it does not.
     * @throws NullPointerException when {@code label} is {@code null}.
     * @see #getKeyword()
     */
    public boolean containsKeyword(String label) {
        // The match is a case-sensitive substring test: "GMAIL" does not match keyword "gmail",
        // and an empty keyword would match every label.
        return label.contains(this.keyword);
    }

    /**
     * Gets the associated keyword.
     *
     * @return A keyword that must not be {@code null}.
     * @see #containsKeyword(java.lang.String)
     */
    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Gets the associated search value.
     *
     * @return A search value that must not be {@code null}.
     */
    public String getSearchValue() {
        return searchValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SpecialCase sc = (SpecialCase) o;
        // Equality uses both fields, matching the fields hashCode combines, so equal objects hash
        // alike.
        if (!this.keyword.equals(sc.keyword)) {
            return false;
        } else {
            return this.searchValue.equals(sc.searchValue);
        }
    }

    @Override
    public int hashCode() {
        int result = this.keyword.hashCode();
        // Integer overflow in this multiply wraps silently, which keeps the hash well defined.
        result = 31 * result + this.searchValue.hashCode();
        return result;
    }
}
