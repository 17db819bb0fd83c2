/*
 * Declares an activity-scoped injection entry point through which Hilt fills DetailLoadActivity's
 * injected fields.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DetailLoadActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DetailLoadActivity_GeneratedInjector {
    /**
     * The activity's injected field stays unset until this method is called with the live
     * instance.
     */
    void injectDetailLoadActivity(DetailLoadActivity detailLoadActivity);
}
