/*
 * Holds RecordDetailViewModel's fully qualified name as the lazy string key for its entry in the
 * view-model key set.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecordDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to the class's fully qualified name and to the binding's key, or the key set
   * would not line up with the map.
   */
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel";
}
