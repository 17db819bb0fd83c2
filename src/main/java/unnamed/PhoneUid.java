/*
 * Wraps a single uid string. builder() presets an empty uid, so EMPTY and any builder never given
 * setUid build a non-null uid.
 */
package unnamed;

import java.io.Serializable;

public abstract class PhoneUid implements Serializable {
    public static final PhoneUid EMPTY = builder().build();

    public abstract String uid();

    public static PhoneUidBuilder builder() {
        return new PhoneUidValue.PhoneUidValueBuilder().setUid("");
    }

    public static abstract class PhoneUidBuilder {
        public abstract PhoneUidBuilder setUid(String uid);
        public abstract PhoneUid build();
    }

}
