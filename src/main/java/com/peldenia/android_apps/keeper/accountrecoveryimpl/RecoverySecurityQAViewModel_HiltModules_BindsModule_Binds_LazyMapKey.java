/*
 * Holds RecoverySecurityQAViewModel's fully qualified name as the lazy class key for its
 * binds-module map entry.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecoverySecurityQAViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel";
}
