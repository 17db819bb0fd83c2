/*
 * Splash screen that fades in the app icon and looks up the paired handheld's accounts on each
 * start. When accounts arrive, the first one kept by AccountUtils.filterDnaAccounts is stored. A
 * DnaCheckTask for RequestType.IsDnaEnabled then runs on the executor from BackgroundExecutors.
 * With no account, the status text shows the no-phone message instead. Every pause schedules
 * finish two seconds later.
 */
package com.peldenia.android_apps.keeper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.view.WatchViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import l4.e_2;

import m4.u_2;

import org.json.JSONException;
import org.json.JSONObject;

import model.DnaAccount;
import model.RequestType;

import concurrent.BackgroundExecutors;

import task.DnaCheckTask;

import util.AccountUtils;

public class LoadingActivity extends BaseWatchActivity {
    private TextView timeView;
    private SimpleDateFormat timeFormat = null;
    private ImageView keeperIcon;
    /**
     * Set only by handleAccounts; it stays null until accounts load.
     */
    private DnaAccount dnaAccount = null;

    private boolean hasDnaAccount() {
        return dnaAccount != null;
    }

    private JSONObject parseSettings(final byte[] settings) {
        // A null input and malformed JSON both yield null. The only caller passes null settings,
        // so json is null in practice.
        if (settings == null) {
            return null;
        }
        try {
            // Decodes the bytes with the platform default charset.
            return new JSONObject(new String(settings));
        } catch (JSONException e) {
            return null;
        }
    }

    private void requestAccounts() {
        final LoadingActivity activity = this;
        u_2.a(this).l("keeper_handheld",
                0).b((result) -> {
            activity.onAccountsLoaded(result);
        });
    }

    /**
     * Handle the loaded accounts result
     */
    private void onAccountsLoaded(final e_2 result) {
        List<DnaAccount> accounts = AccountUtils.parseAccounts(result);
        handleAccounts(accounts);
    }

    private void bindViews(final WatchViewStub stub) {
        timeView = (TextView) findViewById(R.id.time);
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }

        keeperIcon = (ImageView) findViewById(R.id.keeperIcon);
        if (keeperIcon != null) {
            // Fades from alpha 0 to 1 over 1500 ms. setFillAfter keeps the icon opaque after the
            // animation ends instead of reverting it.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1500);
            fadeIn.setFillAfter(true);
            keeperIcon.startAnimation(fadeIn);
        }
    }

    /**
     * Handle accounts
     */
    private void handleAccounts(List<DnaAccount> dnaAccounts) {
        // An empty list only sets the status text; dnaAccount keeps whatever value it had.
        if (dnaAccounts.isEmpty()) {
            final TextView status = (TextView) findViewById(R.id.statusMsg);
            status.setText(R.string.dna_no_phone_detected);
        } else {
            final List<DnaAccount> filteredAccounts = AccountUtils.filterDnaAccounts(dnaAccounts);
            // A non-empty list whose filter keeps nothing still reaches checkDnaEnabled, which
            // then shows the no-phone message.
            dnaAccount = (filteredAccounts == null || filteredAccounts.isEmpty()) ? null : filteredAccounts.get(0);
            checkDnaEnabled(RequestType.IsDnaEnabled, null);
        }
    }


    private void checkDnaEnabled(final RequestType requestType, final byte[] settings) {
        if (!hasDnaAccount()) {
            final TextView status = (TextView) findViewById(R.id.statusMsg);
            status.setText(getString(R.string.dna_no_phone_detected));
            return;
        }
        // The parsed settings, null here, are passed straight to the task.
        final JSONObject json = parseSettings(settings);
        // The task gets the application context, not the activity, and runs on the shared
        // background executor.
        new DnaCheckTask(getApplicationContext(),
                json,
                dnaAccount.getAccountId(),
                requestType).execute(BackgroundExecutors.getExecutor());
    }

    @Override
    public void onEnterAmbientMode(final Bundle savedInstanceState) {
        super.onEnterAmbientMode(savedInstanceState);
    }

    @Override
    public void onExitAmbientMode() {
        super.onExitAmbientMode();
    }

    @Override
    void updateTime() {
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading);
        enableAmbientMode();

        timeFormat = new SimpleDateFormat(getString(R.string.time_format), Locale.getDefault());

        final LoadingActivity activity = this;
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.favorites_view_stub);
        stub.setOnLayoutInflatedListener((ls) -> {
            activity.bindViews(ls);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runnable is never removed, so the activity finishes two seconds after any pause,
        // even if it resumes in between.
        final Handler handler = new Handler(Looper.getMainLooper());
        final LoadingActivity activity = this;
        handler.postDelayed(() -> {
            activity.finish();
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Accounts are requested on every start, so the DNA check runs again each time.
        requestAccounts();
    }

}
