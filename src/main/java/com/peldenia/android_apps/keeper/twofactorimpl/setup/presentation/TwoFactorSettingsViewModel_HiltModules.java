/*
 * Registers TwoFactorSettingsViewModel with Hilt's view model lookup under its fully qualified
 * class name. BindsModule puts the view model into a multibound ViewModel map keyed by that name,
 * and KeyModule adds the same name to a multibound string set.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorSettingsViewModel_HiltModules {
  private TwoFactorSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string KeyModule.provide() returns, since both name the
     * same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel")
    public abstract ViewModel binds(TwoFactorSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel";
    }
  }
}
