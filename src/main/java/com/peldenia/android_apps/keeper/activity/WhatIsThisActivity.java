/*
 * Shows a static help screen whose only live element is the clock. The clock view and its format
 * are set once the watch stub has inflated.
 */
package com.peldenia.android_apps.keeper.activity;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WhatIsThisActivity extends BaseWatchActivity {

    private TextView timeView;
    private SimpleDateFormat timeFormat = null;

    @Override
    void updateTime() {
        // Before inflation timeView is null, so a clock tick that arrives early is ignored.
        if (timeView != null) {
            timeView.setText(timeFormat.format(new java.util.Date()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatisthis);
        initWatchActivity();
        WatchViewStub stub = (WatchViewStub) this.findViewById(R.id.whatisthis_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                initViews(stub);
            }
        });
    }

    private void initViews(WatchViewStub stub) {
        timeView = (TextView) WhatIsThisActivity.this.findViewById(R.id.time);
        // Uses the shared time_format string with the default locale, the same pattern the other
        // watch screens use.
        timeFormat = new SimpleDateFormat(WhatIsThisActivity.this.getString(R.string.time_format), Locale.getDefault());
        if (timeView != null) {
            timeView.setText(timeFormat.format(new java.util.Date()));
        }
    }
}
