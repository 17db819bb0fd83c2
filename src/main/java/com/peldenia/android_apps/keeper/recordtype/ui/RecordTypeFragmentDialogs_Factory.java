/*
 * Builds RecordTypeFragmentDialogs objects for the dependency graph from two providers, one for
 * resources and one for the payment helper. Each get() call pulls a value from both providers and
 * passes them to newInstance, which calls the constructor. create wraps providers in a new
 * factory, and newInstance lets code that already holds both values build the object directly.
 */
package com.peldenia.android_apps.keeper.recordtype.ui;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link  dagger.internal.Factory} for {@link  RecordTypeFragmentDialogs}
 */
public final class RecordTypeFragmentDialogs_Factory implements Factory<RecordTypeFragmentDialogs> {

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<PaymentHelperInterface> paymentHelperProvider;

  public RecordTypeFragmentDialogs_Factory(Provider<ResourceProvider> resourceProvider, Provider<PaymentHelperInterface> paymentHelperProvider) {
    this.resourceProvider = resourceProvider;
    this.paymentHelperProvider = paymentHelperProvider;
  }

  @Override
  public RecordTypeFragmentDialogs get() {
    // The providers are asked in constructor order, resources first and then the payment helper.
    // Whether each call returns a shared or a new object depends on the provider's own binding,
    // not on this class.
    return newInstance(resourceProvider.get(), paymentHelperProvider.get() );
  }

  public static RecordTypeFragmentDialogs_Factory create(Provider<ResourceProvider> resourceProvider,
                                                   Provider<PaymentHelperInterface> paymentHelperProvider) {
    return new RecordTypeFragmentDialogs_Factory(resourceProvider, paymentHelperProvider );
  }

  /**
   * Arguments are passed by position, so their order here must match the RecordTypeFragmentDialogs
   * constructor.
   */
  public static RecordTypeFragmentDialogs newInstance(ResourceProvider resourceProvider,
                                                      PaymentHelperInterface paymentHelper) {
    return new RecordTypeFragmentDialogs(resourceProvider, paymentHelper);
  }
}
