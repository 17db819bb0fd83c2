/*
 * Supplies MoveProcessor.MoveUploader by routing a MoveUploaderImpl through
 * SubfolderModule.providesMoveUploader. get() resolves the uploader from uploaderProvider on every
 * call. It returns the module's result after Preconditions confirms it is not null.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveUploaderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesMoveUploaderFactory implements Factory<MoveProcessor.MoveUploader> {
  private final SubfolderModule module;

  /**
   * Dereferenced only inside get(), so a null here surfaces as a NullPointerException on first use
   * rather than at construction.
   */
  private final Provider<MoveUploaderImpl> uploaderProvider;

  public SubfolderModule_ProvidesMoveUploaderFactory(SubfolderModule module, Provider<MoveUploaderImpl> uploaderProvider) {
    this.module = module;
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public MoveProcessor.MoveUploader get() {
    return providesMoveUploader(module, uploaderProvider.get());
  }

  public static SubfolderModule_ProvidesMoveUploaderFactory create(SubfolderModule module, Provider<MoveUploaderImpl> uploaderProvider) {
    return new SubfolderModule_ProvidesMoveUploaderFactory(module, uploaderProvider);
  }

  public static MoveProcessor.MoveUploader providesMoveUploader(SubfolderModule instance, MoveUploaderImpl uploader) {
    // The null check runs on the module's return value, not on the uploader argument passed in.
    return Preconditions.checkNotNullFromProvides(instance.providesMoveUploader(uploader));
  }
}
