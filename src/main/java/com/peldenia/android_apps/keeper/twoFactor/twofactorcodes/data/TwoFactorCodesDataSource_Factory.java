/*
 * Builds TwoFactorCodesDataSource objects for Dagger. The factory keeps two providers, and each
 * get() pulls a RecordDaoFacade and a TwoFactorCodesMapper from them and passes both to the data
 * source's constructor through newInstance.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TwoFactorCodesDataSource_Factory implements Factory<TwoFactorCodesDataSource> {
  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<TwoFactorCodesMapper> twoFactorCodesMapperProvider;

  public TwoFactorCodesDataSource_Factory(
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<TwoFactorCodesMapper> twoFactorCodesMapperProvider) {
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.twoFactorCodesMapperProvider = twoFactorCodesMapperProvider;
  }

  @Override
  public TwoFactorCodesDataSource get() {
    // Both providers are queried on every call and nothing is cached here, so whether callers
    // share one instance depends on how the providers are scoped.
    return newInstance(recordDaoFacadeProvider.get(), twoFactorCodesMapperProvider.get());
  }

  public static TwoFactorCodesDataSource_Factory create(
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<TwoFactorCodesMapper> twoFactorCodesMapperProvider) {
    return new TwoFactorCodesDataSource_Factory(recordDaoFacadeProvider, twoFactorCodesMapperProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the data source directly.
   */
  public static TwoFactorCodesDataSource newInstance(RecordDaoFacade recordDaoFacade,
      TwoFactorCodesMapper twoFactorCodesMapper) {
    return new TwoFactorCodesDataSource(recordDaoFacade, twoFactorCodesMapper);
  }
}
