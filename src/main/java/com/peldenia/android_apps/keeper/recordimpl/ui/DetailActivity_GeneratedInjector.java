/*
 * Declares an activity-scoped injection entry point through which Hilt fills DetailActivity's
 * injected fields.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DetailActivity_GeneratedInjector {
    /**
     * Until this runs with the activity instance, its injected fields are unset.
     */
    void injectDetailActivity(DetailActivity detailActivity);
}
