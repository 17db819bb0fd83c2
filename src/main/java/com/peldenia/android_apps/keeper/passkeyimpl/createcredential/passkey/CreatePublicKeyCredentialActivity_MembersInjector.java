/*
 * Fills the PaymentHelperInterface field of a CreatePublicKeyCredentialActivity after the activity
 * has been created. injectMembers resolves the dependency from the stored provider, then delegates
 * to the static injectPaymentHelperInterface, which writes the field directly.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePublicKeyCredentialActivity_MembersInjector implements MembersInjector<CreatePublicKeyCredentialActivity> {
  private final Provider<PaymentHelperInterface> paymentHelperInterfaceProvider;

  public CreatePublicKeyCredentialActivity_MembersInjector(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    this.paymentHelperInterfaceProvider = paymentHelperInterfaceProvider;
  }

  public static MembersInjector<CreatePublicKeyCredentialActivity> create(
      Provider<PaymentHelperInterface> paymentHelperInterfaceProvider) {
    return new CreatePublicKeyCredentialActivity_MembersInjector(paymentHelperInterfaceProvider);
  }

  @Override
  public void injectMembers(CreatePublicKeyCredentialActivity instance) {
    // The provider is read on every injectMembers call, so injecting into two activities may give
    // each its own PaymentHelperInterface.
    injectPaymentHelperInterface(instance, paymentHelperInterfaceProvider.get());
  }

  public static void injectPaymentHelperInterface(CreatePublicKeyCredentialActivity instance,
      PaymentHelperInterface paymentHelperInterface) {
    // This is a direct field write, so the activity's paymentHelperInterface field must be visible
    // from this package. The field stays unset until injection has run.
    instance.paymentHelperInterface = paymentHelperInterface;
  }
}
