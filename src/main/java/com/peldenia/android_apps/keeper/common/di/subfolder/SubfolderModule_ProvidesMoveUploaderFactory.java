package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveUploaderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesMoveUploaderFactory implements Factory<MoveProcessor.MoveUploader> {
  /**
   * Binds MoveUploaderImpl to MoveProcessor.MoveUploader; a null module instance throws before any
   * delegation.
   */
  public static MoveProcessor.MoveUploader provideMoveUploader(SubfolderModule instance,
      MoveUploaderImpl uploader) {
    // checkNotNullFromProvides turns a null result into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesMoveUploader(uploader));
  }
}
