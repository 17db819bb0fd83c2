/*
 * Supplies a new HelpViewModel on each get(). It pulls a coroutine context provider, a HelpUseCase
 * and a ResourceProvider from their providers and passes them to the constructor through
 * newInstance.
 */
package com.peldenia.android_apps.keeper.account.help;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  /**
   * Despite its name, this supplies a CoroutineContextProvider, not an Android Context.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<HelpUseCase> useCaseProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public HelpViewModel_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<HelpUseCase> useCaseProvider, Provider<ResourceProvider> resourceProvider) {
    this.contextProvider = contextProvider;
    this.useCaseProvider = useCaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public HelpViewModel get() {
    // All three providers are queried on each call, so every view model receives its dependencies
    // at construction time.
    return newInstance(contextProvider.get(), useCaseProvider.get(), resourceProvider.get());
  }

  public static HelpViewModel_Factory create(
      Provider<CoroutineContextProvider> contextProvider, Provider<HelpUseCase> useCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new HelpViewModel_Factory(contextProvider, useCaseProvider, resourceProvider);
  }

  public static HelpViewModel newInstance(CoroutineContextProvider contextProvider,
      HelpUseCase useCase, ResourceProvider resourceProvider) {
    return new HelpViewModel(contextProvider, useCase, resourceProvider);
  }
}
