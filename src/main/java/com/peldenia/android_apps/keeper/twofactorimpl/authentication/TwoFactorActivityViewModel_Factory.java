/*
 * Supplies TwoFactorActivityViewModel through one shared, stateless factory. The view model takes
 * no dependencies, so each get() simply builds a new one.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwoFactorActivityViewModel_Factory implements Factory<TwoFactorActivityViewModel> {
  @Override
  public TwoFactorActivityViewModel get() {
    return newInstance();
  }

  public static TwoFactorActivityViewModel_Factory create() {
    // Holder idiom: INSTANCE is created on the first load of InstanceHolder and reused by every
    // later create() call.
    return InstanceHolder.INSTANCE;
  }

  public static TwoFactorActivityViewModel newInstance() {
    return new TwoFactorActivityViewModel();
  }

  private static final class InstanceHolder {
    private static final TwoFactorActivityViewModel_Factory INSTANCE = new TwoFactorActivityViewModel_Factory();
  }
}
