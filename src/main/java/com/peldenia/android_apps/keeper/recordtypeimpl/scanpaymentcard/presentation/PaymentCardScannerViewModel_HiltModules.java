package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers the payment card scanner view model in two collections, keyed by its fully qualified
 * class name. The binding lookup in BindsModule and the entry in KeyModule's set must use the same
 * string.
 */
public final class PaymentCardScannerViewModel_HiltModules {
  private PaymentCardScannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a map of ViewModel bindings under its class name, so a lookup by that
     * name returns an instance.
     */
    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel")
    public abstract ViewModel binds(
        PaymentCardScannerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds that same class name to a set of strings, giving a second registration that must match
     * the map key exactly.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel";
    }
  }
}
