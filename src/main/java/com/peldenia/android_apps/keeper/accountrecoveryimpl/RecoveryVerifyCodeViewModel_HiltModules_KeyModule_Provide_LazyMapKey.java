/*
 * Holds RecoveryVerifyCodeViewModel's fully qualified name as the lazy class key for its
 * key-module map entry.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecoveryVerifyCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel";
}
