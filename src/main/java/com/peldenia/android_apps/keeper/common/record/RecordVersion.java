/*
 * Maps record format versions to their stored integers; fromInt returns NONE for any value without
 * a constant, for example 5.
 */
package com.peldenia.android_apps.keeper.common.record;

public enum RecordVersion {
  NONE(0),
  EXTRA_UNSUPPORTED(1),
  EXTRA_SUPPORTED(2),
  TYPED_RECORD(3),
  FILE_RECORD(4),
  PAM_CONFIG(6);

  private int mValue;

  RecordVersion(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static RecordVersion fromInt(int val) {
    for (RecordVersion v : RecordVersion.values()) {
      if (v.getValue() == val) {
        return v;
      }
    }
    return RecordVersion.NONE;
  }
}
