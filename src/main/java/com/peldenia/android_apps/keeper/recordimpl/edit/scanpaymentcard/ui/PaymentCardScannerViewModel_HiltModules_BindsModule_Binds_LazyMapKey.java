/*
 * Holds PaymentCardScannerViewModel's fully qualified name as the string behind the lazy class key
 * of the binds-module map entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class PaymentCardScannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String className = "com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerViewModel";
}
