/*
 * Registers TwoFactorOnDeviceViewModel with Dagger in two ways. BindsModule puts it into a map of
 * ViewModel bindings under its class name, and KeyModule adds that same class name to a set of
 * strings.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorOnDeviceViewModel_HiltModules {
  private TwoFactorOnDeviceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel")
    public abstract ViewModel binds(TwoFactorOnDeviceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel";
    }
  }
}
