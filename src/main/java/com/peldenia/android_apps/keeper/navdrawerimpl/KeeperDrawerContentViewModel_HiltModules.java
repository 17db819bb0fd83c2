/*
 * Two Dagger modules register KeeperDrawerContentViewModel under its fully qualified class name:
 * one binds it into a String-keyed ViewModel map, and one adds the same name to a String set.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class KeeperDrawerContentViewModel_HiltModules {
  private KeeperDrawerContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide, or the map entry and the set
     * entry will refer to different names.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel")
    public abstract ViewModel binds(
        KeeperDrawerContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a multibound set of Strings; duplicates collapse because it is a
     * set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel";
    }
  }
}
