/*
 * Shows a verify/deny prompt for the WearMessage in the intent extra "WEAR_MESSAGE_DATA". Each
 * button marks the prompt answered, disables both buttons and posts the matching request type with
 * the message payload bytes through ApiClient. sendRequest then schedules finish after 10 s. If no
 * answer comes within 43000 ms while the screen is started, onTimeout sends GenerateTotp instead.
 * Results and errors are ignored. onSuspend and onResumeState disable the buttons and switch the
 * message to plain white text, then restore it.
 */
package com.peldenia.android_apps.keeper.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.service.AnimationLoaderIntentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import m4.ApiClient;

import p3.RequestType;

import r3.DeviceSecurity;

import t3.WearMessage;

public class VerifyTotpActivity extends BaseWatchActivity {
    private TextView messageView;
    private TextView timeView;
    private Button verifyButton;
    private Button denyButton;
    private ColorStateList defaultTextColors;
    private String totpSecret = null;
    private WearMessage messageData;
    private SimpleDateFormat timeFormat = null;
    private Handler handler = null;
    /**
     * Once true, it never resets, so the timeout is not posted again and onResumeState does not
     * re-enable the buttons.
     */
    private boolean answered = false;

    /**
     * Runs after the stub inflates. timeFormat already exists because onCreate creates it before
     * setContentView. ensureSecureState calls onDeviceNotSecure when the keyguard is not secure or
     * the device is reported compromised.
     */
    private void initViews(WatchViewStub stub) {
        timeView = (TextView) VerifyTotpActivity.this.findViewById(R.id.time);
        verifyButton = (Button) VerifyTotpActivity.this.findViewById(R.id.verifyButton);
        denyButton = (Button) VerifyTotpActivity.this.findViewById(R.id.denyButton);
        messageView = (TextView) VerifyTotpActivity.this.findViewById(R.id.verifyMsg);
        defaultTextColors = messageView.getTextColors();
        timeView.setText(timeFormat.format(new java.util.Date()));
        onViewsInflated();
        ensureSecureState();
        keepScreenOn();
    }

    private void finishIfAlive() {
        // Delayed finishes can fire after the activity is gone, so finish is called only while it
        // is alive.
        if (!isDestroyed()) {
            finish();
        }
    }

    private final Runnable timeoutRunnable = () -> onTimeout();

    private static void onResult(Integer result) {
        // Ignore...
    }

    private static void onError(Exception e) {
        // Ignore...
    }

    /**
     * Lets the screen sleep, starts AnimationLoaderIntentService loading, sends GenerateTotp and
     * schedules finish in 3 s. sendRequest itself adds another finish at 10 s, and whichever fires
     * first finishes the activity.
     */
    private void onTimeout() {
        clearKeepScreenOn();
        AnimationLoaderIntentService.startLoading(this);
        sendTotpRequest();
        scheduleFinish(3);
    }

    private void scheduleFinish(int delaySeconds) {
        // A new main-looper Handler each time, so onStop's removeCallbacks on the field handler
        // never cancels these finishes.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> finishIfAlive(), delaySeconds * 1000);
    }

    private void sendTotpRequest() {
        sendRequest(RequestType.GenerateTotp, messageData == null ? null : messageData.getPayloadBytes());
    }

    private void sendRequest(RequestType requestType, byte[] payload) {
        // Cancels the pending timeout, so an answer does not also trigger onTimeout.
        handler.removeCallbacks(timeoutRunnable);
        // Without a secret nothing is posted, but the finish below is still scheduled.
        if (hasSecret()) {
            ApiClient client = ApiClient.getInstance(getApplicationContext());
            client.postRequest(totpSecret, requestType.getRequestName(), payload)
                    .onSuccess(result -> onResult(result))
                    .onFailure(error -> onError(error));
        }

        scheduleFinish(10);
    }

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private boolean hasSecret() {
        return totpSecret != null;
    }

    private void ensureSecureState() {
        boolean deviceSecure = DeviceSecurity.isKeyguardSecure(this);
        boolean compromised = DeviceSecurity.isCompromised(this);

        if (!deviceSecure || compromised) {
            onDeviceNotSecure();
        }
    }

    private void disableButtons() {
        verifyButton.setEnabled(false);
        denyButton.setEnabled(false);
    }

    private void enableButtons() {
        verifyButton.setEnabled(true);
        denyButton.setEnabled(true);
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void denyClicked(View v) {
        answered = true;
        disableButtons();
        sendRequest(RequestType.DnaDenied , messageData == null ? null : messageData.getPayloadBytes());
    }

    @Override
    public void onSuspend(Bundle outState) {
        super.onSuspend(outState);

        disableButtons();
        messageView.setTextColor(Color.WHITE);
        messageView.getPaint().setAntiAlias(false);
    }

    @Override
    public void onResumeState() {
        super.onResumeState();

        // Buttons come back only for an unanswered prompt, because the click handlers disable them
        // for good.
        if (!answered) {
            enableButtons();
        }
        messageView.setTextColor(defaultTextColors);
        messageView.getPaint().setAntiAlias(true);
    }

    @Override
    void updateTime() {
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWatchActivity();
        timeFormat = new SimpleDateFormat(VerifyTotpActivity.this.getString(R.string.time_format), Locale.getDefault());
        // Binds to the looper of the thread running onCreate, which is the main thread.
        handler = new Handler();
        setContentView(R.layout.verify_deny);
        WatchViewStub stub = (WatchViewStub) this.findViewById(R.id.verify_deny_view_stub);
        stub.setOnLayoutInflatedListener(stubIn -> initViews(stubIn));
        messageData = getIntent().getParcelableExtra("WEAR_MESSAGE_DATA");

        // Without a message, hasSecret stays false, so the buttons only schedule finish.
        if (messageData != null) {
            totpSecret = messageData.getSecret();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted on each onStart until the user answers and removed in onStop, so leaving and
        // returning restarts the full 43000 ms wait.
        if (!answered) {
            handler.postDelayed(timeoutRunnable, 43000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }


    public void verifyClicked(View v) {
        answered = true;
        disableButtons();
        sendRequest(RequestType.DnaVerified, messageData == null ? null : messageData.getPayloadBytes());
    }
}
