/*
 * Supplies RestResponseToApiResponseMapper, which needs no dependencies; create() always returns
 * one shared factory, while each get() constructs a new mapper.
 */
package com.peldenia.android_apps.keeper.common.api;

import dagger.internal.Factory;

public final class RestResponseToApiResponseMapper_Factory implements Factory<RestResponseToApiResponseMapper> {
  @Override
  public RestResponseToApiResponseMapper get() {
    return newInstance();
  }

  public static RestResponseToApiResponseMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RestResponseToApiResponseMapper newInstance() {
    return new RestResponseToApiResponseMapper();
  }

  /**
   * JVM class initialization runs once, so every create() call returns the same factory object.
   */
  private static final class InstanceHolder {
    private static final RestResponseToApiResponseMapper_Factory INSTANCE = new RestResponseToApiResponseMapper_Factory();
  }
}
