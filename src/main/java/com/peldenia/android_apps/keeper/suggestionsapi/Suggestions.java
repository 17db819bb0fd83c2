/*
 * Holds the suggestion values gathered for record fields: ten string sets, one per Type, and one
 * string-to-string map. Instances come from the constructor or from EMPTY. Getters hand out
 * read-only views over the stored collections, which the constructor keeps as passed without
 * copying, so later changes to the caller's originals show through.
 */
package com.peldenia.android_apps.keeper.suggestionsapi;

import java.util.Map;
import java.util.Set;

import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static java.util.Collections.unmodifiableMap;
import static java.util.Collections.unmodifiableSet;

public final class Suggestions {

  /**
   * Which of the suggestion sets a field draws from.
   */
  public enum Type {
    /**
     * Names exactly the ten sets; suggestedItemMap has no entry here.
     */
    Titles, Logins, Urls, FieldNames, FieldValues, v3TextNames, v3TextValues, v3Emails, v3HiddenNames, v3HiddenValues
  }

  /**
   * Shared instance with every collection empty; its arguments follow the constructor's order,
   * where the map comes sixth.
   */
  public static final Suggestions EMPTY = new Suggestions(
          emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptyMap(),
          emptySet(), emptySet(), emptySet(), emptySet(), emptySet());
  private final Set<String> titles;
  private final Set<String> logins;
  private final Set<String> urls;
  private final Set<String> fieldNames;
  private final Set<String> fieldValues;
  private final Set<String> v3TextNames;
  private final Set<String> v3TextValues;
  private final Set<String> v3Emails;
  private final Set<String> v3HiddenNames;
  private final Set<String> v3HiddenValues;
  private final Map<String, String> suggestedItemMap;

  /**
   * Argument order differs from field order: the map comes sixth, between fieldValues and
   * v3TextNames. No argument is null-checked, and a null makes the matching getter, isEmpty or
   * toString throw.
   */
  public Suggestions(Set<String> titles, Set<String> logins, Set<String> urls, Set<String> fieldNames,
                     Set<String> fieldValues, Map<String, String> suggestedItemMap,
                     Set<String> v3TextNames, Set<String> v3TextValues, Set<String> v3Emails,
                     Set<String> v3HiddenNames, Set<String> v3HiddenValues) {
    this.titles = titles;
    this.logins = logins;
    this.urls = urls;
    this.fieldNames = fieldNames;
    this.fieldValues = fieldValues;
    this.suggestedItemMap = suggestedItemMap;
    this.v3TextNames = v3TextNames;
    this.v3TextValues = v3TextValues;
    this.v3Emails = v3Emails;
    this.v3HiddenNames = v3HiddenNames;
    this.v3HiddenValues = v3HiddenValues;
  }

  /**
   * Returns a read-only view: callers cannot add or remove through it, but it reflects later
   * changes to the set passed in.
   */
  public Set<String> getTitles() {
    return unmodifiableSet(titles);
  }

  public Set<String> getLogins() {
    return unmodifiableSet(logins);
  }

  public Set<String> getUrls() {
    return unmodifiableSet(urls);
  }

  public Set<String> getFieldNames() {
    return unmodifiableSet(fieldNames);
  }

  public Set<String> getFieldValues() {
    return unmodifiableSet(fieldValues);
  }

  public Set<String> getV3TextNames() {
    return unmodifiableSet(v3TextNames);
  }

  public Set<String> getV3TextValues() {
    return unmodifiableSet(v3TextValues);
  }

  public Set<String> getV3Emails() {
    return unmodifiableSet(v3Emails);
  }

  public Set<String> getV3HiddenNames() {
    return unmodifiableSet(v3HiddenNames);
  }

  public Set<String> getV3HiddenValues() {
    return unmodifiableSet(v3HiddenValues);
  }

  public Map<String, String> getSuggestedItemMap() {
    return unmodifiableMap(suggestedItemMap);
  }

  /**
   * True only when all ten sets are empty; the map is not checked, so an instance with only map
   * entries still reports empty.
   */
  public boolean isEmpty() {
    return titles.isEmpty() && logins.isEmpty() &&
            urls.isEmpty() && fieldNames.isEmpty() && fieldValues.isEmpty() &&
            v3TextNames.isEmpty() && v3TextValues.isEmpty() && v3Emails.isEmpty() &&
            v3HiddenNames.isEmpty() && v3HiddenValues.isEmpty();
  }

  @Override
  public String toString() {
    // Reports sizes only, never values, and labels urls as "links". Example: with two titles and
    // nothing else, the text starts "titles: 2" and every other count is 0.
    return "titles: " + titles.size() + "\n logins: " +
            logins.size() + "\n links: " + urls.size() + "\n field names: " + fieldNames.size() +
            "\n field values: " + fieldValues.size() + "\n suggested map: " +
            suggestedItemMap.size() + "\n v3TextNames: " + v3TextNames.size() +
            "\n v3TextValues: " + v3TextValues.size() +
            "\n v3Emails: " + v3Emails.size() +
            "\n v3HiddenNames: " + v3HiddenNames.size() +
            "\n v3HiddenValues: " + v3HiddenValues.size();
  }
}
