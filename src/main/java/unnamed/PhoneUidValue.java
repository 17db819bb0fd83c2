/*
 * Concrete PhoneUid holding one final uid. Its constructor is private, so instances come from the
 * nested builder.
 */
package unnamed;

final class PhoneUidValue extends PhoneUid {
    private final String uid;

    private PhoneUidValue(String uid) {
        this.uid = uid;
    }

    @Override
    public String uid() {
        return uid;
    }

    @Override
    public String toString() {
        return "PhoneUid{" +
                "uid=" + uid +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PhoneUid, not just this class, is compared by uid(), with two null uids counting as
        // equal.
        if (o instanceof PhoneUid) {
            PhoneUid that = (PhoneUid) o;
            return (this.uid == null) ? (that.uid() == null) : this.uid.equals(that.uid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes 1 times 1000003, XORed with the uid hash (0 for null). A null uid therefore
        // hashes to 1000003, and equal uids give equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (uid == null) ? 0 : uid.hashCode();
        return h$;
    }

    /**
     * Mutable and reusable; each build() makes a new value from the current uid.
     */
    static final class PhoneUidValueBuilder extends PhoneUidBuilder {
        private String uid;

        @Override
        public PhoneUidBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public PhoneUid build() {
            return new PhoneUidValue(this.uid);
        }
    }

}
