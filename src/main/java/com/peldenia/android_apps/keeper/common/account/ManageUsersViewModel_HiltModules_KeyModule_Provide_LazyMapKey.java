/*
 * Holds ManageUsersViewModel's fully qualified name, which stands for the lazy class key used by
 * its key module in the account package.
 */
package com.peldenia.android_apps.keeper.common.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ManageUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String ignoreThis = "com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel";
}
