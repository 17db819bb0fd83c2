/*
 * Holds a static helper that has FaviconImplDiModule turn a FaviconRepositoryFactoryImpl into the
 * FaviconRepositoryFactory binding. checkNotNullFromProvides throws when the module method returns
 * null, so callers either get a non-null factory or an exception.
 */
package com.peldenia.android_apps.keeper.faviconimpl.di;

import com.peldenia.android_apps.keeper.faviconapi.FaviconRepositoryFactory;
import com.peldenia.android_apps.keeper.faviconimpl.FaviconRepositoryFactoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class FaviconImplDiModule_ProvidesFaviconRepositoryFactoryFactory implements Factory<FaviconRepositoryFactory> {
  public static FaviconRepositoryFactory createFaviconRepositoryFactory(
      FaviconImplDiModule instance, FaviconRepositoryFactoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.providesFaviconRepositoryFactory(impl));
  }
}
