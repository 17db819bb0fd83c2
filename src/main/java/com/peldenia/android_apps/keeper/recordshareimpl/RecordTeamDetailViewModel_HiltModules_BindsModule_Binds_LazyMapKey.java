/*
 * Holds RecordTeamDetailViewModel's qualified name as text for the lazy class key of the binds map
 * entry.
 */
package com.peldenia.android_apps.keeper.recordshareimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public abstract class RecordTeamDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * IdentifierNameString lets code shrinkers rewrite this string when the class is renamed.
   */
  public static String className = "com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel";
}
