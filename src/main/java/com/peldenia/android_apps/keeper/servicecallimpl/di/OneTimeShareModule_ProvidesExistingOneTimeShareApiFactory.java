/*
 * Supplies ExistingOneTimeShareApi by resolving an ExistingOneTimeShareApiDefault and passing it
 * to OneTimeShareModule.INSTANCE.providesExistingOneTimeShareApi, the same module that backs the
 * add-share binding. Resolution is lazy: the provider is invoked only inside get(), never at
 * construction.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi;
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.ExistingOneTimeShareApiDefault;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory implements Factory<ExistingOneTimeShareApi> {
  private final Provider<ExistingOneTimeShareApiDefault> existingOneTimeShareApiProvider;

  /**
   * Stores the provider only, so constructing the factory triggers no dependency resolution.
   */
  public OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory(
      Provider<ExistingOneTimeShareApiDefault> existingOneTimeShareApiProvider) {
    this.existingOneTimeShareApiProvider = existingOneTimeShareApiProvider;
  }

  @Override
  public ExistingOneTimeShareApi get() {
    return providesExistingOneTimeShareApi(existingOneTimeShareApiProvider.get());
  }

  public static OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory create(
      Provider<ExistingOneTimeShareApiDefault> existingOneTimeShareApiProvider) {
    return new OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory(existingOneTimeShareApiProvider);
  }

  /**
   * Can be called without a factory instance when the concrete object is already available. A null
   * result from the module raises a NullPointerException.
   */
  public static ExistingOneTimeShareApi providesExistingOneTimeShareApi(
      ExistingOneTimeShareApiDefault existingOneTimeShareApiDefault) {
    return Preconditions.checkNotNullFromProvides(OneTimeShareModule.INSTANCE.providesExistingOneTimeShareApi(existingOneTimeShareApiDefault));
  }
}
