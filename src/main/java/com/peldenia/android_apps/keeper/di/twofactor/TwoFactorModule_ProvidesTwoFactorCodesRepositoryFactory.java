/*
 * Supplies a TwoFactorCodesRepository that the module builds from a TwoFactorCodesMapper and a
 * TwoFactorCodesDataSource. get asks the mapper provider and then the data source provider, passes
 * both with the module to the static helper, and returns the null-checked result. Nothing is
 * resolved in the constructor or in create, and every lookup happens during a get call.
 */
package com.peldenia.android_apps.keeper.di.twofactor;

import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesDataSource;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory implements Factory<TwoFactorCodesRepository> {
  private final TwoFactorModule module;

  /**
   * Source of the mapper handed to the module, queried once per get.
   */
  private final Provider<TwoFactorCodesMapper> twoFactorCodesMapperProvider;

  /**
   * Source of the data source handed to the module, queried after the mapper on each get.
   */
  private final Provider<TwoFactorCodesDataSource> twoFactorCodesDataSourceProvider;

  public TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory(TwoFactorModule module,
      Provider<TwoFactorCodesMapper> twoFactorCodesMapperProvider,
      Provider<TwoFactorCodesDataSource> twoFactorCodesDataSourceProvider) {
    this.module = module;
    this.twoFactorCodesMapperProvider = twoFactorCodesMapperProvider;
    this.twoFactorCodesDataSourceProvider = twoFactorCodesDataSourceProvider;
  }

  @Override
  public TwoFactorCodesRepository get() {
    return providesTwoFactorCodesRepository(module, twoFactorCodesMapperProvider.get(), twoFactorCodesDataSourceProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory create(
      TwoFactorModule module, Provider<TwoFactorCodesMapper> twoFactorCodesMapperProvider,
      Provider<TwoFactorCodesDataSource> twoFactorCodesDataSourceProvider) {
    return new TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory(module, twoFactorCodesMapperProvider, twoFactorCodesDataSourceProvider);
  }

  public static TwoFactorCodesRepository providesTwoFactorCodesRepository(TwoFactorModule instance,
      TwoFactorCodesMapper twoFactorCodesMapper, TwoFactorCodesDataSource twoFactorCodesDataSource) {
    // A null from the module raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorCodesRepository(twoFactorCodesMapper, twoFactorCodesDataSource));
  }
}
