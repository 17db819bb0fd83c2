/*
 * Wraps KeyModule.provide() as a stateless, single-instance Factory<String>. Both get() and the
 * static provide() return the select-channel view model key.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The non-null check turns a null from the provider method into an immediate exception instead
    // of a null value.
    return Preconditions.checkNotNullFromProvides(TwoFactorSelectChannelViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
