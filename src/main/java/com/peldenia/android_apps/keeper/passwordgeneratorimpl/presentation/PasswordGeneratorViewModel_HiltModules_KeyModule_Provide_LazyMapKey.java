package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public abstract class PasswordGeneratorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Fully qualified name of the view model used as the lazy map key.
  public static String className = "com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel";
}
