/*
 * Holds AutofillSearchViewModel's fully qualified class name, the string form of the lazy key for
 * the key module's key-set entry.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AutofillSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchViewModel";
}
