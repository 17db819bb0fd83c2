/*
 * Holds the fully qualified name of ChooseAccountBottomSheetViewModel, the string key for the key
 * module's lazily class-keyed map entry.
 */
package com.peldenia.android_apps.keeper.login.accountchooser;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ChooseAccountBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.login.accountchooser.ChooseAccountBottomSheetViewModel";
}
