/*
 * Hands out the QR barcode analyzer that OtpImplModule provides, through a static proxy so Dagger
 * can call the module method directly without building a factory object.
 */
package com.peldenia.android_apps.keeper.otpimpl.di;

import com.peldenia.android_apps.keeper.otpimpl.qr.upload.QrBarcodeAnalyzer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class OtpImplModule_ProvidesBarcodeAnalyzerFactory implements Factory<QrBarcodeAnalyzer> {
  /**
   * Delegates to providesBarcodeAnalyzer and passes the result through checkNotNullFromProvides,
   * which throws rather than let a null from the module reach an injection site.
   */
  public static QrBarcodeAnalyzer proxyProvidesBarcodeAnalyzer(OtpImplModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBarcodeAnalyzer());  }
}
