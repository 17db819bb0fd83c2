/*
 * Holds two Dagger modules that register CreatePublicKeyCredentialViewModel under its fully
 * qualified class name. KeyModule adds that name to a set of strings, and BindsModule puts the
 * view model into a map of ViewModel keyed by the same string.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreatePublicKeyCredentialViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class as a namespace only.
   */
  private CreatePublicKeyCredentialViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the StringKey below character for character. Otherwise the key set
      // and the ViewModel map would name different entries.
      return "com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel")
    public abstract ViewModel binds(CreatePublicKeyCredentialViewModel vm);
  }
}
