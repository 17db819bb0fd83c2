/*
 * Registers TwoFactorAuthSecurityKeyViewModel with Dagger. BindsModule puts the injected instance
 * into a ViewModel map keyed by its fully qualified class name, and KeyModule contributes that
 * same name to a set of strings.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorAuthSecurityKeyViewModel_HiltModules {
  private TwoFactorAuthSecurityKeyViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel")
    public abstract ViewModel binds(TwoFactorAuthSecurityKeyViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel";
    }
  }
}
