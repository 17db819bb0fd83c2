/*
 * Holds SecurityAuditViewModel's fully qualified name, used as the lazy class key for its key
 * module's key-set entry.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SecurityAuditViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel";
}
