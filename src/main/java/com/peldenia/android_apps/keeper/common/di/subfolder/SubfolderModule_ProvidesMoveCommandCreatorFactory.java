/*
 * Binds MoveProcessor.MoveCommandCreator to whatever SubfolderModule.providesMoveCommandCreator
 * returns for a MoveCommandCreatorImpl. get() is the only path that touches the module. It
 * resolves the implementation from commandCreatorProvider, then calls the static
 * providesMoveCommandCreator, which wraps the module call in a non-null check.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveCommandCreatorImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesMoveCommandCreatorFactory implements Factory<MoveProcessor.MoveCommandCreator> {
  private final SubfolderModule module;

  private final Provider<MoveCommandCreatorImpl> commandCreatorProvider;

  public SubfolderModule_ProvidesMoveCommandCreatorFactory(SubfolderModule module, Provider<MoveCommandCreatorImpl> commandCreatorProvider) {
    this.module = module;
    this.commandCreatorProvider = commandCreatorProvider;
  }

  @Override
  public MoveProcessor.MoveCommandCreator get() {
    // One call to get() yields one call to the module method, and nothing is cached here.
    return providesMoveCommandCreator(module, commandCreatorProvider.get());
  }

  public static SubfolderModule_ProvidesMoveCommandCreatorFactory create(SubfolderModule module, Provider<MoveCommandCreatorImpl> commandCreatorProvider) {
    return new SubfolderModule_ProvidesMoveCommandCreatorFactory(module, commandCreatorProvider);
  }

  /**
   * Static and stateless, so it can run without a factory object; any exception thrown by the
   * module method propagates unchanged.
   */
  public static MoveProcessor.MoveCommandCreator providesMoveCommandCreator(SubfolderModule instance, MoveCommandCreatorImpl commandCreator) {
    return Preconditions.checkNotNullFromProvides(instance.providesMoveCommandCreator(commandCreator));
  }
}
