/*
 * Runs the setup tour for the app's fill feature. It refuses to start on devices that have neither
 * an accessibility settings screen nor autofill support, shows the tour fragment, and finishes
 * with RESULT_OK once the user completes it. Fragments report back through the two listener
 * interfaces, and saveAndFinish stores the enabled flag and, when system autofill is on, the
 * autofill state. An optional analytics session, started from an intent extra, is advanced when
 * the feature is enabled and cancelled if the user backs out first.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;

public class TourActivity extends BaseFragmentActivity
        implements TourFinishedAndroid11Fragment.TourFinishedAndroid11Listener, TourFragment.TourListener {
    private static final String TAG = "TourActivity";

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Created only when the launching intent asks for tracking and null otherwise, so every use
     * checks for null first.
     */
    private AnalyticsEventSession formFillEnabledEvent;
    /**
     * Set once the feature is enabled and never cleared; it decides whether backing out cancels
     * the analytics session.
     */
    private boolean keeperFillEnabled = false;

    @Override
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig(
                false,
                false,
                ThemeMode.DAY,
                ThemeVersion.M2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_no_appbar_reg);
        hideSupportActionBar();

        // Both checks must fail to abort, so a device with either an accessibility settings screen
        // or autofill support still gets the tour.
        if (deviceMissingAccessibility() && !AutofillUtils.isAutofillSupported(this)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // On recreation the fragment manager restores the tour fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManagerHelper.showFragment(this, TourFragment.newInstance(), TourFragment.TAG);
        }

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle and a missing key both read as false. This block runs on every
        // creation, recreation included, so each one starts a new session.
        boolean startedFromAutoFill = extras != null && extras.getBoolean("track_enabled_event");
        if (startedFromAutoFill) {
            formFillEnabledEvent = new AnalyticsEventSession(this, Analytics.AnalyticsEventType.form_fill_enabled);
            formFillEnabledEvent.init();
        }
    }

    private void hideSupportActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    private boolean deviceMissingAccessibility() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // A null result means no installed activity handles the accessibility settings action.
        ActivityInfo cn = intent.resolveActivityInfo(getPackageManager(), 0);
        boolean componentSettingsMissing = cn == null;
        return componentSettingsMissing;
    }

    @Override
    public void onBackPressed() {
        // Only a session that keeperFillEnabled has not yet advanced is cancelled.
        if (!keeperFillEnabled && formFillEnabledEvent != null) {
            formFillEnabledEvent.cancel();
        }
        super.onBackPressed();
    }

    @Override
    public void keeperFillEnabled() {
        keeperFillEnabled = true;
        if (formFillEnabledEvent != null) {
            formFillEnabledEvent.next();
        }
    }

    @Override
    public void okClicked() {
        saveAndFinish();
    }

    @Override
    public void saveAndFinish() {
        // The flag is set before finishing. The autofill state is written only when the system
        // reports autofill as enabled and is never cleared here.
        InstallationHelper.setKeeperFillEnabled(this, true);
        if (AutofillUtils.isAutofillEnabled(this)) {
            AutofillUtils.saveAutofillEnabledToDb(getApplicationContext(), true);
        }
        keeperFillEnabled();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showAndroid11TourFinishedScreen() {
        FragmentManagerHelper.showFragment(this, TourFinishedAndroid11Fragment.newInstance(), TourFinishedAndroid11Fragment.TAG);
    }
}
