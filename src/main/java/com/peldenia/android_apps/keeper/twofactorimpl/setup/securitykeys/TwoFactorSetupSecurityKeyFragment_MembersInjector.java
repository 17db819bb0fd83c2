/*
 * Fills the injected field of TwoFactorSetupSecurityKeyFragment. injectMembers asks the stored
 * provider for a PaymentHelperInterface and hands it to the static setter, which assigns the
 * fragment's paymentHelperInterface field directly.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoFactorSetupSecurityKeyFragment_MembersInjector implements MembersInjector<TwoFactorSetupSecurityKeyFragment> {
  private final Provider<PaymentHelperInterface> paymentHelperInterfaceProvider;

  public TwoFactorSetupSecurityKeyFragment_MembersInjector(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    this.paymentHelperInterfaceProvider = paymentHelperInterfaceProvider;
  }

  public static MembersInjector<TwoFactorSetupSecurityKeyFragment> create(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    return new TwoFactorSetupSecurityKeyFragment_MembersInjector(paymentHelperInterfaceProvider);
  }

  @Override
  public void injectMembers(TwoFactorSetupSecurityKeyFragment instance) {
    // A value is requested from the provider on every call, so repeated injection can store a
    // different instance each time if the provider is unscoped.
    injectPaymentHelperInterface(instance, paymentHelperInterfaceProvider.get());
  }

  /**
   * Assigns the field directly from another class, so paymentHelperInterface must stay accessible
   * within this package. The argument is stored as given.
   */
  public static void injectPaymentHelperInterface(
      TwoFactorSetupSecurityKeyFragment instance,
      PaymentHelperInterface paymentHelperInterface) {
    instance.paymentHelperInterface = paymentHelperInterface;
  }
}
