/*
 * Holds ShareRecordViewModel's qualified name as text for the lazy class key of the key-set entry.
 */
package com.peldenia.android_apps.keeper.recordshareimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public abstract class ShareRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Code shrinkers rewrite this string when the class is renamed.
   */
  public static String className = "com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel";
}
