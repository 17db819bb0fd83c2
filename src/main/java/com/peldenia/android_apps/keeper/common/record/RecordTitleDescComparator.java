/*
 * Orders records by title from Z to A, ignoring case, by swapping the operands of the ascending
 * comparison.
 */
package com.peldenia.android_apps.keeper.common.record;

import java.util.Comparator;

public class RecordTitleDescComparator implements Comparator<Record> {
  @Override
  public int compare(Record record1, Record record2) {
    return record2.getTitle().compareToIgnoreCase(record1.getTitle());
  }
}
