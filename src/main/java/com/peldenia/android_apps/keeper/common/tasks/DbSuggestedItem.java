/*
 * Declares the read-only shape of a stored suggestion record and its builder. builder() returns
 * the concrete builder, whose build returns an immutable implementation only after all eleven
 * values have been set. Callers can call the setters in any order but must give each one a
 * non-null value before calling build.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import java.util.Set;

public abstract class DbSuggestedItem {

    public static Builder builder() {
        return new AutoValue_DbSuggestedItem.Builder();
    }

    public abstract SuggestedItem urlTitle();
    public abstract String login();
    public abstract String customField();
    public abstract String v3Title();
    public abstract String v3Login();

    /**
     * The six set-valued properties; empty sets are allowed, but the builder rejects null.
     */
    public abstract Set<String> v3Urls();
    public abstract Set<String> v3TextNames();
    public abstract Set<String> v3TextValues();
    public abstract Set<String> v3Emails();
    public abstract Set<String> v3HiddenNames();
    public abstract Set<String> v3HiddenValues();


    public static abstract class Builder {
        public abstract Builder urlTitle(SuggestedItem urlTitle);
        public abstract Builder login(String login);
        public abstract Builder customField(String customField);
        public abstract Builder v3Title(String v3Title);
        public abstract Builder v3Login(String v3Login);
        public abstract Builder v3Urls(Set<String> v3Urls);
        public abstract Builder v3TextNames(Set<String> v3TextNames);
        public abstract Builder v3TextValues(Set<String> v3TextValues);
        public abstract Builder v3Emails(Set<String> v3Emails);
        public abstract Builder v3HiddenNames(Set<String> v3HiddenNames);
        public abstract Builder v3HiddenValues(Set<String> v3HiddenValues);
        public abstract DbSuggestedItem build();
    }
}
