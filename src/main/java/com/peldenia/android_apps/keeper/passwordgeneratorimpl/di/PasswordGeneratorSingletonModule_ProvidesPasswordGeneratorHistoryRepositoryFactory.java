/*
 * Maps a PasswordGeneratorHistoryRepositoryImpl to the PasswordGeneratorHistoryRepository
 * interface by calling the module's providesPasswordGeneratorHistoryRepository. A null result
 * raises an exception rather than being injected.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.di;

import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.PasswordGeneratorHistoryRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class PasswordGeneratorSingletonModule_ProvidesPasswordGeneratorHistoryRepositoryFactory implements Factory<PasswordGeneratorHistoryRepository> {
  /**
   * Both arguments come from the caller, and the module decides whether the same impl or another
   * object is returned.
   */
  public static PasswordGeneratorHistoryRepository providesPasswordGeneratorHistoryRepository(
      PasswordGeneratorSingletonModule module, PasswordGeneratorHistoryRepositoryImpl impl) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException, so
    // repository users can count on a non-null value.
    return Preconditions.checkNotNullFromProvides(module.providesPasswordGeneratorHistoryRepository(impl));
  }
}
