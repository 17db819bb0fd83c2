/*
 * Supplies ProfileHelperFactory objects for Dagger. Each get call reads the Application from the
 * stored provider and wraps it in a new ProfileHelperFactory.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileHelperFactory_Factory implements Factory<ProfileHelperFactory> {
  private final Provider<Application> applicationProvider;

  public ProfileHelperFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProfileHelperFactory get() {
    return newInstance(applicationProvider.get());
  }

  public static ProfileHelperFactory_Factory create(Provider<Application> applicationProvider) {
    return new ProfileHelperFactory_Factory(applicationProvider);
  }

  /**
   * This static path builds the same object directly from an Application, with no provider
   * involved.
   */
  public static ProfileHelperFactory newInstance(Application application) {
    return new ProfileHelperFactory(application);
  }
}
