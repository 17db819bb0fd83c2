/*
 * Exposes the module's Zxcvbn provision as a static call, marked by its metadata as
 * singleton-scoped.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi.di;

import com.nulabinc.zxcvbn.Zxcvbn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class PasswordConfigModule_ProvidesZxcvbnFactory implements Factory<Zxcvbn> {
  /**
   * Calls providesZxcvbn on the given module and throws if the result is null, so callers never
   * receive a null Zxcvbn.
   */
  public static Zxcvbn proxyProvidesZxcvbn(PasswordConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesZxcvbn());
  }
}
