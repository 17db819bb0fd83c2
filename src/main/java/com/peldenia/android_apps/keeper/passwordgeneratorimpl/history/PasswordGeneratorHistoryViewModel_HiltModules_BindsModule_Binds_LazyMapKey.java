package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Must equal the view model's fully qualified name and the KeyModule key, or lookups miss it.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class PasswordGeneratorHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified class name of the view model, used as the lazy map key.
   */
  public static String identifier = "com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel";
}
