/*
 * Provides a NotificationCenterIntentApi. It passes a NotificationCenterIntentImpl to the module's
 * providesNotificationCenterIntentApi method and returns the result only after a non-null check.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl.di;

import com.peldenia.android_apps.keeper.notificationcenterapi.intent.NotificationCenterIntentApi;
import com.peldenia.android_apps.keeper.notificationcenterimpl.intent.NotificationCenterIntentImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public abstract class NotificationCenterSingletonModule_ProvidesNotificationCenterIntentApiFactory implements Factory<NotificationCenterIntentApi> {
    /**
     * Calls the module method on each invocation. A non-null result is returned unchanged. A null
     * result makes checkNotNullFromProvides throw a NullPointerException, so no null reaches the
     * dependents.
     */
    public static NotificationCenterIntentApi provideNotificationCenterIntentApi(NotificationCenterSingletonModule notificationCenterSingletonModule, NotificationCenterIntentImpl notificationCenterIntentImpl) {
        return Preconditions.checkNotNullFromProvides(notificationCenterSingletonModule.providesNotificationCenterIntentApi(notificationCenterIntentImpl));
    }
}
