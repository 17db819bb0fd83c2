/*
 * Builds a PasswordConfigurator from an enforcement provider and a strength meter by passing both
 * to the module's provides method and refusing a null result.
 */
package com.peldenia.android_apps.keeper.common.di.password;

import com.peldenia.android_apps.keeper.passwordconfigapi.EnforcementHelperEnforcementProvider;
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigurator;
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordEnforcementStrengthMeter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class PasswordModule_ProvidesPasswordConfiguratorFactory implements Factory<PasswordConfigurator> {
  /**
   * Both arguments must already be resolved, and the enforcement provider comes first, matching
   * the order in which the module method takes them.
   */
  public static PasswordConfigurator createPasswordConfigurator(PasswordModule module,
      EnforcementHelperEnforcementProvider enforcementHelperEnforcementProvider,
      PasswordEnforcementStrengthMeter passwordEnforcementStrengthMeter) {
    // Throws a NullPointerException if the module returns null, so code that gets a
    // PasswordConfigurator injected can use it without a null check.
    return Preconditions.checkNotNullFromProvides(module.providesPasswordConfigurator(enforcementHelperEnforcementProvider, passwordEnforcementStrengthMeter));
  }
}
