package com.peldenia.android_apps.keeper.recordimpl.color.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public abstract class RecordColorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Fully qualified name of the view model used as the lazy map key.
  public static String className = "com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel";
}
