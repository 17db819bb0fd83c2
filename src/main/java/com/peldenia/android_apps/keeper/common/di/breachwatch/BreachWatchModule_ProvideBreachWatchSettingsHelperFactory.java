/*
 * Supplies a BreachWatchSettingsHelper for injection by handing a SettingsInterface to the
 * module's provides method and refusing a null result.
 */
package com.peldenia.android_apps.keeper.common.di.breachwatch;

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchSettingsHelper;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class BreachWatchModule_ProvideBreachWatchSettingsHelperFactory implements Factory<BreachWatchSettingsHelper> {
  public static BreachWatchSettingsHelper createBreachWatchSettingsHelper(BreachWatchModule module,
      SettingsInterface settingsInterface) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws a
    // NullPointerException if the provides method returned null, so injected callers never see
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideBreachWatchSettingsHelper(settingsInterface));
  }
}
