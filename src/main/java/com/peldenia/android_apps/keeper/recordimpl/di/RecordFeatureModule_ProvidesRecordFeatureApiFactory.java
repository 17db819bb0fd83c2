/*
 * Supplies the record feature API to Dagger by passing the implementation to the module's provider
 * method and rejecting a null result.
 */
package com.peldenia.android_apps.keeper.recordimpl.di;

import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class RecordFeatureModule_ProvidesRecordFeatureApiFactory implements Factory<RecordFeatureApi> {
  public static RecordFeatureApi providesRecordFeatureApi(RecordFeatureModule module, RecordFeatureImpl impl) {
    // checkNotNullFromProvides throws if the module returns null, so a null API never reaches
    // dependents.
    return Preconditions.checkNotNullFromProvides(module.providesRecordFeatureApi(impl));
  }
}
