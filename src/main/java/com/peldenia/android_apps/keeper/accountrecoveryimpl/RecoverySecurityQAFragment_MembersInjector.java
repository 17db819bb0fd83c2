package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecoverySecurityQAFragment_MembersInjector implements MembersInjector<RecoverySecurityQAFragment> {
  private final Provider<CopyrightHelper> copyrightHelperProvider;

  public RecoverySecurityQAFragment_MembersInjector(
      Provider<CopyrightHelper> copyrightHelperProvider) {
    this.copyrightHelperProvider = copyrightHelperProvider;
  }

  public static MembersInjector<RecoverySecurityQAFragment> create(
      Provider<CopyrightHelper> copyrightHelperProvider) {
    return new RecoverySecurityQAFragment_MembersInjector(copyrightHelperProvider);
  }

  @Override
  public void injectMembers(RecoverySecurityQAFragment instance) {
    // Calls the provider on every injection, so unless the provider is scoped, each fragment gets
    // its own helper.
    injectCopyrightHelper(instance, copyrightHelperProvider.get());
  }

  public static void injectCopyrightHelper(RecoverySecurityQAFragment instance,
      CopyrightHelper copyrightHelper) {
    instance.copyrightHelper = copyrightHelper;
  }
}
