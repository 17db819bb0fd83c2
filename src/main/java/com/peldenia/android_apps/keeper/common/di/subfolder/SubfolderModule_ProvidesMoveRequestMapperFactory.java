/*
 * Provides MoveProcessor.MoveRequestMapper from a MoveRequestMapperImpl via
 * SubfolderModule.providesMoveRequestMapper. The module and mapperProvider are stored at
 * construction. Each get() resolves the mapper, passes it to the module, and has the result
 * checked for null before returning it.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestMapperImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesMoveRequestMapperFactory implements Factory<MoveProcessor.MoveRequestMapper> {
  private final SubfolderModule module;

  private final Provider<MoveRequestMapperImpl> mapperProvider;

  public SubfolderModule_ProvidesMoveRequestMapperFactory(SubfolderModule module, Provider<MoveRequestMapperImpl> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public MoveProcessor.MoveRequestMapper get() {
    // If mapperProvider.get() throws, the module method is never reached and the exception leaves
    // get() unchanged.
    return providesMoveRequestMapper(module, mapperProvider.get());
  }

  public static SubfolderModule_ProvidesMoveRequestMapperFactory create(SubfolderModule module, Provider<MoveRequestMapperImpl> mapperProvider) {
    // create() is equivalent to calling the public constructor and adds no checks.
    return new SubfolderModule_ProvidesMoveRequestMapperFactory(module, mapperProvider);
  }

  public static MoveProcessor.MoveRequestMapper providesMoveRequestMapper(SubfolderModule instance, MoveRequestMapperImpl mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesMoveRequestMapper(mapper));
  }
}
