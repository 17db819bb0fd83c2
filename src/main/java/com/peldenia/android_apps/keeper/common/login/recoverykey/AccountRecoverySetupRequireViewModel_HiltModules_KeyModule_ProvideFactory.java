package com.peldenia.android_apps.keeper.common.login.recoverykey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRecoverySetupRequireViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The view model's key in the component's key set: its fully qualified class name, the same
   * string that keys it in the view model map.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountRecoverySetupRequireViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName);
  }
}
