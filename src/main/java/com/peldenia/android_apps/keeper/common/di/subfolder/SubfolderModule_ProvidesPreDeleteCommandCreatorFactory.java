/*
 * Exposes DeleteCommandCreatorImpl as DeleteProcessor.PreDeleteCommandCreator; the implementation
 * type and the interface name differ, and SubfolderModule.providesPreDeleteCommandCreator is where
 * the two are joined. Each get() resolves the implementation from commandCreatorProvider. It then
 * passes it through the static providesPreDeleteCommandCreator, which checks the module's result
 * for null.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteCommandCreatorImpl;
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
public final class SubfolderModule_ProvidesPreDeleteCommandCreatorFactory implements Factory<DeleteProcessor.PreDeleteCommandCreator> {
  private final SubfolderModule module;

  /**
   * Typed to DeleteCommandCreatorImpl, so changing which class backs PreDeleteCommandCreator means
   * changing this provider's type and the module method's parameter together.
   */
  private final Provider<DeleteCommandCreatorImpl> commandCreatorProvider;

  public SubfolderModule_ProvidesPreDeleteCommandCreatorFactory(SubfolderModule module, Provider<DeleteCommandCreatorImpl> commandCreatorProvider) {
    this.module = module;
    this.commandCreatorProvider = commandCreatorProvider;
  }

  @Override
  public DeleteProcessor.PreDeleteCommandCreator get() {
    return providesPreDeleteCommandCreator(module, commandCreatorProvider.get());
  }

  public static SubfolderModule_ProvidesPreDeleteCommandCreatorFactory create(SubfolderModule module, Provider<DeleteCommandCreatorImpl> commandCreatorProvider) {
    return new SubfolderModule_ProvidesPreDeleteCommandCreatorFactory(module, commandCreatorProvider);
  }

  public static DeleteProcessor.PreDeleteCommandCreator providesPreDeleteCommandCreator(SubfolderModule instance, DeleteCommandCreatorImpl commandCreator) {
    // Returns the module's value unchanged once it is confirmed non-null.
    return Preconditions.checkNotNullFromProvides(instance.providesPreDeleteCommandCreator(commandCreator));
  }
}
