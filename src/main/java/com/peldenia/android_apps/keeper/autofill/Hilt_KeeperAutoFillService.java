package com.peldenia.android_apps.keeper.autofill;

import android.service.autofill.AutofillService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link KeeperAutoFillService}: injects the service's fields in onCreate, before the
 * framework sends it any request.
 */
public abstract class Hilt_KeeperAutoFillService extends AutofillService implements GeneratedComponentManagerHolder {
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
      ((KeeperAutoFillService_GeneratedInjector) this.generatedComponent()).injectKeeperAutoFillService(UnsafeCasts.<KeeperAutoFillService>unsafeCast(this));
    }
  }
}
