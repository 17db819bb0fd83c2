/*
 * Places PaymentCardScannerViewModel's class in Hilt's ViewModel key set at activity-retained
 * scope. The key set lists the classes the Hilt factory may create, and it pairs with the map
 * entry from the binds module.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn({ActivityRetainedComponent.class})
public final class PaymentCardScannerViewModel_HiltModules$KeyModule {
    // Has only a static provider, so no instance is needed.
    private PaymentCardScannerViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PaymentCardScannerViewModel.class)
    public static boolean provide() {
        // Only the presence of the key in the set matters to the lookup.
        return true;
    }
}
