/*
 * Static screen shown with a clock. It loads the dna_not_enabled layout and enables ambient mode,
 * then fills the time view once the WatchViewStub has inflated its layout.
 */
package com.peldenia.android_apps.keeper.activity;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DnaNotEnabledActivity extends BaseWatchActivity {
    private TextView timeView;
    private SimpleDateFormat timeFormat = null;


    private void bindTimeView(final WatchViewStub stub) {
        timeView = (TextView) findViewById(R.id.time);
        // timeFormat is created in onCreate before this listener is registered, so it is non-null
        // here.
        timeView.setText(timeFormat.format(new Date()));
    }

    @Override
    void updateTime() {
        // This check covers calls that arrive before the stub has inflated and bindTimeView has
        // set timeView.
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dna_not_enabled);
        enableAmbientMode();

        timeFormat = new SimpleDateFormat(getString(R.string.time_format), Locale.getDefault());
        final DnaNotEnabledActivity activity = this;
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.dna_not_enabled_stub);
        stub.setOnLayoutInflatedListener(viewStub -> activity.bindTimeView(viewStub));
    }
}
