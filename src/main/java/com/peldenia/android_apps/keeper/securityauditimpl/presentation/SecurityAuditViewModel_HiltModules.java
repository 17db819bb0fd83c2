/*
 * Registers SecurityAuditViewModel with Hilt's view-model support. BindsModule puts the instance
 * into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds the same
 * name to a set of strings.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SecurityAuditViewModel_HiltModules {
  private SecurityAuditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string is identical to the one KeyModule.provide() returns, so the map entry and
     * the set entry name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel")
    public abstract ViewModel binds(SecurityAuditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel";
    }
  }
}
