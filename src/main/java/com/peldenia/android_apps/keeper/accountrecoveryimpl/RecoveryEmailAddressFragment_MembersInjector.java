package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryEmailAddressFragment_MembersInjector implements MembersInjector<RecoveryEmailAddressFragment> {
  private final Provider<CopyrightHelper> copyrightHelperProvider;

  public RecoveryEmailAddressFragment_MembersInjector(
      Provider<CopyrightHelper> copyrightHelperProvider) {
    this.copyrightHelperProvider = copyrightHelperProvider;
  }

  public static MembersInjector<RecoveryEmailAddressFragment> create(
      Provider<CopyrightHelper> copyrightHelperProvider) {
    return new RecoveryEmailAddressFragment_MembersInjector(copyrightHelperProvider);
  }

  @Override
  public void injectMembers(RecoveryEmailAddressFragment instance) {
    // Asks the provider on every injection, so injecting two fragments makes two provider calls.
    injectCopyrightHelper(instance, copyrightHelperProvider.get());
  }

  public static void injectCopyrightHelper(RecoveryEmailAddressFragment instance,
      CopyrightHelper copyrightHelper) {
    instance.copyrightHelper = copyrightHelper;
  }
}
