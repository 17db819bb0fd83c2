/*
 * Registers TwoFactorSelectChannelViewModel in the ViewModel map under its fully qualified class
 * name and adds that same name to a string set.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorSelectChannelViewModel_HiltModules {
  private TwoFactorSelectChannelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel")
    public abstract ViewModel binds(TwoFactorSelectChannelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel";
    }
  }
}
