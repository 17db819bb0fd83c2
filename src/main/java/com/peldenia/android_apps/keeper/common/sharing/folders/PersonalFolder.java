/*
 * Public face of the name and record-UID value. Callers get a Builder from builder(), set both
 * properties, then call build(), which rejects any missing one.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders;

public abstract class PersonalFolder {
    public static Builder builder() {
        return new AutoValue_PersonalFolder.Builder();
    }

    public abstract String name();

    public abstract String recordUid();

    public abstract static class Builder {
        public abstract Builder name(String name);

        public abstract Builder recordUid(String recordUid);

        public abstract PersonalFolder build();
    }
}
