/*
 * Holds the fully qualified name of CreatePaymentCardViewModel, used as the lazy map key for the
 * binds-module entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class CreatePaymentCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String 类名 = "com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardViewModel";
}
