/*
 * Places RecordEditViewModel's class in Hilt's ViewModel key set at activity-retained scope. This
 * marks it as creatable by the Hilt factory and pairs it with the binds-module map entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn({ActivityRetainedComponent.class})
public final class RecordEditViewModel_HiltModules$KeyModule {
    // Only the static provider is used, so no instance is needed.
    private RecordEditViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RecordEditViewModel.class)
    public static boolean provide() {
        // Only the key's presence in the set matters.
        return true;
    }
}
