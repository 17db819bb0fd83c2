/*
 * Builds a DeleteProcessor.ApiCreator for injection. Each get() asks the provider for a
 * DeleteFactory.ApiCreatorImpl and hands it to SubfolderModule.providesApiCreator, and the result
 * is returned as the ApiCreator type. Module and provider are fixed at construction, and either
 * create() or the constructor produces an equivalent factory.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesApiCreatorFactory implements Factory<DeleteProcessor.ApiCreator> {
  private final SubfolderModule module;

  /**
   * Held as a Provider rather than an instance, so the ApiCreatorImpl is only obtained when get()
   * runs, not when the factory is built.
   */
  private final Provider<DeleteFactory.ApiCreatorImpl> apiCreatorProvider;

  public SubfolderModule_ProvidesApiCreatorFactory(SubfolderModule module, Provider<DeleteFactory.ApiCreatorImpl> apiCreatorProvider) {
    this.module = module;
    this.apiCreatorProvider = apiCreatorProvider;
  }

  @Override
  public DeleteProcessor.ApiCreator get() {
    // Every call repeats the delegation. Whether the same ApiCreatorImpl comes back each time
    // depends on how apiCreatorProvider is scoped.
    return providesApiCreator(module, apiCreatorProvider.get());
  }

  /**
   * Static construction entry point that simply wraps the constructor with the same two arguments.
   */
  public static SubfolderModule_ProvidesApiCreatorFactory create(SubfolderModule module, Provider<DeleteFactory.ApiCreatorImpl> apiCreatorProvider) {
    return new SubfolderModule_ProvidesApiCreatorFactory(module, apiCreatorProvider);
  }

  public static DeleteProcessor.ApiCreator providesApiCreator(SubfolderModule instance, DeleteFactory.ApiCreatorImpl apiCreator) {
    // Throws a NullPointerException if the module returns null, so callers of get() always receive
    // a non-null ApiCreator.
    return Preconditions.checkNotNullFromProvides(instance.providesApiCreator(apiCreator));
  }
}
