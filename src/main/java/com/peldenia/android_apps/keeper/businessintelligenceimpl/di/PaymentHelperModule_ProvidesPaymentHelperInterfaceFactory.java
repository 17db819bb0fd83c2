/*
 * Supplies PaymentHelperInterface instances to Dagger by calling the module's provides method on
 * every get. Both get and the static helpers route through providesPaymentHelperInterface, which
 * rejects a null result.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.di;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory implements Factory<PaymentHelperInterface> {
  private final PaymentHelperModule module;

  public PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory(PaymentHelperModule module) {
    this.module = module;
  }

  @Override
  public PaymentHelperInterface get() {
    return providesPaymentHelperInterface(module);
  }

  public static PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory create(
      PaymentHelperModule module) {
    return new PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory(module);
  }

  public static PaymentHelperInterface providesPaymentHelperInterface(
      PaymentHelperModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesPaymentHelperInterface());
  }
}
