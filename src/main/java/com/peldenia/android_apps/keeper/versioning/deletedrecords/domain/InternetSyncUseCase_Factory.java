/*
 * Builds InternetSyncUseCase objects for Dagger from an Application provider: create() wraps the
 * provider, and each get() asks it for the Application and hands that to newInstance(), which
 * calls the constructor directly.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetSyncUseCase_Factory implements Factory<InternetSyncUseCase> {
  private final Provider<Application> applicationProvider;

  public InternetSyncUseCase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InternetSyncUseCase get() {
    // Each call constructs a new use case, while the Application it receives is whatever the
    // provider returns at that moment.
    return newInstance(applicationProvider.get());
  }

  public static InternetSyncUseCase_Factory create(Provider<Application> applicationProvider) {
    return new InternetSyncUseCase_Factory(applicationProvider);
  }

  public static InternetSyncUseCase newInstance(Application application) {
    return new InternetSyncUseCase(application);
  }
}
