/*
 * Supplies PurchaseSyncInterface instances to Dagger by calling the module's provides method on
 * every get. Both get and the static helpers route through providesPurchaseSyncInterface, which
 * rejects a null result.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.di;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory implements Factory<PurchaseSyncInterface> {
  private final PurchaseSyncModule module;

  public PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory(PurchaseSyncModule module) {
    this.module = module;
  }

  @Override
  public PurchaseSyncInterface get() {
    return providesPurchaseSyncInterface(module);
  }

  public static PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory create(
      PurchaseSyncModule module) {
    return new PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory(module);
  }

  public static PurchaseSyncInterface providesPurchaseSyncInterface(
      PurchaseSyncModule instance) {
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesPurchaseSyncInterface());
  }
}
