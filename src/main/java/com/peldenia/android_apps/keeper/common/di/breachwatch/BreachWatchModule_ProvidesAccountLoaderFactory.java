/*
 * Exposes a BreachWatchAccountLoader as the BreachWatch.AccountLoader type by passing it through
 * the module's provides method, with a null result rejected.
 */
package com.peldenia.android_apps.keeper.common.di.breachwatch;

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class BreachWatchModule_ProvidesAccountLoaderFactory implements Factory<BreachWatch.AccountLoader> {
  public static BreachWatch.AccountLoader createAccountLoader(BreachWatchModule module,
      BreachWatchAccountLoader accountLoader) {
    // The module maps the concrete loader argument to the interface type, and a null return fails
    // here with a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.providesAccountLoader(accountLoader));
  }
}
