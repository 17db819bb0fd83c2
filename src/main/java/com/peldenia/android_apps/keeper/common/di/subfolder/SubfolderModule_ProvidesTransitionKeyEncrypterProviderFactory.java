package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.DefaultTransitionKeyEncrypterProvider;
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.TransitionKeyBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesTransitionKeyEncrypterProviderFactory implements Factory<TransitionKeyBuilder.TransitionKeyEncrypterProvider> {
  /**
   * Supplies TransitionKeyBuilder's encrypter provider from DefaultTransitionKeyEncrypterProvider;
   * the binding is unscoped, so providesTransitionKeyEncrypterProvider runs on every call.
   */
  public static TransitionKeyBuilder.TransitionKeyEncrypterProvider provideTransitionKeyEncrypterProvider(
      SubfolderModule instance, DefaultTransitionKeyEncrypterProvider transitionKeyEncrypterProvider) {
    // A null return throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesTransitionKeyEncrypterProvider(transitionKeyEncrypterProvider));
  }
}
