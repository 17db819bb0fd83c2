/*
 * Builds a SuggestionsDataSource from an application Context and an HttpClientUtil by handing both
 * to the module's providesSuggestionsDataSource method. Each get resolves the two providers, the
 * context first, and then calls the static helper, which null-checks the module's result. The
 * constructor and create only store the module and the providers, so no dependency is resolved
 * until get runs.
 */
package com.peldenia.android_apps.keeper.di.suggestion;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProvidesSuggestionsDataSourceFactory implements Factory<SuggestionsDataSource> {
  private final SuggestionModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<HttpClientUtil> httpClientUtilProvider;

  public SuggestionModule_ProvidesSuggestionsDataSourceFactory(SuggestionModule module,
      Provider<Context> appContextProvider, Provider<HttpClientUtil> httpClientUtilProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.httpClientUtilProvider = httpClientUtilProvider;
  }

  @Override
  public SuggestionsDataSource get() {
    // Both dependencies are fetched from their providers on each call, and this factory keeps no
    // result between calls.
    return providesSuggestionsDataSource(module, appContextProvider.get(), httpClientUtilProvider.get());
  }

  public static SuggestionModule_ProvidesSuggestionsDataSourceFactory create(
      SuggestionModule module, Provider<Context> appContextProvider,
      Provider<HttpClientUtil> httpClientUtilProvider) {
    return new SuggestionModule_ProvidesSuggestionsDataSourceFactory(module, appContextProvider, httpClientUtilProvider);
  }

  public static SuggestionsDataSource providesSuggestionsDataSource(SuggestionModule instance,
      Context appContext, HttpClientUtil httpClientUtil) {
    // A null from the module ends in a NullPointerException here rather than reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesSuggestionsDataSource(appContext, httpClientUtil));
  }
}
