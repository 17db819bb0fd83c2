/*
 * Registers TwoFactorDuoViewModel with Dagger. BindsModule adds the view model to a ViewModel map
 * under its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorDuoViewModel_HiltModules {
  private TwoFactorDuoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel")
    public abstract ViewModel binds(TwoFactorDuoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel";
    }
  }
}
