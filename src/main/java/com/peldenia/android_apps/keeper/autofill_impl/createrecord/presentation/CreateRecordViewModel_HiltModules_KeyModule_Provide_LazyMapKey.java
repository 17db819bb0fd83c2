/*
 * Keeps the class name of CreateRecordViewModel as the string key for its entry in the lazily
 * keyed view model key set.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class CreateRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The value equals the string held for the binding side, so both maps use the same key.
   */
  public static String viewModelName = "com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel";
}
