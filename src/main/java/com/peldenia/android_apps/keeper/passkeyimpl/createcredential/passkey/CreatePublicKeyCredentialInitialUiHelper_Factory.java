/*
 * Supplies CreatePublicKeyCredentialInitialUiHelper objects, which need no dependencies. Every
 * get() builds a new helper, while the factory itself is a single shared instance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import dagger.internal.Factory;

public final class CreatePublicKeyCredentialInitialUiHelper_Factory implements Factory<CreatePublicKeyCredentialInitialUiHelper> {
  @Override
  public CreatePublicKeyCredentialInitialUiHelper get() {
    return newInstance();
  }

  public static CreatePublicKeyCredentialInitialUiHelper_Factory create() {
    // The holder class is loaded only when create() is first called. That gives one lazily built
    // factory without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static CreatePublicKeyCredentialInitialUiHelper newInstance() {
    return new CreatePublicKeyCredentialInitialUiHelper();
  }

  private static final class InstanceHolder {
    private static final CreatePublicKeyCredentialInitialUiHelper_Factory INSTANCE = new CreatePublicKeyCredentialInitialUiHelper_Factory();
  }
}
