package com.peldenia.android_apps.keeper.common.di.encryption;

import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class EncryptionModule_ProvidesAppClientKeyFactory implements Factory<AppClientKey> {
  /**
   * Returns the key holder the module reaches through getInstance(); a null result throws here.
   */
  public static AppClientKey providesAppClientKey(EncryptionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppClientKey());
  }
}
