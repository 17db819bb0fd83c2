/*
 * Builds TwoFactorSelectChannelViewModel from a KeeperCopyright provider. Each get() asks that
 * provider again, so whether instances are shared depends on the provider.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel;

import com.peldenia.android_apps.keeper.twofactorimpl.presentation.KeeperCopyright;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwoFactorSelectChannelViewModel_Factory implements Factory<TwoFactorSelectChannelViewModel> {
  private final Provider<KeeperCopyright> keeperCopyrightProvider;

  public TwoFactorSelectChannelViewModel_Factory(
      Provider<KeeperCopyright> keeperCopyrightProvider) {
    this.keeperCopyrightProvider = keeperCopyrightProvider;
  }

  @Override
  public TwoFactorSelectChannelViewModel get() {
    return newInstance(keeperCopyrightProvider.get());
  }

  public static TwoFactorSelectChannelViewModel_Factory create(
      Provider<KeeperCopyright> keeperCopyrightProvider) {
    return new TwoFactorSelectChannelViewModel_Factory(keeperCopyrightProvider);
  }

  // Static path for callers that already hold a KeeperCopyright and need no provider.
  public static TwoFactorSelectChannelViewModel newInstance(KeeperCopyright keeperCopyright) {
    return new TwoFactorSelectChannelViewModel(keeperCopyright);
  }
}
