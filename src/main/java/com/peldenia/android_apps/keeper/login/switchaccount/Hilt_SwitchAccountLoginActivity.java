/*
 * Base activity that gives SwitchAccountLoginActivity its activity component and injection. A
 * context-available listener triggers a one-time inject() through a lazily created component
 * manager. onCreate links the saved-state holder, and onDestroy clears it. The default ViewModel
 * factory is wrapped so that view models come from the component.
 */
package com.peldenia.android_apps.keeper.login.switchaccount;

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

public abstract class Hilt_SwitchAccountLoginActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked locking in componentManager() never exposes a partly built
   * manager to another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_SwitchAccountLoginActivity() {
    _initHiltInternal();
  }

  public Hilt_SwitchAccountLoginActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The extras are set only while the holder reports itself invalid, which avoids overwriting
   * extras it already holds.
   */
  private void initSavedStateHandleHolders() {
    // Only an application that exposes its own component can supply the holder.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking: the unlocked null check skips the lock once the manager exists. The
   * second check inside the lock stops two threads from each creating one.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook that componentManager() calls at most once per activity instance.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs after super.onCreate, so the default view model creation extras are available for the
    // holder.
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The holder stays null when the application is not a GeneratedComponentManager, so clearing
    // is skipped in that case.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * The injected flag limits member injection to the first call, however often the context
   * listener or other callers invoke this.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SwitchAccountLoginActivity_GeneratedInjector) generatedComponent()).injectSwitchAccountLoginActivity(UnsafeCasts.<SwitchAccountLoginActivity>unsafeCast(this));
    }
  }

  /**
   * The superclass factory is passed in as a fallback, and Hilt's activity factory handles view
   * models registered with Hilt.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
            return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }
}
