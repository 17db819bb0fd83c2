/*
 * Holds an immutable record of eleven values (a title/URL item, four strings and six string sets)
 * with value equality, hashing and a readable string. The only way to create one is the nested
 * builder. Its setters reject null one at a time, and build refuses to create the record until all
 * eleven values are set, so every field of a built instance is non-null. The equals and hashCode
 * methods depend on that, because they call methods on each field without null checks.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import java.util.Set;

final class AutoValue_DbSuggestedItem extends DbSuggestedItem {

  /**
   * The nested title/URL item; its own equals and hashCode take part in this record's equality and
   * hash.
   */
  private final SuggestedItem urlTitle;
  private final String login;
  private final String customField;
  private final String v3Title;
  private final String v3Login;
  /**
   * The six set fields keep the very Set objects the builder was given, without copying them, so
   * later changes the caller makes to a set are visible through this record and change its
   * hashCode.
   */
  private final Set<String> v3Urls;
  private final Set<String> v3TextNames;
  private final Set<String> v3TextValues;
  private final Set<String> v3Emails;
  private final Set<String> v3HiddenNames;
  private final Set<String> v3HiddenValues;

  /**
   * Private, so the nested builder is the only caller; it does no null checks of its own and
   * relies on build having checked every field first.
   */
  private AutoValue_DbSuggestedItem(
      SuggestedItem urlTitle,
      String login,
      String customField,
      String v3Title,
      String v3Login,
      Set<String> v3Urls,
      Set<String> v3TextNames,
      Set<String> v3TextValues,
      Set<String> v3Emails,
      Set<String> v3HiddenNames,
      Set<String> v3HiddenValues) {
    this.urlTitle = urlTitle;
    this.login = login;
    this.customField = customField;
    this.v3Title = v3Title;
    this.v3Login = v3Login;
    this.v3Urls = v3Urls;
    this.v3TextNames = v3TextNames;
    this.v3TextValues = v3TextValues;
    this.v3Emails = v3Emails;
    this.v3HiddenNames = v3HiddenNames;
    this.v3HiddenValues = v3HiddenValues;
  }

  @Override
  public SuggestedItem urlTitle() {
    return urlTitle;
  }

  @Override
  public String login() {
    return login;
  }

  @Override
  public String customField() {
    return customField;
  }

  @Override
  public String v3Title() {
    return v3Title;
  }

  @Override
  public String v3Login() {
    return v3Login;
  }

  @Override
  public Set<String> v3Urls() {
    return v3Urls;
  }

  @Override
  public Set<String> v3TextNames() {
    return v3TextNames;
  }

  @Override
  public Set<String> v3TextValues() {
    return v3TextValues;
  }

  @Override
  public Set<String> v3Emails() {
    return v3Emails;
  }

  @Override
  public Set<String> v3HiddenNames() {
    return v3HiddenNames;
  }

  @Override
  public Set<String> v3HiddenValues() {
    return v3HiddenValues;
  }

  @Override
  public String toString() {
    return "DbSuggestedItem{"
         + "urlTitle=" + urlTitle + ", "
         + "login=" + login + ", "
         + "customField=" + customField + ", "
         + "v3Title=" + v3Title + ", "
         + "v3Login=" + v3Login + ", "
         + "v3Urls=" + v3Urls + ", "
         + "v3TextNames=" + v3TextNames + ", "
         + "v3TextValues=" + v3TextValues + ", "
         + "v3Emails=" + v3Emails + ", "
         + "v3HiddenNames=" + v3HiddenNames + ", "
         + "v3HiddenValues=" + v3HiddenValues
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DbSuggestedItem and compares each field through the other object's accessors;
    // the && chain stops at the first field that differs. Set fields compare by content, so two
    // sets with the same strings in a different order are equal.
    if (o instanceof DbSuggestedItem) {
      DbSuggestedItem that = (DbSuggestedItem) o;
      return (this.urlTitle.equals(that.urlTitle()))
           && (this.login.equals(that.login()))
           && (this.customField.equals(that.customField()))
           && (this.v3Title.equals(that.v3Title()))
           && (this.v3Login.equals(that.v3Login()))
           && (this.v3Urls.equals(that.v3Urls()))
           && (this.v3TextNames.equals(that.v3TextNames()))
           && (this.v3TextValues.equals(that.v3TextValues()))
           && (this.v3Emails.equals(that.v3Emails()))
           && (this.v3HiddenNames.equals(that.v3HiddenNames()))
           && (this.v3HiddenValues.equals(that.v3HiddenValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, so the order of fields
    // affects the result. For example, if urlTitle's hashCode were 97, h would be 1000003 ^ 97 =
    // 999970 after the first two steps. Later multiplications overflow and wrap around in int
    // arithmetic. Set.hashCode sums its element hashes, so equal sets contribute equal values
    // whatever their order.
    int h = 1;
    h *= 1000003;
    h ^= this.urlTitle.hashCode();
    h *= 1000003;
    h ^= this.login.hashCode();
    h *= 1000003;
    h ^= this.customField.hashCode();
    h *= 1000003;
    h ^= this.v3Title.hashCode();
    h *= 1000003;
    h ^= this.v3Login.hashCode();
    h *= 1000003;
    h ^= this.v3Urls.hashCode();
    h *= 1000003;
    h ^= this.v3TextNames.hashCode();
    h *= 1000003;
    h ^= this.v3TextValues.hashCode();
    h *= 1000003;
    h ^= this.v3Emails.hashCode();
    h *= 1000003;
    h ^= this.v3HiddenNames.hashCode();
    h *= 1000003;
    h ^= this.v3HiddenValues.hashCode();
    return h;
  }

  /**
   * Mutable collector in which a null field means "not yet set". A field can't be unset again,
   * because every setter throws NullPointerException on null. Setters return this, so calls can be
   * chained in any order, and calling a setter twice keeps the last value.
   */
  static final class Builder extends DbSuggestedItem.Builder {
    private SuggestedItem urlTitle;
    private String login;
    private String customField;
    private String v3Title;
    private String v3Login;
    private Set<String> v3Urls;
    private Set<String> v3TextNames;
    private Set<String> v3TextValues;
    private Set<String> v3Emails;
    private Set<String> v3HiddenNames;
    private Set<String> v3HiddenValues;
    Builder() {
    }
    @Override
    public DbSuggestedItem.Builder urlTitle(SuggestedItem urlTitle) {
      if (urlTitle == null) {
        throw new NullPointerException("Null urlTitle");
      }
      this.urlTitle = urlTitle;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder login(String login) {
      if (login == null) {
        throw new NullPointerException("Null login");
      }
      this.login = login;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder customField(String customField) {
      if (customField == null) {
        throw new NullPointerException("Null customField");
      }
      this.customField = customField;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3Title(String v3Title) {
      if (v3Title == null) {
        throw new NullPointerException("Null v3Title");
      }
      this.v3Title = v3Title;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3Login(String v3Login) {
      if (v3Login == null) {
        throw new NullPointerException("Null v3Login");
      }
      this.v3Login = v3Login;
      return this;
    }
    /**
     * The caller's set is stored as it is; an empty set is accepted and counts as set.
     */
    @Override
    public DbSuggestedItem.Builder v3Urls(Set<String> v3Urls) {
      if (v3Urls == null) {
        throw new NullPointerException("Null v3Urls");
      }
      this.v3Urls = v3Urls;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3TextNames(Set<String> v3TextNames) {
      if (v3TextNames == null) {
        throw new NullPointerException("Null v3TextNames");
      }
      this.v3TextNames = v3TextNames;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3TextValues(Set<String> v3TextValues) {
      if (v3TextValues == null) {
        throw new NullPointerException("Null v3TextValues");
      }
      this.v3TextValues = v3TextValues;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3Emails(Set<String> v3Emails) {
      if (v3Emails == null) {
        throw new NullPointerException("Null v3Emails");
      }
      this.v3Emails = v3Emails;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3HiddenNames(Set<String> v3HiddenNames) {
      if (v3HiddenNames == null) {
        throw new NullPointerException("Null v3HiddenNames");
      }
      this.v3HiddenNames = v3HiddenNames;
      return this;
    }
    @Override
    public DbSuggestedItem.Builder v3HiddenValues(Set<String> v3HiddenValues) {
      if (v3HiddenValues == null) {
        throw new NullPointerException("Null v3HiddenValues");
      }
      this.v3HiddenValues = v3HiddenValues;
      return this;
    }
    @Override
    public DbSuggestedItem build() {
      // Appends the name of each unset field, with a leading space, in declaration order. With
      // only login and v3Urls unset, for example, the message becomes "Missing required
      // properties: login v3Urls". The check passes only when no name was appended.
      String missing = "";
      if (this.urlTitle == null) {
        missing += " urlTitle";
      }
      if (this.login == null) {
        missing += " login";
      }
      if (this.customField == null) {
        missing += " customField";
      }
      if (this.v3Title == null) {
        missing += " v3Title";
      }
      if (this.v3Login == null) {
        missing += " v3Login";
      }
      if (this.v3Urls == null) {
        missing += " v3Urls";
      }
      if (this.v3TextNames == null) {
        missing += " v3TextNames";
      }
      if (this.v3TextValues == null) {
        missing += " v3TextValues";
      }
      if (this.v3Emails == null) {
        missing += " v3Emails";
      }
      if (this.v3HiddenNames == null) {
        missing += " v3HiddenNames";
      }
      if (this.v3HiddenValues == null) {
        missing += " v3HiddenValues";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its values after build, so calling build again returns another record
      // that shares the same set objects.
      return new AutoValue_DbSuggestedItem(
          this.urlTitle,
          this.login,
          this.customField,
          this.v3Title,
          this.v3Login,
          this.v3Urls,
          this.v3TextNames,
          this.v3TextValues,
          this.v3Emails,
          this.v3HiddenNames,
          this.v3HiddenValues);
    }
  }

}
