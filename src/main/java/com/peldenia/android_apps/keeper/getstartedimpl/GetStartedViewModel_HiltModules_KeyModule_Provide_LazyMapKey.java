/*
 * Keeps GetStartedViewModel's fully qualified class name as a string, the lazy key of its
 * key-module entry.
 */
package com.peldenia.android_apps.keeper.getstartedimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class GetStartedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel";
}
