package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestMapperImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesMoveRequestMapperFactory implements Factory<MoveProcessor.MoveRequestMapper> {
  /**
   * Resolves MoveProcessor.MoveRequestMapper through the module; no scope is declared, so each
   * call invokes providesMoveRequestMapper again.
   */
  public static MoveProcessor.MoveRequestMapper provideMoveRequestMapper(SubfolderModule instance,
      MoveRequestMapperImpl mapper) {
    // A null return throws NullPointerException rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.providesMoveRequestMapper(mapper));
  }
}
