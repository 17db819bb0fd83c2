/*
 * Immutable value holding a folder name and a record UID, created only through the nested Builder.
 * Equality and hashing use both strings, so two instances with the same name and UID are
 * interchangeable as map keys.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders;

final class AutoValue_PersonalFolder extends PersonalFolder {

  private final String name;
  private final String recordUid;

  /**
   * Private, so build() is the only way in. Both setters and build() reject null, which lets
   * equals and hashCode dereference the fields without checks.
   */
  private AutoValue_PersonalFolder(
      String name,
      String recordUid) {
    this.name = name;
    this.recordUid = recordUid;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String recordUid() {
    return recordUid;
  }

  @Override
  public String toString() {
    return "PersonalFolder{"
        + "name=" + name + ", "
        + "recordUid=" + recordUid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PersonalFolder subclass and compares it through its accessors rather than its
    // fields.
    if (o instanceof PersonalFolder) {
      PersonalFolder that = (PersonalFolder) o;
      return (this.name.equals(that.name()))
           && (this.recordUid.equals(that.recordUid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in turn by multiplying and then xoring, in declaration order; reordering
    // the fields would change every hash.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= recordUid.hashCode();
    return h;
  }

  static final class Builder extends PersonalFolder.Builder {
    private String name;
    private String recordUid;
    Builder() {
    }
    @Override
    public PersonalFolder.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PersonalFolder.Builder recordUid(String recordUid) {
      if (recordUid == null) {
        throw new NullPointerException("Null recordUid");
      }
      this.recordUid = recordUid;
      return this;
    }
    @Override
    public PersonalFolder build() {
      // Collects every missing property before throwing. For example, a builder with neither
      // property set reports "Missing required properties: name recordUid".
      if (this.name == null ||
          this.recordUid == null) {
        StringBuilder missing = new StringBuilder();
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.recordUid == null) {
          missing.append(" recordUid");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PersonalFolder(
          this.name,
          this.recordUid);
    }
  }

}
