/*
 * Orders records by title from A to Z, ignoring case; a null title throws NullPointerException.
 */
package com.peldenia.android_apps.keeper.common.record;

import java.util.Comparator;

public class RecordTitleComparator implements Comparator<Record> {
  @Override
  public int compare(Record record1, Record record2) {
    return record1.getTitle().compareToIgnoreCase(record2.getTitle());
  }
}
