/*
 * Supplies TransitionKeyBuilder.TransitionKeyEncrypterProvider by passing a
 * DefaultTransitionKeyEncrypterProvider through
 * SubfolderModule.providesTransitionKeyEncrypterProvider. Like the other factories in this
 * package, it keeps only the module and one Provider and resolves the dependency in each get(). It
 * returns the module's result after a null check.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.DefaultTransitionKeyEncrypterProvider;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.TransitionKeyBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesTransitionKeyEncrypterProviderFactory implements Factory<TransitionKeyBuilder.TransitionKeyEncrypterProvider> {
  private final SubfolderModule module;

  /**
   * A Provider of a type whose own name ends in Provider: calling get() on it yields a
   * DefaultTransitionKeyEncrypterProvider object, not an encrypter.
   */
  private final Provider<DefaultTransitionKeyEncrypterProvider> transitionKeyEncrypterProviderProvider;

  public SubfolderModule_ProvidesTransitionKeyEncrypterProviderFactory(SubfolderModule module, Provider<DefaultTransitionKeyEncrypterProvider> transitionKeyEncrypterProviderProvider) {
    this.module = module;
    this.transitionKeyEncrypterProviderProvider = transitionKeyEncrypterProviderProvider;
  }

  @Override
  public TransitionKeyBuilder.TransitionKeyEncrypterProvider get() {
    // The resolved DefaultTransitionKeyEncrypterProvider is passed straight to the module, and
    // this method calls nothing on it.
    return providesTransitionKeyEncrypterProvider(module, transitionKeyEncrypterProviderProvider.get());
  }

  public static SubfolderModule_ProvidesTransitionKeyEncrypterProviderFactory create(SubfolderModule module, Provider<DefaultTransitionKeyEncrypterProvider> transitionKeyEncrypterProviderProvider) {
    return new SubfolderModule_ProvidesTransitionKeyEncrypterProviderFactory(module, transitionKeyEncrypterProviderProvider);
  }

  public static TransitionKeyBuilder.TransitionKeyEncrypterProvider providesTransitionKeyEncrypterProvider(SubfolderModule instance, DefaultTransitionKeyEncrypterProvider transitionKeyEncrypterProvider) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesTransitionKeyEncrypterProvider(transitionKeyEncrypterProvider));
  }
}
