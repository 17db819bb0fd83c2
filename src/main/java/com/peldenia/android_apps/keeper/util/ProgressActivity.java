/*
 * Shows an indeterminate progress screen that the user cannot back out of and that closes itself
 * in one of two ways: a broadcast with the progressActivityFilter action, or a fallback timeout.
 * Each onResume restarts the timeout on the main looper and registers the finish receiver when
 * ReliablePipeSupport reports support. Each onPause cancels the timeout and unregisters the
 * receiver, so the timer runs only while the activity is in the foreground.
 */
package com.peldenia.android_apps.keeper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import unnamed.ReliablePipeSupport;
import unnamed.la;

public class ProgressActivity extends BaseFragmentActivity {

  private static final String TAG = ProgressActivity.class.getSimpleName();

  private Handler handler;
  /**
   * Milliseconds after each resume before the activity finishes itself; replaced by the intent
   * extra when one is present.
   */
  private long fallbackTimeout = 10000L; // Default of 10 secs

  /**
   * Runs registerLocaleReceiver, which only calls finish().
   */
  private final Runnable finishRunnable = this::registerLocaleReceiver;

  public ProgressActivity() {
  }

  @Override
  public String getScreenName() {
    return TAG;
  }

  /**
   * For example, a timeout of 5000 makes the screen close 5 seconds after it resumes unless the
   * broadcast arrives first.
   */
  public static Intent createIntent(Context context, long fallbackIntentTimeout) {
    Intent intent = new Intent(context, ProgressActivity.class);
    intent.putExtra("fallback_intent_extra", fallbackIntentTimeout);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this happens ahead of
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    setProgressBarIndeterminateVisibility(true);

    if (getIntent() != null && getIntent().getExtras() != null) {
      // Falls back to 10000 when extras exist but lack this key.
      fallbackTimeout = getIntent().getExtras().getLong("fallback_intent_extra", 10000L);
    }

    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.progress_view);

    createViewModel();
  }

	private void createViewModel() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setVisibility(View.GONE);
		}
	}

  @Override
  public void onResume() {
    super.onResume();

    closeTopFragmentIfHandled();
    initLoginManager();
  }

  @Override
  public void onPause() {
    super.onPause();

    closeMenus();
    syncLoginState();
  }

  @Override
  public void onBackPressed() {
    // prevent back press
  }

  private void initLoginManager() {
    if (ReliablePipeSupport.isSupported() && finishReceiver != null) {
      IntentFilter filter = new IntentFilter("com.peldenia.android_apps.keeper.util.progressActivityFilter");
      la.a(this).a(finishReceiver, filter);
    }
  }

  private void syncLoginState() {
    if (ReliablePipeSupport.isSupported() && finishReceiver != null) {
      try {
        la.a(this).a(finishReceiver);
      }
      // If receiver is not registered.
      catch (IllegalArgumentException iae) {
      }
    }
  }

  private void registerLocaleReceiver() {
    finish();
  }

  private void closeTopFragmentIfHandled() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }

    // Removing first keeps only one pending finish, so repeated resumes restart the countdown
    // instead of stacking callbacks.
    handler.removeCallbacks(finishRunnable);
    handler.postDelayed(finishRunnable, fallbackTimeout);
  }

  private void closeMenus() {
    if (handler != null) {
      handler.removeCallbacks(finishRunnable);
    }
  }

  private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent localeIntent) {
      finish();
    }
  };
}
