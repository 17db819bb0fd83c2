/*
 * Builds IterationsUtil instances for Dagger from a Context and an EnforcementHelper. Each get
 * call pulls a value from both providers and passes them to newInstance, so this factory caches
 * nothing. The create method only wraps the two providers, and newInstance can also be called
 * directly with ready values.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import android.content.Context;

import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IterationsUtil_Factory implements Factory<IterationsUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  public IterationsUtil_Factory(Provider<Context> contextProvider,
      Provider<EnforcementHelper> enforcementHelperProvider) {
    this.contextProvider = contextProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
  }

  @Override
  public IterationsUtil get() {
    return newInstance(contextProvider.get(), enforcementHelperProvider.get());
  }

  public static IterationsUtil_Factory create(Provider<Context> contextProvider,
      Provider<EnforcementHelper> enforcementHelperProvider) {
    return new IterationsUtil_Factory(contextProvider, enforcementHelperProvider);
  }

  public static IterationsUtil newInstance(Context context, EnforcementHelper enforcementHelper) {
    return new IterationsUtil(context, enforcementHelper);
  }
}
