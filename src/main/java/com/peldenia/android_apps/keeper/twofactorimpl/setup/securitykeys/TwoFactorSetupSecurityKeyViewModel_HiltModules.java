/*
 * Registers TwoFactorSetupSecurityKeyViewModel with Hilt's view model lookup. BindsModule maps its
 * fully qualified class name to the view model in a multibound ViewModel map, and KeyModule
 * contributes the same name to a multibound string set.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TwoFactorSetupSecurityKeyViewModel_HiltModules {
  private TwoFactorSetupSecurityKeyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must equal the string KeyModule.provide() returns below, since both identify the same view
     * model.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel")
    public abstract ViewModel binds(TwoFactorSetupSecurityKeyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel";
    }
  }
}
