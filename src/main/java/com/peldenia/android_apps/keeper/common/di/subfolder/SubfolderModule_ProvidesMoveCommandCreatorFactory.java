package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveCommandCreatorImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesMoveCommandCreatorFactory implements Factory<MoveProcessor.MoveCommandCreator> {
  /**
   * The returned MoveCommandCreator is whatever the module method yields for
   * MoveCommandCreatorImpl; this method adds only the null check.
   */
  public static MoveProcessor.MoveCommandCreator provideMoveCommandCreator(SubfolderModule instance,
      MoveCommandCreatorImpl commandCreator) {
    // Null results raise NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesMoveCommandCreator(commandCreator));
  }
}
