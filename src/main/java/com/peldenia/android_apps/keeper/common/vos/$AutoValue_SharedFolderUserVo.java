/*
 * Immutable value for a user's access to a shared folder, keyed by email. Email is required and
 * checked for null, while sharedFolderUid may be null and is handled null-aware in equals and
 * hashCode. The Builder tracks the two permission flags in a bitmask and build lists whatever
 * required property is still missing.
 */
package com.peldenia.android_apps.keeper.common.vos;

abstract class $AutoValue_SharedFolderUserVo extends SharedFolderUserVo {

  private final String email;

  private final String sharedFolderUid;

  private final boolean canManageRecords;

  private final boolean canManageUsers;

  $AutoValue_SharedFolderUserVo(
      String email,
      String sharedFolderUid,
      boolean canManageRecords,
      boolean canManageUsers) {
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    // No null check: a user value may exist without a shared folder uid.
    this.sharedFolderUid = sharedFolderUid;
    this.canManageRecords = canManageRecords;
    this.canManageUsers = canManageUsers;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String sharedFolderUid() {
    return sharedFolderUid;
  }

  @Override
  public boolean canManageRecords() {
    return canManageRecords;
  }

  @Override
  public boolean canManageUsers() {
    return canManageUsers;
  }

  @Override
  public String toString() {
    return "SharedFolderUserVo{"
        + "email=" + email + ", "
        + "sharedFolderUid=" + sharedFolderUid + ", "
        + "canManageRecords=" + canManageRecords + ", "
        + "canManageUsers=" + canManageUsers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SharedFolderUserVo) {
      SharedFolderUserVo that = (SharedFolderUserVo) o;
      // Two null uids count as equal; a null against a non-null uid does not.
      return (this.email.equals(that.email()))
           && ((this.sharedFolderUid == null) ? (that.sharedFolderUid() == null) : this.sharedFolderUid.equals(that.sharedFolderUid()))
           && (this.canManageRecords == that.canManageRecords())
           && (this.canManageUsers == that.canManageUsers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    // A null uid contributes 0 to the hash, consistent with equals treating two nulls as equal.
    h ^= (sharedFolderUid == null) ? 0 : this.sharedFolderUid.hashCode();
    h *= 1000003;
    h ^= this.canManageRecords ? 1231 : 1237;
    h *= 1000003;
    h ^= this.canManageUsers ? 1231 : 1237;
    return h;
  }

  @Override
  public SharedFolderUserVo.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends SharedFolderUserVo.Builder {
    private String email;
    private String sharedFolderUid;
    private boolean canManageRecords;
    private boolean canManageUsers;
    /**
     * Bit 1 marks canManageRecords set and bit 2 canManageUsers; 3 means both.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(SharedFolderUserVo source) {
      this.email = source.email();
      this.sharedFolderUid = source.sharedFolderUid();
      this.canManageRecords = source.canManageRecords();
      this.canManageUsers = source.canManageUsers();
      // Copies start with both flags marked set, so build on an unchanged copy succeeds when the
      // copied email is non-null.
      set$0 = (byte) 3;
    }
    @Override
    public SharedFolderUserVo.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public SharedFolderUserVo.Builder sharedFolderUid(String sharedFolderUid) {
      // Accepts null and sets no bit, since this property is optional and build never checks it.
      this.sharedFolderUid = sharedFolderUid;
      return this;
    }
    @Override
    public SharedFolderUserVo.Builder canManageRecords(boolean canManageRecords) {
      this.canManageRecords = canManageRecords;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public SharedFolderUserVo.Builder canManageUsers(boolean canManageUsers) {
      this.canManageUsers = canManageUsers;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public SharedFolderUserVo build() {
      // Example: a Builder given only email and canManageUsers has set$0 = 2, so build throws with
      // Missing required properties: canManageRecords.
      if (set$0 == 3
          && this.email != null) {
        return new AutoValue_SharedFolderUserVo(
            this.email,
            this.sharedFolderUid,
            this.canManageRecords,
            this.canManageUsers);
      }
      StringBuilder missing = new StringBuilder();
      if (this.email == null) {
        missing.append(" email");
      }
      if ((set$0 & 1) == 0) {
        missing.append(" canManageRecords");
      }
      if ((set$0 & 2) == 0) {
        missing.append(" canManageUsers");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}
