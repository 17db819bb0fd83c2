/*
 * Fills the paymentHelperInterface field of a CreateRecordActivity for Dagger: injectMembers takes
 * a value from the stored provider and passes it to the static setter, which can also be called on
 * its own.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateRecordActivity_MembersInjector implements MembersInjector<CreateRecordActivity> {
  private final Provider<PaymentHelperInterface> paymentHelperInterfaceProvider;

  public CreateRecordActivity_MembersInjector(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    this.paymentHelperInterfaceProvider = paymentHelperInterfaceProvider;
  }

  public static MembersInjector<CreateRecordActivity> create(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    return new CreateRecordActivity_MembersInjector(paymentHelperInterfaceProvider);
  }

  @Override
  public void injectMembers(CreateRecordActivity instance) {
    // The provider is queried each time an activity is injected, not once when the injector is
    // built.
    injectPaymentHelperInterface(instance, paymentHelperInterfaceProvider.get());
  }

  public static void injectPaymentHelperInterface(CreateRecordActivity instance,
      PaymentHelperInterface paymentHelperInterface) {
    // A direct field write, so the field must be visible from this package.
    instance.paymentHelperInterface = paymentHelperInterface;
  }
}
