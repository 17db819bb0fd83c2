/*
 * Builds the SubfolderDao by handing an application Context and a SubfolderDbMapper to
 * SubfolderModule.providesSubfolderDao. It is the only factory in this package with two
 * dependencies. get() resolves both from their providers, then the static providesSubfolderDao
 * calls the module and rejects a null result.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDao;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDbMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SubfolderModule_ProvidesSubfolderDaoFactory implements Factory<SubfolderDao> {
  private final SubfolderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SubfolderDbMapper> mapperProvider;

  public SubfolderModule_ProvidesSubfolderDaoFactory(SubfolderModule module, Provider<Context> contextProvider, Provider<SubfolderDbMapper> mapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SubfolderDao get() {
    // Java evaluates arguments left to right, so the Context is resolved before the mapper; if
    // contextProvider throws, mapperProvider is never called.
    return providesSubfolderDao(module, contextProvider.get(), mapperProvider.get());
  }

  public static SubfolderModule_ProvidesSubfolderDaoFactory create(SubfolderModule module, Provider<Context> contextProvider, Provider<SubfolderDbMapper> mapperProvider) {
    return new SubfolderModule_ProvidesSubfolderDaoFactory(module, contextProvider, mapperProvider);
  }

  public static SubfolderDao providesSubfolderDao(SubfolderModule instance, Context context, SubfolderDbMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesSubfolderDao(context, mapper));
  }
}
