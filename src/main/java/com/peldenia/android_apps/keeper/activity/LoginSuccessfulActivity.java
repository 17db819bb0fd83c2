/*
 * Shows the login_successful screen with a clock, enables ambient mode and closes itself seven
 * seconds after creation. The time view is bound when the WatchViewStub finishes inflating, and
 * updateTime skips refreshing until then.
 */
package com.peldenia.android_apps.keeper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoginSuccessfulActivity extends BaseWatchActivity {

    private TextView timeView;
    private SimpleDateFormat timeFormat = null;

    private void bindTimeView(final WatchViewStub stub) {
        timeView = (TextView) findViewById(R.id.time);
        // timeFormat already exists here, because onCreate creates it before registering the
        // inflate listener.
        timeView.setText(timeFormat.format(new Date()));
    }

    @Override
    void updateTime() {
        // timeView stays null until bindTimeView runs, so earlier calls do nothing.
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_successful);
        enableAmbientMode();

        timeFormat = new SimpleDateFormat(getString(R.string.time_format), Locale.getDefault());

        final LoginSuccessfulActivity activity = this;
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.login_successful_stub);
        stub.setOnLayoutInflatedListener(viewStub -> {
            activity.bindTimeView(viewStub);
        });

        final Handler handler = new Handler(Looper.getMainLooper());
        // The timer counts from onCreate, not from resume, and the main-looper handler makes
        // finish run on the UI thread.
        handler.postDelayed(() -> finish(), 7000);
    }
}
