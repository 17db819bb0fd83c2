/*
 * Creates SecurityAuditScreenStateCreator objects from two screen state creators, one for password
 * strength and one for reused passwords. The factory keeps only providers, not the creators
 * themselves. get resolves both providers and passes the results to newInstance, so the creators
 * are only obtained when an instance is requested. create and the public constructor build the
 * same factory, and newInstance skips the providers when both creators are already at hand.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain;

import com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength.PasswordsStrengthScreenStateCreator;
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordsScreenStateCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityAuditScreenStateCreator_Factory implements Factory<SecurityAuditScreenStateCreator> {
  private final Provider<PasswordsStrengthScreenStateCreator> passwordsStrengthScreenStateCreatorProvider;

  private final Provider<ReusedPasswordsScreenStateCreator> reusedPasswordsScreenStateCreatorProvider;

  public SecurityAuditScreenStateCreator_Factory(
      Provider<PasswordsStrengthScreenStateCreator> passwordsStrengthScreenStateCreatorProvider,
      Provider<ReusedPasswordsScreenStateCreator> reusedPasswordsScreenStateCreatorProvider) {
    this.passwordsStrengthScreenStateCreatorProvider = passwordsStrengthScreenStateCreatorProvider;
    this.reusedPasswordsScreenStateCreatorProvider = reusedPasswordsScreenStateCreatorProvider;
  }

  @Override
  public SecurityAuditScreenStateCreator get() {
    // Java evaluates arguments left to right, so on each call the strength creator's provider is
    // asked before the reused passwords one.
    return newInstance(passwordsStrengthScreenStateCreatorProvider.get(), reusedPasswordsScreenStateCreatorProvider.get());
  }

  public static SecurityAuditScreenStateCreator_Factory create(
      Provider<PasswordsStrengthScreenStateCreator> passwordsStrengthScreenStateCreatorProvider,
      Provider<ReusedPasswordsScreenStateCreator> reusedPasswordsScreenStateCreatorProvider) {
    return new SecurityAuditScreenStateCreator_Factory(passwordsStrengthScreenStateCreatorProvider, reusedPasswordsScreenStateCreatorProvider);
  }

  public static SecurityAuditScreenStateCreator newInstance(
      PasswordsStrengthScreenStateCreator passwordsStrengthScreenStateCreator,
      ReusedPasswordsScreenStateCreator reusedPasswordsScreenStateCreator) {
    return new SecurityAuditScreenStateCreator(passwordsStrengthScreenStateCreator, reusedPasswordsScreenStateCreator);
  }
}
