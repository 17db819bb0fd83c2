/*
 * Holds the fully qualified class name used as the lazy map key for the view model's entry in the
 * binds module.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class EnterOtpSecretKeyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String CLASSNAME ="com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel";
}
