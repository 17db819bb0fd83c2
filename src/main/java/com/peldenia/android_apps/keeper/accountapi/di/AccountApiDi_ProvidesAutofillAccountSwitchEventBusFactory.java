/*
 * Provides an AutofillAccountSwitchEventBus for Dagger by asking a supplied AccountApiDi instance
 * for it. The bus is built by the module instance, not by a shared singleton object.
 */
package com.peldenia.android_apps.keeper.accountapi.di;

import com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill.AutofillAccountSwitchEventBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AccountApiDi_ProvidesAutofillAccountSwitchEventBusFactory implements Factory<AutofillAccountSwitchEventBus> {
  public static AutofillAccountSwitchEventBus createAutofillAccountSwitchEventBus(
      AccountApiDi instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null bus never
    // reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesAutofillAccountSwitchEventBus());
  }
}
