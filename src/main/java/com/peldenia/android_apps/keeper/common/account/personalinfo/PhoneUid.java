/*
 * Wraps a single uid string as an immutable value; builder() starts the uid as an empty string, so
 * EMPTY holds an empty uid, and PhoneUidAdapter converts it to and from JSON.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class PhoneUid implements Serializable {
    public static final PhoneUid EMPTY = builder().build();

    public abstract String uid();

    public Builder toBuilder() {
        return new AutoValue_PhoneUid.Builder(this);
    }

    public static Builder builder() {
        return new AutoValue_PhoneUid.Builder().uid("");
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder uid(String uid);

        public abstract PhoneUid build();
    }
}
