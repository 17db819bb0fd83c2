/*
 * Supplies the SecurityAuditViewModel key string to Dagger. get() and the static provide() both
 * return KeyModule.provide()'s value after a null check.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance is kept in a nested holder class and
    // created the first time create() runs.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(SecurityAuditViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
