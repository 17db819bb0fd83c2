/*
 * Immutable value holding a SuggestedItem, a login and a custom field string, created only through
 * its Builder. build rejects any missing property, so every instance has three non-null fields.
 * This lets equals and hashCode dereference them without checks. Equality holds against any
 * SuggestedItemRow with equal parts, not only against this class.
 */
package unnamed;

import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

/** Value implementation of {@link SuggestedItemRow}. */
 final class DbSuggestedItem extends SuggestedItemRow {
    private final SuggestedItem activityTitle;
    private final String login;
    private final String customField;

    /**
     * Private, so every instance passes through Builder.build and its null checks.
     */
    private DbSuggestedItem(SuggestedItem activityTitle, String login, String customField) {
        this.activityTitle = activityTitle;
        this.login = login;
        this.customField = customField;
    }

    @Override public SuggestedItem activityTitle() {
        return activityTitle;
    }

    @Override public String login() {
        return login;
    }

    @Override public String customField() {
        return customField;
    }

    @Override public String toString() {
        return
            "DbSuggestedItem{"
                + "urlTitle=" + activityTitle
                + ", login=" + login
                + ", customField=" + customField
                + "}";
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the abstract accessors, so any other SuggestedItemRow implementation
        // with the same three values is equal.
        if (o instanceof SuggestedItemRow) {
            SuggestedItemRow that = (SuggestedItemRow)o;
            return (this.activityTitle.equals(that.activityTitle()))
                && (this.login.equals(that.login()))
                && (this.customField.equals(that.customField()));
        }
        return false;
    }

    /**
     * Each field is folded in by multiplying by 1000003 and then XOR-ing its hash. Int overflow
     * simply wraps, and equal objects give equal hashes because equals uses the same three fields.
     */
    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= activityTitle.hashCode();
        h *= 1000003;
        h ^= login.hashCode();
        h *= 1000003;
        h ^= customField.hashCode();
        return h;
    }

    /**
     * Mutable and reusable; each setter returns this so calls can be chained, and nothing is
     * checked until build.
     */
    static final class Builder extends SuggestedItemRow.Builder {
        private SuggestedItem activityTitle;
        private String login;
        private String customField;
        Builder() {
        }
        @Override public SuggestedItemRow.Builder activityTitle(SuggestedItem urlTitle) {
            this.activityTitle = urlTitle;
            return this;
        }
        @Override public SuggestedItemRow.Builder login(String login) {
            this.login = login;
            return this;
        }
        @Override public SuggestedItemRow.Builder customField(String customField) {
            this.customField = customField;
            return this;
        }
        /**
         * Collects the name of every unset property before failing, so one exception reports them
         * all. For example, a builder with only activityTitle set throws "Missing required
         * properties: login customField".
         */
        @Override public SuggestedItemRow build() {
            String missing = "";
            if (activityTitle == null) {
                missing += " urlTitle";
            }
            if (login == null) {
                missing += " login";
            }
            if (customField == null) {
                missing += " customField";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new DbSuggestedItem(
                activityTitle,
                login,
                customField);
        }
    }
}
