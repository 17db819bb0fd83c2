package com.peldenia.android_apps.keeper.passkeyimpl;

import androidx.credentials.provider.CredentialProviderService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link KeeperCredentialProviderService}: injects the service's fields in onCreate, before the
 * framework sends it any request.
 */
public abstract class Hilt_KeeperCredentialProviderService extends CredentialProviderService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((KeeperCredentialProviderService_GeneratedInjector) this.generatedComponent()).injectKeeperCredentialProviderService(UnsafeCasts.<KeeperCredentialProviderService>unsafeCast(this));
    }
  }
}
