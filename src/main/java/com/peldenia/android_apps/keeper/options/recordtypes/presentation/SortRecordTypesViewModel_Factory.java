/*
 * Creates SortRecordTypesViewModel instances for Dagger from two providers, one for a
 * CoroutineContextProvider and one for SortedRecordTemplates. get() resolves both and passes them
 * to newInstance. create() only wraps the given providers in a new factory. newInstance calls the
 * constructor with ready instances and uses no provider.
 */
package com.peldenia.android_apps.keeper.options.recordtypes.presentation;

import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortRecordTypesViewModel_Factory implements Factory<SortRecordTypesViewModel> {
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<SortedRecordTemplates> sortedRecordTemplatesProvider;

  public SortRecordTypesViewModel_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider) {
    this.contextProvider = contextProvider;
    this.sortedRecordTemplatesProvider = sortedRecordTemplatesProvider;
  }

  @Override
  public SortRecordTypesViewModel get() {
    // Both providers are queried on each call, in constructor order, so every view model receives
    // whatever instances they yield at that moment and nothing is cached here.
    return newInstance(contextProvider.get(), sortedRecordTemplatesProvider.get());
  }

  public static SortRecordTypesViewModel_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider) {
    return new SortRecordTypesViewModel_Factory(contextProvider, sortedRecordTemplatesProvider);
  }

  public static SortRecordTypesViewModel newInstance(CoroutineContextProvider contextProvider,
      SortedRecordTemplates sortedRecordTemplates) {
    return new SortRecordTypesViewModel(contextProvider, sortedRecordTemplates);
  }
}
