/*
 * Subclasses get a theme that matches the screen shape and a callback once a minute. After
 * installInsetsListener has run, each insets pass on the content view stores the shape in
 * ConnectedDeviceHolder and applies the matching theme. The minute receiver is live between
 * onStart and onStop and forwards each tick to onTimeTick. The lock-screen window flags and the
 * one-second vibration work independently of both.
 */
package com.peldenia.android_apps.keeper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.peldenia.android_apps.keeper.animation.ScreenShape;
import com.peldenia.android_apps.keeper.util2.ThemeUtils;
import com.peldenia.android_apps.keeper.wear.ConnectedDeviceHolder;

/**
 * Base activity that tracks the screen shape and delivers minute ticks.
 */
public abstract class BaseWearActivity extends android.support.wearable.a.a {

    /* Constants */
    private static final String TAG = "a";

    /* invoked by receiver */
    abstract void onTimeTick();

    /* Handle Round or Square forms */
    void installInsetsListener() {
        // Without a window there is no content view to observe, so no shape is stored and the
        // theme stays unchanged.
        if(getWindow() != null) {
            View decorView = getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            contentView.setOnApplyWindowInsetsListener(insetsListener);
        }
    }

    private final View.OnApplyWindowInsetsListener insetsListener = new View.OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
            // Round insets map to Round, and every other screen is treated as Rectangular.
            ScreenShape screenShape = windowInsets.isRound() ? ScreenShape.Round : ScreenShape.Rectangular;
            ConnectedDeviceHolder.INSTANCE.setConnectedDevice(screenShape);
            // The theme is read back from the holder rather than taken from the local value, so
            // the holder and the applied theme stay in step.
            ThemeUtils.applyTheme(BaseWearActivity.this, ConnectedDeviceHolder.INSTANCE.getConnectedDevice());
            return windowInsets;
        }
    };

    /**
     * Show over the lock screen and turn the screen on
     */
    protected void setFullScreenFlags() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    protected void vibrateDevice() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 1000 ms, and on releases before Lollipop the method does nothing.
            vibrator.vibrate(1000);
        }
    }

    /**
     * Calls onTimeTick() on every minute tick; registered in onStart()
     * and unregistered in onStop().
     */
    final protected BroadcastReceiver tickReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the time-tick action reaches onTimeTick, and compareTo returning 0 means the
            // two action strings are equal.
            if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                onTimeTick();
            }
        }
    };

    /* Override from Activity */

    @Override
    public void onStart() {
        super.onStart();
        if(this.tickReceiver != null) {
            // This registration must stay paired with the unregister in onStop, because
            // unregistering a receiver that is not registered throws IllegalArgumentException.
            registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(this.tickReceiver != null){
            unregisterReceiver(tickReceiver);
        }
    }

}
