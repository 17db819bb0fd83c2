/*
 * Holds SaveRequestViewModel's fully qualified class name, the string form of the lazy key for the
 * key module's entry.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SaveRequestViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.autofill_impl.save.SaveRequestViewModel";
}
