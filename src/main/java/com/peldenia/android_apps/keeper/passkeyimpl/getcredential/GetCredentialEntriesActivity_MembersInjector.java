/*
 * Fills the beginGetCredentialRequestUseCase field of a GetCredentialEntriesActivity as a Dagger
 * MembersInjector. injectMembers asks the stored provider for a use case and passes it to the
 * static setter, which writes it straight into the activity's field. That field must be reachable
 * from this package.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential;

import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCredentialEntriesActivity_MembersInjector implements MembersInjector<GetCredentialEntriesActivity> {
  /**
   * The provider is kept instead of a resolved value, so each injectMembers call asks for a use
   * case at the moment it runs.
   */
  private final Provider<BeginGetCredentialRequestUseCase> beginGetCredentialRequestUseCaseProvider;

  public GetCredentialEntriesActivity_MembersInjector(
      Provider<BeginGetCredentialRequestUseCase> beginGetCredentialRequestUseCaseProvider) {
    this.beginGetCredentialRequestUseCaseProvider = beginGetCredentialRequestUseCaseProvider;
  }

  public static MembersInjector<GetCredentialEntriesActivity> create(
      Provider<BeginGetCredentialRequestUseCase> beginGetCredentialRequestUseCaseProvider) {
    return new GetCredentialEntriesActivity_MembersInjector(beginGetCredentialRequestUseCaseProvider);
  }

  @Override
  public void injectMembers(GetCredentialEntriesActivity instance) {
    injectBeginGetCredentialRequestUseCase(instance, beginGetCredentialRequestUseCaseProvider.get());
  }

  /**
   * Being static, this lets a caller that already holds a use case inject it without going through
   * the provider.
   */
  public static void injectBeginGetCredentialRequestUseCase(
      GetCredentialEntriesActivity instance,
      BeginGetCredentialRequestUseCase beginGetCredentialRequestUseCase) {
    instance.beginGetCredentialRequestUseCase = beginGetCredentialRequestUseCase;
  }
}
