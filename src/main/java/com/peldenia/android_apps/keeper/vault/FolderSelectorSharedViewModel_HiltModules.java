/*
 * Registers FolderSelectorSharedViewModel with Hilt: BindsModule puts the instance into a
 * ViewModel map keyed by the class's fully qualified name, and KeyModule adds that same name to a
 * string set. Both use the same literal, so renaming the class means changing both.
 */
package com.peldenia.android_apps.keeper.vault;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FolderSelectorSharedViewModel_HiltModules {
  private FolderSelectorSharedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel")
    public abstract ViewModel binds(FolderSelectorSharedViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel";
    }
  }
}
