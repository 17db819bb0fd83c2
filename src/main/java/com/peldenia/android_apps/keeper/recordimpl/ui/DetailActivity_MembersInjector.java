/*
 * Static setters write each dependency of DetailActivity straight into its fields. Those fields
 * are accessed from this class, so they must be visible within the package.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import com.peldenia.android_apps.keeper.common.reference.FragmentCreator;
import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
    /**
     * There is no null check, so whatever the component passes is stored as is and replaces any
     * earlier value.
     */
    public static void injectFragmentCreator(DetailActivity instance, FragmentCreator fragmentCreator) {
        instance.fragmentCreator = fragmentCreator;
    }

    /**
     * This assignment is independent of the FragmentCreator one, and either may run first.
     */
    public static void injectRecordFeatureApi(DetailActivity instance, RecordFeatureApi recordFeatureApi) {
        instance.recordFeatureApi = recordFeatureApi;
    }
}
