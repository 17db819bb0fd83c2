/*
 * Registers CreatePaymentCardViewModel in two string-keyed multibindings. BindsModule adds the
 * view model to a ViewModel map under its fully qualified class name, and KeyModule puts that same
 * name into a set of strings. The two literals must stay identical, or a lookup by a key from the
 * set will not find the map entry.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreatePaymentCardViewModel_HiltModules {
  /**
   * The private constructor prevents instantiation, so the class only groups the nested modules.
   */
  private CreatePaymentCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel")
    public abstract ViewModel binds(CreatePaymentCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel";
    }
  }
}
