/*
 * Holds an immutable title and URL pair with value equality, hashing and a readable string, plus a
 * builder that collects both values and then creates the concrete subclass, which adds JSON
 * conversion. The constructor and both builder setters reject null, so every item that gets
 * created has two non-null strings.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import com.squareup.moshi.Json;

abstract class $AutoValue_SuggestedItem extends SuggestedItem {

  private final String title;
  private final String url;

  $AutoValue_SuggestedItem(
      String title,
      String url) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
  }

  /**
   * These key names match the ones the JSON adapter reads and writes.
   */
  @Json(name = "TITLE")
  @Override
  public String title() {
    return title;
  }

  @Json(name = "URL")
  @Override
  public String url() {
    return url;
  }

  @Override
  public String toString() {
    return "SuggestedItem{"
         + "title=" + title + ", "
         + "url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SuggestedItem can match, since the other object is compared through its accessors and
    // not its fields.
    if (o instanceof SuggestedItem) {
      SuggestedItem that = (SuggestedItem) o;
      return (this.title.equals(that.title()))
           && (this.url.equals(that.url()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and then XORing its hash; with title "a"
    // (hashCode 97), h is 1000003 ^ 97 = 999970 before the URL is mixed in.
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.url.hashCode();
    return h;
  }

  static class Builder extends SuggestedItem.Builder {
    private String title;
    private String url;
    Builder() {
    }
    @Override
    public SuggestedItem.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public SuggestedItem.Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }
    @Override
    public SuggestedItem build() {
      // Every unset field is named in the error, for example " title url" when neither setter was
      // called.
      String missing = "";
      if (this.title == null) {
        missing += " title";
      }
      if (this.url == null) {
        missing += " url";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SuggestedItem(
          this.title,
          this.url);
    }
  }

}
