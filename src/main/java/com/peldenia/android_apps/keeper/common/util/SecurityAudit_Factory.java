/*
 * Dagger factory for SecurityAudit, which takes no dependencies. create returns one shared factory
 * from a lazily loaded holder class, and get builds a new SecurityAudit on every call.
 */
package com.peldenia.android_apps.keeper.common.util;

import dagger.internal.Factory;

public final class SecurityAudit_Factory implements Factory<SecurityAudit> {
  @Override
  public SecurityAudit get() {
    return newInstance();
  }

  public static SecurityAudit_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecurityAudit newInstance() {
    return new SecurityAudit();
  }

  private static final class InstanceHolder {
    private static final SecurityAudit_Factory INSTANCE = new SecurityAudit_Factory();
  }
}
