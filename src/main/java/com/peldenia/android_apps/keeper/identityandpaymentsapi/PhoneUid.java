/*
 * Immutable AutoValue wrapper around a single phone uid string; builder() starts uid at "", and
 * EMPTY is built from that default.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class PhoneUid implements Serializable {
    public final static PhoneUid EMPTY = PhoneUid.builder().build();

    public abstract Builder toBuilder();

    public static Builder builder() {
        // The "" default lets EMPTY build without an explicit uid.
        return new AutoValue_PhoneUid.Builder().uid("");
    }

    public abstract String uid();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder uid(String uid);

        public abstract PhoneUid build();
    }
}
