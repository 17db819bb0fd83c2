/*
 * Fills TwoFactorExpirationDialog's twoFactorExpirationMenuHelper field, fetching a helper from
 * the provider on each injectMembers call. The static injectTwoFactorExpirationMenuHelper assigns
 * the field directly, which is why the field in the dialog is package-visible rather than private.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation;

import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoFactorExpirationDialog_MembersInjector implements MembersInjector<TwoFactorExpirationDialog> {
  private final Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider;

  public TwoFactorExpirationDialog_MembersInjector(
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider) {
    this.twoFactorExpirationMenuHelperProvider = twoFactorExpirationMenuHelperProvider;
  }

  public static MembersInjector<TwoFactorExpirationDialog> create(
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider) {
    return new TwoFactorExpirationDialog_MembersInjector(twoFactorExpirationMenuHelperProvider);
  }

  @Override
  public void injectMembers(TwoFactorExpirationDialog instance) {
    // Injection has to happen before onCreateDialog, because the dialog reads
    // twoFactorExpirationMenuHelper while it builds its radio buttons.
    injectTwoFactorExpirationMenuHelper(instance, twoFactorExpirationMenuHelperProvider.get());
  }

  public static void injectTwoFactorExpirationMenuHelper(TwoFactorExpirationDialog instance,
      TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper) {
    instance.twoFactorExpirationMenuHelper = twoFactorExpirationMenuHelper;
  }
}
