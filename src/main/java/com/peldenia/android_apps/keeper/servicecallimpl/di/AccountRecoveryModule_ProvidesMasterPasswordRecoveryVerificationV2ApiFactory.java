/*
 * Supplies the MasterPasswordRecoveryVerificationV2Api binding from a
 * DefaultMasterPasswordRecoveryVerificationV2Api. The concrete object comes from the held provider
 * on every get and is passed through AccountRecoveryModule's
 * providesMasterPasswordRecoveryVerificationV2Api. The module's answer is checked for null before
 * being returned.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultMasterPasswordRecoveryVerificationV2Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory implements Factory<MasterPasswordRecoveryVerificationV2Api> {
  /**
   * Although its name is shorter, this provider yields the V2 concrete type declared here, and it
   * is the only input the factory needs.
   */
  private final Provider<DefaultMasterPasswordRecoveryVerificationV2Api> passwordRecoveryVerificationApiProvider;

  public AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory(
      Provider<DefaultMasterPasswordRecoveryVerificationV2Api> passwordRecoveryVerificationApiProvider) {
    this.passwordRecoveryVerificationApiProvider = passwordRecoveryVerificationApiProvider;
  }

  @Override
  public MasterPasswordRecoveryVerificationV2Api get() {
    // Delegates to the static method below, so get and a direct static call produce their results
    // the same way.
    return providesMasterPasswordRecoveryVerificationV2Api(passwordRecoveryVerificationApiProvider.get());
  }

  public static AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory create(
      Provider<DefaultMasterPasswordRecoveryVerificationV2Api> passwordRecoveryVerificationApiProvider) {
    return new AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory(passwordRecoveryVerificationApiProvider);
  }

  public static MasterPasswordRecoveryVerificationV2Api providesMasterPasswordRecoveryVerificationV2Api(
      DefaultMasterPasswordRecoveryVerificationV2Api passwordRecoveryVerificationApi) {
    // NullPointerException is thrown here if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.providesMasterPasswordRecoveryVerificationV2Api(passwordRecoveryVerificationApi));
  }
}
