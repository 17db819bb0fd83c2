/*
 * Immutable value that holds one uid string, with value equality, hashing and a builder that can
 * copy an existing instance.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

final class AutoValue_PhoneUid extends PhoneUid {

  private final String uid;

  private AutoValue_PhoneUid(String uid) {
    this.uid = uid;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  public String toString() {
    return "PhoneUid{"
        + "uid=" + uid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhoneUid) {
      PhoneUid that = (PhoneUid) o;
      // Accepts any PhoneUid, reading the other side through uid(); two null uids count as equal.
      return ((this.uid == null) ? (that.uid() == null) : this.uid.equals(that.uid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash depends only on uid; a null uid gives 1000003 XOR 0, which is 1000003.
    int h = 1000003;
    h ^= (uid == null) ? 0 : this.uid.hashCode();
    return h;
  }

  @Override
  public PhoneUid.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends PhoneUid.Builder {
    private String uid;
    Builder() {
    }
    private Builder(PhoneUid source) {
      this.uid = source.uid();
    }
    @Override
    public PhoneUid.Builder uid(String uid) {
      this.uid = uid;
      return this;
    }
    @Override
    public PhoneUid build() {
      // No null check is made, so a fresh Builder whose uid was never set builds a PhoneUid with a
      // null uid.
      return new AutoValue_PhoneUid(uid);
    }
  }

}
