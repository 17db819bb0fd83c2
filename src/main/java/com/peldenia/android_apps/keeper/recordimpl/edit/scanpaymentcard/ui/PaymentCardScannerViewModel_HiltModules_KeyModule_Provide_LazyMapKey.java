/*
 * Holds PaymentCardScannerViewModel's fully qualified name as the string behind the lazy class key
 * of the key-set entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class PaymentCardScannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * It must match the binds-module key string so that both map lookups agree.
     */
    public static String className = "com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerViewModel";
}
