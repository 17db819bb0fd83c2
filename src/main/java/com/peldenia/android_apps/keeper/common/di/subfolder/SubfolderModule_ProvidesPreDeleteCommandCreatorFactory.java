package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteCommandCreatorImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesPreDeleteCommandCreatorFactory implements Factory<DeleteProcessor.PreDeleteCommandCreator> {
  /**
   * The parameter is DeleteCommandCreatorImpl, yet the result is typed PreDeleteCommandCreator;
   * the module method decides how one becomes the other.
   */
  public static DeleteProcessor.PreDeleteCommandCreator providePreDeleteCommandCreator(
      SubfolderModule instance, DeleteCommandCreatorImpl commandCreator) {
    // A null result is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPreDeleteCommandCreator(commandCreator));
  }
}
