/*
 * Supplies the CloneCodeCache binding by passing an injected DefaultCloneCodeCache to
 * LoginModule.providesCloneCodeCache and returning its result.
 */
package com.peldenia.android_apps.keeper.login.di;

import com.peldenia.android_apps.keeper.login.cache.DefaultCloneCodeCache;
import com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class LoginModule_ProvidesCloneCodeCacheFactory implements Factory<CloneCodeCache> {
  public static CloneCodeCache proxyProvidesCloneCodeCache(LoginModule instance,
      DefaultCloneCodeCache defaultCloneCodeCache) {
    // A null from the module method fails here with a NullPointerException, not later at the place
    // the cache is used.
    return Preconditions.checkNotNullFromProvides(instance.providesCloneCodeCache(defaultCloneCodeCache));
  }
}
