/*
 * Turns a DefaultRecordsDetailsDataV3Api into the RecordsDetailsDataV3Api interface through the
 * single shared RecordModule INSTANCE, so code that needs the interface is given this
 * implementation.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.RecordsDetailsDataV3Api;
import com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultRecordsDetailsDataV3Api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class RecordModule_ProvideRecordsDetailsDataV3ApiFactory implements Factory<RecordsDetailsDataV3Api> {
  public static RecordsDetailsDataV3Api proxyProvideRecordsDetailsDataV3Api(
      DefaultRecordsDetailsDataV3Api api) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(RecordModule.INSTANCE.provideRecordsDetailsDataV3Api(api));
  }
}
