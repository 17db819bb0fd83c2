package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link TwoFactorSettingsFragment}
 *
 */
public final class TwoFactorSettingsFragment_MembersInjector implements MembersInjector<TwoFactorSettingsFragment> {
  /**
   * The provider is queried on every injectMembers call, so each fragment gets what the provider
   * returns at that moment.
   */
  private final Provider<PaymentHelperInterface> paymentHelperInterfaceProvider;

  public TwoFactorSettingsFragment_MembersInjector(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    this.paymentHelperInterfaceProvider = paymentHelperInterfaceProvider;
  }

  /**
   * Creates a new instance of this injector.
   *
   * @param paymentHelperInterfaceProvider provider of the PaymentHelperInterface
   */
  public static MembersInjector<TwoFactorSettingsFragment> create(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    return new TwoFactorSettingsFragment_MembersInjector(paymentHelperInterfaceProvider);
  }

  @Override
  public void injectMembers(TwoFactorSettingsFragment instance) {
    injectPaymentHelperInterface(instance, paymentHelperInterfaceProvider.get());
  }

  /**
   * Sets the paymentHelperInterface field for the given instance.
   *
   * @param instance valid instance on which to inject the field
   * @param paymentHelperInterface valid value to set to the field
   */
  public static void injectPaymentHelperInterface(TwoFactorSettingsFragment instance,
      PaymentHelperInterface paymentHelperInterface) {
    // Writes the fragment's field directly. The field must therefore stay non-private and visible
    // from this package, or this assignment will not compile.
    instance.paymentHelperInterface = paymentHelperInterface;
  }
}
