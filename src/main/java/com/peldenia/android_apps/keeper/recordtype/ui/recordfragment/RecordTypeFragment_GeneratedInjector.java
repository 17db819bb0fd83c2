/*
 * Declares the entry point that injects dependencies into a RecordTypeFragment.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment;

public interface RecordTypeFragment_GeneratedInjector {
  void injectRecordTypeFragment(RecordTypeFragment recordTypeFragment);
}
