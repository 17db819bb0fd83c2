package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory$ApiCreatorImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesApiCreatorFactory implements Factory<DeleteProcessor.ApiCreator> {
  /**
   * Exposes the concrete DeleteFactory$ApiCreatorImpl as the DeleteProcessor.ApiCreator interface;
   * a null result from the module throws NullPointerException.
   */
  public static DeleteProcessor.ApiCreator provideApiCreator(SubfolderModule instance, DeleteFactory$ApiCreatorImpl apiCreator) {
    return Preconditions.checkNotNullFromProvides(instance.providesApiCreator(apiCreator));
  }
}
