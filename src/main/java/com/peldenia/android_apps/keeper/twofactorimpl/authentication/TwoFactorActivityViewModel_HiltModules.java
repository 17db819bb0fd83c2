/*
 * Registers TwoFactorActivityViewModel in a ViewModel map and adds the same class name to a string
 * set, so both use one identical key.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorActivityViewModel_HiltModules {
  private TwoFactorActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay equal to the string KeyModule.provide() returns, since both spell the
     * same fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel")
    public abstract ViewModel binds(TwoFactorActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel";
    }
  }
}
