/*
 * Declares the one method Hilt's component implements to inject dependencies into a
 * TypedRecordPreviewFragment.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

public interface TypedRecordPreviewFragment_GeneratedInjector {
  void injectTypedRecordPreviewFragment(
      TypedRecordPreviewFragment typedRecordPreviewFragment);
}
