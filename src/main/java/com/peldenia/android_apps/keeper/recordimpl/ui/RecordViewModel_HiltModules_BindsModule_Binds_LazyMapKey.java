/*
 * Holds RecordViewModel's fully qualified name, used as the lazy class key for the binds module's
 * map entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel";
}
