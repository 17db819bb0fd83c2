/*
 * Holds the fully qualified class name used as the lazy map key for the key-set module's entry.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class UploadQrCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String CLASSNAME ="com.peldenia.android_apps.keeper.otpimpl.qr.upload.UploadQrCodeViewModel";
}
