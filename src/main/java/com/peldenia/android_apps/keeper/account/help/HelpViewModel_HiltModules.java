/*
 * Registers HelpViewModel in two string-keyed multibindings. BindsModule maps the class's fully
 * qualified name to the instance typed as ViewModel. KeyModule adds the same name to a set of
 * strings.
 */
package com.peldenia.android_apps.keeper.account.help;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HelpViewModel_HiltModules {
  private HelpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string is identical to the one KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.account.help.HelpViewModel")
    public abstract ViewModel binds(HelpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.account.help.HelpViewModel";
    }
  }
}
