/*
 * Registers GetPasswordViewModel with Hilt's view model lookup. BindsModule puts the instance into
 * a map keyed by a string. KeyModule adds the same string to a set of known keys.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GetPasswordViewModel_HiltModules {
  private GetPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay identical to the string KeyModule.provide returns. If the class is
     * renamed or moved, update both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel")
    public abstract ViewModel binds(GetPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel";
    }
  }
}
