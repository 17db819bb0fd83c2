/*
 * Dagger factory for DefaultCredentialEventAuditor, whose constructor takes no dependencies.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class DefaultCredentialEventAuditor_Factory implements Factory<DefaultCredentialEventAuditor> {
  @Override
  public DefaultCredentialEventAuditor get() {
    return newInstance();
  }

  public static DefaultCredentialEventAuditor_Factory create() {
    // Returns the one shared factory. Its get() still builds a new auditor on every call.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultCredentialEventAuditor newInstance() {
    return new DefaultCredentialEventAuditor();
  }

  private static final class InstanceHolder {
    private static final DefaultCredentialEventAuditor_Factory INSTANCE = new DefaultCredentialEventAuditor_Factory();
  }
}
