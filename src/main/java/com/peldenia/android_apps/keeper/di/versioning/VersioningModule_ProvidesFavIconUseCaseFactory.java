/*
 * Provides a GetFaviconsUseCase by passing an application Context to the module's
 * providesFavIconUseCase method. get resolves the context provider on each call and hands the
 * context, with the module, to the static helper.
 */
package com.peldenia.android_apps.keeper.di.versioning;

import android.content.Context;

import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersioningModule_ProvidesFavIconUseCaseFactory implements Factory<GetFaviconsUseCase> {
  private final VersioningModule module;

  private final Provider<Context> applicationProvider;

  public VersioningModule_ProvidesFavIconUseCaseFactory(VersioningModule module,
      Provider<Context> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GetFaviconsUseCase get() {
    return providesFavIconUseCase(module, applicationProvider.get());
  }

  public static VersioningModule_ProvidesFavIconUseCaseFactory create(VersioningModule module,
      Provider<Context> applicationProvider) {
    return new VersioningModule_ProvidesFavIconUseCaseFactory(module, applicationProvider);
  }

  public static GetFaviconsUseCase providesFavIconUseCase(VersioningModule instance,
      Context application) {
    // Unlike the other factories here, this one returns the module's result as it is, with no null
    // check, so a null from the module reaches the consumer unchanged.
    return instance.providesFavIconUseCase(application);
  }
}
