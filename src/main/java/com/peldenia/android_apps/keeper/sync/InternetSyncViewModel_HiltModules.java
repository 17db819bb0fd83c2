/*
 * Registers InternetSyncViewModel with Hilt through two Dagger modules. BindsModule binds the view
 * model into a map of ViewModel bindings keyed by its class name string, and KeyModule adds that
 * same string to a set of strings.
 */
package com.peldenia.android_apps.keeper.sync;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InternetSyncViewModel_HiltModules {
  private InternetSyncViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.sync.InternetSyncViewModel")
    public abstract ViewModel binds(InternetSyncViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on BindsModule.binds, so the set entry and the map key are
      // equal.
      return "com.peldenia.android_apps.keeper.sync.InternetSyncViewModel";
    }
  }
}
