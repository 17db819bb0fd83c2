/*
 * Declares the single method Dagger calls to fill in a SortRecordTypesFragment's injected members.
 */
package com.peldenia.android_apps.keeper.options.recordtypes.presentation;

public interface SortRecordTypesFragment_GeneratedInjector {
  void injectSortRecordTypesFragment(SortRecordTypesFragment sortRecordTypesFragment);
}
