/*
 * Member-injection helper for VaultFragment that puts a VaultDialogs instance into the fragment's
 * field.
 */
package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class VaultFragment_MembersInjector implements MembersInjector<VaultFragment> {
  public static void injectVaultDialogs(VaultFragment instance, VaultDialogs vaultDialogs) {
    // A plain assignment that replaces any earlier value each time it is called.
    instance.vaultDialogs = vaultDialogs;
  }
}
