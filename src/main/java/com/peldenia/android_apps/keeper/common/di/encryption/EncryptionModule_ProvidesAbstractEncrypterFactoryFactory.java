package com.peldenia.android_apps.keeper.common.di.encryption;

import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class EncryptionModule_ProvidesAbstractEncrypterFactoryFactory implements Factory<AbstractEncrypterFactory> {
  /**
   * Exposes the module's encrypter factory under its abstract type; a null result throws here.
   */
  public static AbstractEncrypterFactory providesAbstractEncrypterFactory(EncryptionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAbstractEncrypterFactory());
  }
}
