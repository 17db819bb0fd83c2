/*
 * Forwards local broadcasts with action "user_created_broadcast_action" to the fragment's
 * userCreatedNotificationReceived, but only while the observed lifecycle sits between ON_RESUME
 * and ON_PAUSE. It must be added as an observer of a lifecycle to do anything. Intents sent while
 * paused are not delivered.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class UserCreatedBroadcastNotificationDelegate(
  private val fragment: RegistrationVerifyAccountFragment
) : LifecycleObserver {

  companion object {
    private const val TAG = "UserCreatedBroadcastNotificationDelegate"
  }

  /**
   * A single receiver instance is kept for the delegate's lifetime, so the unregister in onPause
   * removes the same object that onResume registered.
   */
  private val userCreatedNotificationBroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      fragment.userCreatedNotificationReceived(intent)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    // If the fragment has no context at resume, registration is skipped and no intents reach the
    // fragment until a later resume.
    fragment.context?.let { context ->
      registerForUserCreatedBroadcast(context)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    fragment.context?.let { context ->
      unregisterForUserCreatedBroadcast(context)
    }
  }

  private fun registerForUserCreatedBroadcast(context: Context) {
    LocalBroadcastManager.getInstance(context).registerReceiver(
      userCreatedNotificationBroadcastReceiver, IntentFilter("user_created_broadcast_action")
    )
  }

  private fun unregisterForUserCreatedBroadcast(context: Context) {
    // Any RuntimeException thrown while unregistering is swallowed, so onPause never passes one on
    // to the lifecycle.
    try {
      LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(userCreatedNotificationBroadcastReceiver)
    } catch (e: RuntimeException) {
      // Failures while unregistering are ignored
    }
  }
}
