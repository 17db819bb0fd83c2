package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * This string must match the view model's fully qualified name and the KeyModule key, or lookups
 * miss it.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class CreatePublicKeyCredentialViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified class name of the view model, used as the lazy map key.
   */
  public static String identifier = "com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel";
}
