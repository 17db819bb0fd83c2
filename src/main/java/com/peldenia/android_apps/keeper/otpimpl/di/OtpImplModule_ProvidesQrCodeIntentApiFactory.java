/*
 * Supplies the QrCodeIntentApi binding by having OtpImplModule expose a QrCodeIntentImpl under the
 * API type, so consumers depend only on the interface.
 */
package com.peldenia.android_apps.keeper.otpimpl.di;

import com.peldenia.android_apps.keeper.otpapi.qr.QrCodeIntentApi;
import com.peldenia.android_apps.keeper.otpimpl.qr.upload.QrCodeIntentImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class OtpImplModule_ProvidesQrCodeIntentApiFactory implements Factory<QrCodeIntentApi> {
  /**
   * The caller resolves the QrCodeIntentImpl first and hands it in with the module instance. A
   * null result from providesQrCodeIntentApi fails fast with an exception.
   */
  public static QrCodeIntentApi proxyProvidesQrCodeIntentApi(OtpImplModule instance,
      QrCodeIntentImpl qrCodeIntentImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesQrCodeIntentApi(qrCodeIntentImpl));  }
}
