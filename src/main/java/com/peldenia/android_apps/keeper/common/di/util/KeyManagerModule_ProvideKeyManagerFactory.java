/*
 * Supplies the KeyManager by calling the module's provideKeyManager on every get(). No instance is
 * cached here.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.common.util.KeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class KeyManagerModule_ProvideKeyManagerFactory implements Factory<KeyManager> {
  private final KeyManagerModule module;

  public KeyManagerModule_ProvideKeyManagerFactory(KeyManagerModule module) {
    this.module = module;
  }

  @Override
  public KeyManager get() {
    return provideKeyManager(module);
  }

  public static KeyManagerModule_ProvideKeyManagerFactory create(KeyManagerModule module) {
    return new KeyManagerModule_ProvideKeyManagerFactory(module);
  }

  public static KeyManager provideKeyManager(KeyManagerModule instance) {
    // checkNotNullFromProvides turns a null KeyManager into a NullPointerException, so a
    // KeyManager obtained through this path is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideKeyManager());
  }
}
