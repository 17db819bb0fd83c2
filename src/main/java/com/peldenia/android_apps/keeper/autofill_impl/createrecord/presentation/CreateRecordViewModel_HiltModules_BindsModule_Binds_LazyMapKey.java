/*
 * Keeps the fully qualified class name of CreateRecordViewModel as a string, used as the key of
 * its lazily keyed map binding.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class CreateRecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The string has to match the class's full name, or the map entry is keyed wrongly.
   */
  public static String viewModelName = "com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel";
}
