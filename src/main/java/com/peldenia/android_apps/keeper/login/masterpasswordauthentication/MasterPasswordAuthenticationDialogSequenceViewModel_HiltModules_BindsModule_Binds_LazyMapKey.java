/*
 * Holds the fully qualified name of MasterPasswordAuthenticationDialogSequenceViewModel, the
 * string key for the binds module's lazily class-keyed map entry.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class MasterPasswordAuthenticationDialogSequenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel";
}
