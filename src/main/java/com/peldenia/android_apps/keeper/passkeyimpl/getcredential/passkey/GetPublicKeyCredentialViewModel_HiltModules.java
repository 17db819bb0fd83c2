/*
 * Registers GetPublicKeyCredentialViewModel through two Dagger modules. BindsModule puts the view
 * model into a ViewModel map, and KeyModule adds a string to a string set. Both use the same fully
 * qualified class name as the key.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GetPublicKeyCredentialViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being instantiated. It only groups the two
   * nested modules.
   */
  private GetPublicKeyCredentialViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel")
    public abstract ViewModel binds(GetPublicKeyCredentialViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel";
    }
  }
}
