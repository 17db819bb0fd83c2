/*
 * Supplies the sync Bus by delegating to BusModule.providesBus each time get() is called. This
 * class caches nothing, so whether callers share one Bus depends on what the module returns.
 */
package com.peldenia.android_apps.keeper.common.di.sync;

import com.peldenia.android_apps.keeper.common.sync.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class BusModule_ProvidesBusFactory implements Factory<Bus> {
  private final BusModule module;

  public BusModule_ProvidesBusFactory(BusModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return providesBus(module);
  }

  public static BusModule_ProvidesBusFactory create(BusModule module) {
    return new BusModule_ProvidesBusFactory(module);
  }

  public static Bus providesBus(BusModule instance) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesBus());
  }
}
