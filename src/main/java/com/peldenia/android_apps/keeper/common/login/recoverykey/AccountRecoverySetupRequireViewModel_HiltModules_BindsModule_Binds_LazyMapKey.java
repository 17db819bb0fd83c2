/*
 * Stores the view model's fully qualified class name as the string key for the binds module's lazy
 * map entry.
 */
package com.peldenia.android_apps.keeper.common.login.recoverykey;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public abstract class AccountRecoverySetupRequireViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel";
}
