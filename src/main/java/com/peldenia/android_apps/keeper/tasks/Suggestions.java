/*
 * Holds five string sets and one string-to-string map, hands each out as a read-only view, and
 * summarizes their sizes in toString. The constructor stores the caller's collections as given,
 * without copying, so later changes the creator makes to them show through every getter and in
 * toString.
 */
package com.peldenia.android_apps.keeper.tasks;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class Suggestions {

  private final Set<String> titles;
  private final Set<String> logins;
  private final Set<String> urls;
  private final Set<String> fieldNames;
  private final Set<String> fieldValues;
  private final Map<String, String> suggestedItemMap;

  /**
   * Package-private, so only code in this package can build one. No argument is checked: a null
   * collection is stored, and the matching getter or toString then throws NullPointerException.
   */
  Suggestions(
          Set<String> titles,
          Set<String> logins,
          Set<String> urls,
          Set<String> fieldNames,
          Set<String> fieldValues,
          Map<String, String> suggestedItemMap) {
    this.titles = titles;
    this.logins = logins;
    this.urls = urls;
    this.fieldNames = fieldNames;
    this.fieldValues = fieldValues;
    this.suggestedItemMap = suggestedItemMap;
  }

  /**
   * Each getter wraps the stored set in a new unmodifiable view on every call, so callers can read
   * but not add or remove.
   */
  public Set<String> getTitles() {
    return Collections.unmodifiableSet(titles);
  }

  public Set<String> getLogins() {
    return Collections.unmodifiableSet(logins);
  }

  public Set<String> getUrls() {
    return Collections.unmodifiableSet(urls);
  }

  public Set<String> getFieldNames() {
    return Collections.unmodifiableSet(fieldNames);
  }

  public Set<String> getFieldValues() {
    return Collections.unmodifiableSet(fieldValues);
  }

  public Map<String, String> getSuggestedItemMap() {
    return Collections.unmodifiableMap(suggestedItemMap);
  }

  /**
   * Reports counts only, never contents, and labels the urls set as "links".
   */
  @Override
  public String toString() {
    return "titles: " + titles.size()
            + "\n logins: " + logins.size()
            + "\n links: " + urls.size()
            + "\n field names: " + fieldNames.size()
            + "\n field values: " + fieldValues.size()
            + "\n suggested map: " + suggestedItemMap.size();
  }

}
