/*
 * Supplies AppAuthenticationParams by forwarding to the module's no-argument
 * providesAppAuthenticationParams. The factory depends only on the module, so get() and the static
 * method behave the same, and neither returns null because the result goes through
 * checkNotNullFromProvides.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory implements Factory<AppAuthenticationParams> {
  private final AppAuthenticationParamsModule module;

  public AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory(
      AppAuthenticationParamsModule module) {
    this.module = module;
  }

  @Override
  public AppAuthenticationParams get() {
    return providesAppAuthenticationParams(module);
  }

  public static AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory create(
      AppAuthenticationParamsModule module) {
    // Neither create nor the constructor checks the module for null, so a null module fails only
    // when get() runs.
    return new AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory(module);
  }

  public static AppAuthenticationParams providesAppAuthenticationParams(
      AppAuthenticationParamsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppAuthenticationParams());
  }
}
