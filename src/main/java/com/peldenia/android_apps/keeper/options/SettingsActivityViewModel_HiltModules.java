/*
 * Registers SettingsActivityViewModel in Dagger multibindings: BindsModule maps the class name to
 * the view model, and KeyModule adds that same name to a set of strings.
 */
package com.peldenia.android_apps.keeper.options;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsActivityViewModel_HiltModules {
  private SettingsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.options.SettingsActivityViewModel")
    public abstract ViewModel binds(SettingsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey above, so the set entry names the same map key.
      return "com.peldenia.android_apps.keeper.options.SettingsActivityViewModel";
    }
  }
}
