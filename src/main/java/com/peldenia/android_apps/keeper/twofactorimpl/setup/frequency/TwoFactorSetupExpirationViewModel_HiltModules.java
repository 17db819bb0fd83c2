/*
 * Holds two Dagger modules that register TwoFactorSetupExpirationViewModel with Hilt. BindsModule
 * enters the view model into a ViewModel map under its fully qualified class name. KeyModule adds
 * that same name to a set of strings.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorSetupExpirationViewModel_HiltModules {
  private TwoFactorSetupExpirationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel")
    public abstract ViewModel binds(TwoFactorSetupExpirationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The map entry and this set entry only correspond while this string equals the @StringKey
      // on binds() above.
      return "com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel";
    }
  }
}
