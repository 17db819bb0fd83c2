/*
 * Provides RecordAddApi by handing a KeeperJsonRestApi, resolved from its provider on each get(),
 * to RecordModule.INSTANCE.provideFilesAddApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordModule_ProvideFilesAddApiFactory implements Factory<RecordAddApi> {
  /**
   * Unlike most factories in this package, the input here is the general JSON REST api rather than
   * a concrete implementation of the returned interface.
   */
  private final Provider<KeeperJsonRestApi> apiProvider;

  public RecordModule_ProvideFilesAddApiFactory(Provider<KeeperJsonRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RecordAddApi get() {
    return provideFilesAddApi(apiProvider.get());
  }

  public static RecordModule_ProvideFilesAddApiFactory create(
      Provider<KeeperJsonRestApi> apiProvider) {
    return new RecordModule_ProvideFilesAddApiFactory(apiProvider);
  }

  /**
   * A null from the module raises a NullPointerException.
   */
  public static RecordAddApi provideFilesAddApi(KeeperJsonRestApi api) {
    return Preconditions.checkNotNullFromProvides(RecordModule.INSTANCE.provideFilesAddApi(api));
  }
}
