/*
 * Adds RecordEditViewModel to Hilt's ViewModel map inside the ViewModel component, keyed lazily by
 * class, so a Hilt ViewModel factory can construct it on demand.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui;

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
public abstract class RecordEditViewModel_HiltModules$BindsModule {
    // The private constructor keeps this module from being instantiated, because its only member
    // is abstract.
    private RecordEditViewModel_HiltModules$BindsModule() {
    }

    // Dagger supplies the injectable RecordEditViewModel for this entry, so the method has no
    // body.
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RecordEditViewModel.class)
    public abstract ViewModel binds(RecordEditViewModel vm);
}
