/*
 * Turns a DefaultRemoveRecordV3Api into the RemoveRecordV3Api interface through the single shared
 * RecordModule INSTANCE, for code that needs the interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api;
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRemoveRecordV3Api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class RecordModule_ProvidesRemoveRecordV3ApiFactory implements Factory<RemoveRecordV3Api> {
  public static RemoveRecordV3Api proxyProvidesRemoveRecordV3Api(DefaultRemoveRecordV3Api api) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(RecordModule.INSTANCE.providesRemoveRecordV3Api(api));
  }
}
