/*
 * Immutable value for a team's membership in a shared folder: three required strings and four
 * permission flags. The constructor and the string setters reject null; the Builder tracks unset
 * flags in a bitmask since booleans cannot be null, and build fails listing every missing
 * property. toBuilder copies an existing value with all flags marked set, so callers can change
 * one field and rebuild.
 */
package com.peldenia.android_apps.keeper.common.vos;

abstract class $AutoValue_SharedFolderTeamVo extends SharedFolderTeamVo {

  private final String sharedFolderUid;

  private final String uid;

  private final String name;

  private final boolean canManageRecords;

  private final boolean canManageUsers;

  private final boolean restrictEdit;

  private final boolean restrictShare;

  $AutoValue_SharedFolderTeamVo(
      String sharedFolderUid,
      String uid,
      String name,
      boolean canManageRecords,
      boolean canManageUsers,
      boolean restrictEdit,
      boolean restrictShare) {
    // Nulls are checked one argument at a time in order, so the first null argument is the one
    // named in the exception message.
    if (sharedFolderUid == null) {
      throw new NullPointerException("Null sharedFolderUid");
    }
    this.sharedFolderUid = sharedFolderUid;
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.canManageRecords = canManageRecords;
    this.canManageUsers = canManageUsers;
    this.restrictEdit = restrictEdit;
    this.restrictShare = restrictShare;
  }

  @Override
  public String sharedFolderUid() {
    return sharedFolderUid;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  public String name() {
    return name;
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
  public boolean restrictEdit() {
    return restrictEdit;
  }

  @Override
  public boolean restrictShare() {
    return restrictShare;
  }

  @Override
  public String toString() {
    return "SharedFolderTeamVo{"
        + "sharedFolderUid=" + sharedFolderUid + ", "
        + "uid=" + uid + ", "
        + "name=" + name + ", "
        + "canManageRecords=" + canManageRecords + ", "
        + "canManageUsers=" + canManageUsers + ", "
        + "restrictEdit=" + restrictEdit + ", "
        + "restrictShare=" + restrictShare
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SharedFolderTeamVo) {
      SharedFolderTeamVo that = (SharedFolderTeamVo) o;
      // Any SharedFolderTeamVo implementation compares equal when all seven accessors match, with
      // strings compared by content.
      return (this.sharedFolderUid.equals(that.sharedFolderUid()))
           && (this.uid.equals(that.uid()))
           && (this.name.equals(that.name()))
           && (this.canManageRecords == that.canManageRecords())
           && (this.canManageUsers == that.canManageUsers())
           && (this.restrictEdit == that.restrictEdit())
           && (this.restrictShare == that.restrictShare());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and for each field multiplies by 1000003 then XORs in its hash, in declaration
    // order, so equal values always give equal hashes; reordering the fields changes the results.
    int h = 1;
    h *= 1000003;
    h ^= this.sharedFolderUid.hashCode();
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // Booleans hash to 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= this.canManageRecords ? 1231 : 1237;
    h *= 1000003;
    h ^= this.canManageUsers ? 1231 : 1237;
    h *= 1000003;
    h ^= this.restrictEdit ? 1231 : 1237;
    h *= 1000003;
    h ^= this.restrictShare ? 1231 : 1237;
    return h;
  }

  @Override
  public SharedFolderTeamVo.Builder toBuilder() {
    // Returns a Builder preloaded from this value; changing it leaves this value untouched since
    // its fields are final.
    return new Builder(this);
  }

  static class Builder extends SharedFolderTeamVo.Builder {
    private String sharedFolderUid;
    private String uid;
    private String name;
    private boolean canManageRecords;
    private boolean canManageUsers;
    private boolean restrictEdit;
    private boolean restrictShare;
    /**
     * Bit 1 marks canManageRecords set, 2 canManageUsers, 4 restrictEdit and 8 restrictShare; 15
     * means all four have been given.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(SharedFolderTeamVo source) {
      this.sharedFolderUid = source.sharedFolderUid();
      this.uid = source.uid();
      this.name = source.name();
      this.canManageRecords = source.canManageRecords();
      this.canManageUsers = source.canManageUsers();
      this.restrictEdit = source.restrictEdit();
      this.restrictShare = source.restrictShare();
      // Marks all four flags as set, so build on an untouched copy only needs the copied strings
      // to be non-null.
      set$0 = (byte) 15;
    }
    @Override
    public SharedFolderTeamVo.Builder sharedFolderUid(String sharedFolderUid) {
      if (sharedFolderUid == null) {
        throw new NullPointerException("Null sharedFolderUid");
      }
      this.sharedFolderUid = sharedFolderUid;
      return this;
    }
    @Override
    public SharedFolderTeamVo.Builder uid(String uid) {
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public SharedFolderTeamVo.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public SharedFolderTeamVo.Builder canManageRecords(boolean canManageRecords) {
      this.canManageRecords = canManageRecords;
      // OR-ing keeps bits from earlier setters; passing false still marks the flag as given.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public SharedFolderTeamVo.Builder canManageUsers(boolean canManageUsers) {
      this.canManageUsers = canManageUsers;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public SharedFolderTeamVo.Builder restrictEdit(boolean restrictEdit) {
      this.restrictEdit = restrictEdit;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public SharedFolderTeamVo.Builder restrictShare(boolean restrictShare) {
      this.restrictShare = restrictShare;
      set$0 |= (byte) 8;
      return this;
    }
    @Override
    public SharedFolderTeamVo build() {
      // Strings are checked by null because their setters refuse null, so a null here means that
      // setter was never called.
      if (set$0 == 15
          && this.sharedFolderUid != null
          && this.uid != null
          && this.name != null) {
        return new AutoValue_SharedFolderTeamVo(
            this.sharedFolderUid,
            this.uid,
            this.name,
            this.canManageRecords,
            this.canManageUsers,
            this.restrictEdit,
            this.restrictShare);
      }
      // Example: with only canManageRecords and restrictEdit called, set$0 is 1|4 = 5, so bits 2
      // and 8 are clear and, if the strings were set, the message reads Missing required
      // properties: canManageUsers restrictShare.
      StringBuilder missing = new StringBuilder();
      if (this.sharedFolderUid == null) {
        missing.append(" sharedFolderUid");
      }
      if (this.uid == null) {
        missing.append(" uid");
      }
      if (this.name == null) {
        missing.append(" name");
      }
      if ((set$0 & 1) == 0) {
        missing.append(" canManageRecords");
      }
      if ((set$0 & 2) == 0) {
        missing.append(" canManageUsers");
      }
      if ((set$0 & 4) == 0) {
        missing.append(" restrictEdit");
      }
      if ((set$0 & 8) == 0) {
        missing.append(" restrictShare");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}
