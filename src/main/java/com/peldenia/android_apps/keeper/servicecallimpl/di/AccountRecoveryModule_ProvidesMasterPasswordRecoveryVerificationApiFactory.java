/*
 * Supplies the MasterPasswordRecoveryVerificationApi interface binding. get pulls a
 * DefaultMasterPasswordRecoveryVerificationApi from the stored provider and routes it through
 * AccountRecoveryModule.INSTANCE.providesMasterPasswordRecoveryVerificationApi. The non-null
 * result is what code that asks for the interface receives. create and the static provides method
 * are the two ways to use this without calling the constructor on an instance path.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultMasterPasswordRecoveryVerificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationApiFactory implements Factory<MasterPasswordRecoveryVerificationApi> {
  private final Provider<DefaultMasterPasswordRecoveryVerificationApi> passwordRecoveryVerificationApiProvider;

  public AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationApiFactory(
      Provider<DefaultMasterPasswordRecoveryVerificationApi> passwordRecoveryVerificationApiProvider) {
    this.passwordRecoveryVerificationApiProvider = passwordRecoveryVerificationApiProvider;
  }

  @Override
  public MasterPasswordRecoveryVerificationApi get() {
    // Each call reads the provider again, so whether the same concrete object is reused depends on
    // that provider, not on this factory.
    return providesMasterPasswordRecoveryVerificationApi(passwordRecoveryVerificationApiProvider.get());
  }

  public static AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationApiFactory create(
      Provider<DefaultMasterPasswordRecoveryVerificationApi> passwordRecoveryVerificationApiProvider) {
    return new AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationApiFactory(passwordRecoveryVerificationApiProvider);
  }

  /**
   * Static form of the binding, used with an already built concrete api. It has the same null
   * check as get.
   */
  public static MasterPasswordRecoveryVerificationApi providesMasterPasswordRecoveryVerificationApi(
      DefaultMasterPasswordRecoveryVerificationApi passwordRecoveryVerificationApi) {
    // A null from the module method makes checkNotNullFromProvides throw, so a null binding fails
    // at this point instead of later where the interface is used.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.providesMasterPasswordRecoveryVerificationApi(passwordRecoveryVerificationApi));
  }
}
