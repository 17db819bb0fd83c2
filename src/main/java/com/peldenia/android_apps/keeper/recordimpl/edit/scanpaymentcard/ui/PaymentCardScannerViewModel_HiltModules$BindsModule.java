/*
 * Adds PaymentCardScannerViewModel to Hilt's ViewModel map in the ViewModel component, keyed
 * lazily by its class. A Hilt ViewModel factory can then build it on request, with its constructor
 * dependencies resolved.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn({ViewModelComponent.class})
public abstract class PaymentCardScannerViewModel_HiltModules$BindsModule {
    // The private constructor keeps this module from being instantiated, since it carries only an
    // abstract binding.
    private PaymentCardScannerViewModel_HiltModules$BindsModule() {
    }

    // A @Binds method needs no body: Dagger supplies the injectable PaymentCardScannerViewModel
    // whenever this map entry is read.
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PaymentCardScannerViewModel.class)
    public abstract ViewModel binds(PaymentCardScannerViewModel vm);
}
