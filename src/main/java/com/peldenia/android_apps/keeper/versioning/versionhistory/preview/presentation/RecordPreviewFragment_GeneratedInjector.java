/*
 * Declares the one method Hilt's component implements to inject dependencies into a
 * RecordPreviewFragment.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

public interface RecordPreviewFragment_GeneratedInjector {
  void injectRecordPreviewFragment(RecordPreviewFragment recordPreviewFragment);
}
