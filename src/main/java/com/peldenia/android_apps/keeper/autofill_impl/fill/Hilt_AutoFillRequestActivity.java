/*
 * Base class that wires AutoFillRequestActivity into Hilt. A context-available listener registered
 * by either constructor calls inject, which injects the subclass once through the lazily built
 * activity component. The same component manager also feeds generatedComponent and the saved-state
 * setup in onCreate. The SavedStateHandleHolder taken from it is cleared again in onDestroy.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AutoFillRequestActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Stays null when the application exposes no component or onCreate never ran. onDestroy checks
   * for this.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_AutoFillRequestActivity() {
    _initHiltInternal();
  }

  public Hilt_AutoFillRequestActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection is tied to the moment the context becomes available, which androidx signals during
    // onCreate. Dependencies are therefore in place before subclass code after super.onCreate
    // runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_AutoFillRequestActivity.this.inject();
          }
        });
  }

  private void initSavedStateHandleHolders() {
    // Only an application that exposes its own component can supply the holder.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked first read skips locking once the manager exists. The second check under the
    // lock stops two threads from each creating one.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager();
      }  
    return this.componentManager;
  }

  /**
   * Runs at most once per activity, inside the lock. An override changes which manager every other
   * method uses.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the framework's default factory into Hilt's activity factory, which keeps it as the
    // fallback for view models Hilt does not supply.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before injecting, so repeated callbacks or direct calls do nothing. The cast
    // assumes this object is an AutoFillRequestActivity.
    if (!this.injected) {
      this.injected = true;
      ((AutoFillRequestActivity_GeneratedInjector)generatedComponent()).injectAutoFillRequestActivity(UnsafeCasts.<AutoFillRequestActivity>unsafeCast(this));
    } 
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point injection has already happened through the
    // listener.
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is only set when the application supplied it, so it may be absent here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
