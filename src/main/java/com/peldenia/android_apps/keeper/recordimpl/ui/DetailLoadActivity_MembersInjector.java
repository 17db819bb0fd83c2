/*
 * A single static setter writes the RecordFeatureApi dependency directly into DetailLoadActivity's
 * field, which must be visible within the package.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class DetailLoadActivity_MembersInjector implements MembersInjector<DetailLoadActivity> {
    /**
     * The value is stored as given, without checks, and replaces any previous value.
     */
    public static void injectRecordFeatureApi(DetailLoadActivity instance, RecordFeatureApi recordFeatureApi) {
        instance.recordFeatureApi = recordFeatureApi;
    }
}
