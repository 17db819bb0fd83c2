package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecoveryVerifyCodeFragment_MembersInjector implements MembersInjector<RecoveryVerifyCodeFragment> {
  private final Provider<CopyrightHelper> copyrightHelperProvider;

  public RecoveryVerifyCodeFragment_MembersInjector(
      Provider<CopyrightHelper> copyrightHelperProvider) {
    this.copyrightHelperProvider = copyrightHelperProvider;
  }

  public static MembersInjector<RecoveryVerifyCodeFragment> create(
      Provider<CopyrightHelper> copyrightHelperProvider) {
    return new RecoveryVerifyCodeFragment_MembersInjector(copyrightHelperProvider);
  }

  @Override
  public void injectMembers(RecoveryVerifyCodeFragment instance) {
    // Calls the provider on every injection, so unless the provider is scoped, separate fragments
    // get separate helpers.
    injectCopyrightHelper(instance, copyrightHelperProvider.get());
  }

  public static void injectCopyrightHelper(RecoveryVerifyCodeFragment instance,
      CopyrightHelper copyrightHelper) {
    instance.copyrightHelper = copyrightHelper;
  }
}
