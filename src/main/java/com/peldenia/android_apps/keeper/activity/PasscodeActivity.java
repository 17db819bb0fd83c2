/*
 * Shows a watch passcode one entry at a time, next to a countdown drawable. onResume reads a
 * WearMessage from the intent extra "WEAR_MESSAGE_DATA". From its JSON payload it splits the
 * passcode array into char arrays, and it uses generatedTime to decide expiry, remaining time and
 * the animation frame. The CountdownDrawable calls back through the listener methods to move
 * digitIndex forward. When the index reaches the last entry, a DnaCheckTask asks for a new TOTP in
 * the background. Pause, stop and destroy fill the digits with spaces, drop the drawable and the
 * message, and null the intent, so a later resume needs a new intent to show codes again.
 */
package com.peldenia.android_apps.keeper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import n3.DnaCheckTask;

import p3.PasscodeStore;
import p3.RequestType;
import p3.SettingKey;

import q3.BackgroundExecutors;

import r3.AccountUtils;
import r3.PreferenceStore;

import s3.CountdownDrawable;

import t3.WearMessage;
import t3.WearMessageKey;

public class PasscodeActivity extends BaseWatchActivity implements CountdownDrawable.CountdownListener {
    /**
     * Created in the same layout callback that sets timeView, so updateTime's timeView check also
     * covers this field.
     */
    private SimpleDateFormat timeFormat = null;
    private TextView passcodeView;
    private TextView timeView;
    private ImageView staticBackground;
    private ImageView animationBackground;

    private CountdownDrawable countdownAnimation;
    /**
     * Pixel size of the drawable. readSetting returns -1 until a size is stored, and
     * createCountdownAnimation only builds the drawable when both values are above zero.
     */
    private int animationHeight;
    private int animationWidth;
    private String totpSecret;
    private WearMessage wearMessage;
    /**
     * One char array per payload passcode entry. Clearing fills the arrays with spaces rather than
     * nulling them, so the length and the index checks still hold after a pause.
     */
    private char[][] passcodeDigits;
    /**
     * Index of the entry shown. onResume resets it to 0, onDigitAdvanced raises it, and it is also
     * passed to computeRemainingMillis.
     */
    private int digitIndex;
    /**
     * Set in onNewIntent and cleared at the end of onResume. It makes onResume show the codes even
     * when isTotpExpired reports true.
     */
    private boolean newIntentPending;

    /**
     * Registered only when PasscodeStore lacks a full set. On the "countdown-animation-loaded"
     * broadcast it starts the countdown unless one is already running.
     */
    private final BroadcastReceiver animationLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAnimationRunning()) {
                updateCountdown();
            }
        }
    };

    @Override
    public void onDigitAdvanced() {
        digitIndex++;
        // The last entry triggers a request instead of being shown. With 3 entries, the index goes
        // 0 to 1 and shows entry 1, then 1 to 2, which equals length - 1, so requestTotp runs.
        if (digitIndex == passcodeDigits.length - 1) {
            requestTotp();

        } else {
            showCurrentDigit();
        }
    }

    @Override
    public void onAnimationRestart() {

        // Restarts the countdown only when digits are loaded and the drawable exists but has
        // stopped. The current digit is redrawn either way.
        if (passcodeDigits != null && passcodeDigits.length > 0) {
            if (countdownAnimation != null && !countdownAnimation.isRunning()) {
                updateCountdown();
            }
        }

        showCurrentDigit();

    }

    @Override
    public void onAnimationReady() {
        // The drawable can now draw, so the placeholder image is hidden. resetBackgrounds shows it
        // again.
        hideStaticBackground();

    }

    @Override
    void updateTime() {
        if (timeView != null) {
            timeView.setText(timeFormat.format(new java.util.Date()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode);
        initWatchActivity();
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.passcode_stub);
        // WatchViewStub inflates its layout later, so every view field stays null until this
        // callback runs. That is why the other methods null-check them.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                passcodeView = (TextView) findViewById(R.id.passcode);
                timeView = (TextView) findViewById(R.id.time);
                timeFormat = new SimpleDateFormat(getString(R.string.time_format), Locale.getDefault());
                timeView.setText(timeFormat.format(new java.util.Date()));

                staticBackground = (ImageView)findViewById(R.id.backgroundImgStatic);
                animationBackground = (ImageView)findViewById(R.id.backgroundImgAnimation);
                animationHeight = readSetting(SettingKey.CountdownAnimationHeight);
                animationWidth = readSetting(SettingKey.CountdownAnimationWidth);

                // A size stored on an earlier launch lets the countdown start at once, with no
                // measuring pass.
                if ((animationHeight > 0) && (animationWidth > 0)) {
                    if (hasValidPasscodes()) {
                        updateCountdown();
                    }

                    showCurrentDigit();

                } else {
                    if (staticBackground != null) {
                        // The animation size is not stored yet, so measure it from the static background
                        final ViewTreeObserver viewTreeObserver = staticBackground.getViewTreeObserver();
                        // Waits for the first pre-draw, when the static image has measured sizes.
                        // The listener removes itself so this runs once, and the sizes are stored
                        // so later launches skip it. Returning true lets the frame draw.
                        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                staticBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                                animationHeight = staticBackground.getMeasuredHeight();
                                animationWidth = staticBackground.getMeasuredWidth();
                                writeSetting(SettingKey.CountdownAnimationHeight, animationHeight);
                                writeSetting(SettingKey.CountdownAnimationWidth, animationWidth);

                                if (hasValidPasscodes()) {
                                    updateCountdown();
                                }

                                showCurrentDigit();
                                return true;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimation();
        clearDigits();
        resetBackgrounds();
        wearMessage = null;
        // With the intent cleared, a resume of this instance cannot reuse the old message.
        setIntent(null);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        newIntentPending = true;
        super.onNewIntent(intent);
        // Replaces the stored intent so the onResume that follows reads the new message.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAnimation();
        clearDigits();
        resetBackgrounds();
        // unregisterAnimationReceiver tolerates a receiver that was never registered, since
        // registration happens only when passcodes are missing.
        unregisterAnimationReceiver();
        wearMessage = null;
        // With both cleared, a resume without a new intent finds no message, so isTotpExpired
        // returns true and only requestTotp can run. totpSecret is not cleared, so it keeps the
        // last secret seen.
        setIntent(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();

        // A cleared intent leaves wearMessage null here, because onPause and onStop already
        // dropped it.
        if (intent != null && intent.getExtras() != null) {
            wearMessage = (WearMessage) intent.getExtras().get("WEAR_MESSAGE_DATA");
        }

        if (wearMessage != null) {
            totpSecret = wearMessage.getSecret();
        }

        // Without a full passcode set in the store, the animation is asked for in the background
        // and the receiver waits for the broadcast that it has loaded.
        if (!hasValidPasscodes()) {
            registerAnimationReceiver();
            requestCountdownAnimation();
        }

        boolean expired = isTotpExpired();

        // A new intent or unexpired codes are shown from the first entry. Otherwise fresh codes
        // are asked for.
        if (newIntentPending || !expired) {
            digitIndex = 0;

            if (hasValidPasscodes()) {
                // Does nothing unless both sizes are known and no drawable exists yet.
                createCountdownAnimation();
            }

            loadPasscodes();
            showCurrentDigit();

        } else {
            requestTotp();
        }

        newIntentPending = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAnimation();
        clearDigits();
        resetBackgrounds();
        unregisterAnimationReceiver();
        wearMessage = null;
        setIntent(null);
        // Finishing here means that leaving the screen ends the activity, so a return needs a new
        // launch.
        finish();
    }

    /**
     * Has the single View parameter that android:onClick handlers need. SINGLE_TOP reuses the help
     * screen when it is already on top.
     */
    public void whatIsThis(View view) {
        Intent intent = new Intent(this, WhatIsThisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Any missing part (message, payload, generatedTime or passcode array) ends at the final
     * return and counts as expired. A missing generatedTime throws JSONException, which is caught.
     */
    private boolean isTotpExpired() {
        try {
            if (wearMessage != null) {
                JSONObject payload = wearMessage.getPayload();

                if (payload != null) {
                    long generatedTime = payload.getLong(WearMessageKey.generatedTime.name());
                    JSONArray generatedArray = payload.optJSONArray(WearMessageKey.passcode.name());

                    if (generatedArray != null) {
                        return AccountUtils.isExpired(generatedTime, System.currentTimeMillis(), generatedArray.length());
                    }
                }
            }
        } catch (JSONException ex) {
            // ignore
        }
        return true;
    }

    private void stopAnimation() {
        if (countdownAnimation != null) {

            if (countdownAnimation.isRunning()) {
                countdownAnimation.stop();
            }

            // Clears the Drawable.Callback before dropping the drawable, so it no longer refers
            // back into the view.
            countdownAnimation.setCallback(null);
            countdownAnimation = null;
        }
    }

    /**
     * Overwrites the code characters so they do not stay in the arrays once the screen goes away.
     */
    private void clearDigits() {
        if (passcodeDigits != null) {
            for (char[] digits : passcodeDigits) {
                Arrays.fill(digits, ' ');
            }
        }
    }

    private long getRemainingMillis() {
        try {
            if (wearMessage != null) {
                JSONObject payload = wearMessage.getPayload();
                long generatedTime = payload.getLong(WearMessageKey.generatedTime.name());
                // Remaining time comes from generatedTime, the message period, the current clock
                // and the shown index.
                return AccountUtils.computeRemainingMillis(generatedTime, wearMessage.getPeriod(), System.currentTimeMillis(), digitIndex);
            }
        } catch (JSONException e) {/*nothing happens*/}
        // Reached both when wearMessage is null and when generatedTime is missing from the
        // payload.
        throw new RuntimeException("Did not find '" + WearMessageKey.generatedTime.name() + "' in the JSON response");
    }

    private int readSetting(SettingKey key) {
        // -1 is the "not stored" marker that the size checks test for.
        return PreferenceStore.getInstance().getInt(this, key.name(), -1);
    }

    private void hideStaticBackground() {
        ImageView view = (ImageView) findViewById(R.id.backgroundImgStatic);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most one drawable. The activity is passed as both the context and the listener for
     * the callbacks above.
     */
    private void createCountdownAnimation() {
        if (countdownAnimation == null) {
            if (animationHeight > 0 && animationWidth > 0) {
                countdownAnimation = new CountdownDrawable(
                        PasscodeActivity.this,
                        animationHeight,
                        animationWidth,
                        PasscodeActivity.this
                );
            }
        }
    }

    private boolean hasValidPasscodes() {
        PasscodeStore store = PasscodeStore.INSTANCE;
        // A list counts only when it holds exactly 31 entries. Null or any other size is treated
        // as missing, and either list is enough.
        boolean hasPasscode = store.getPasscodes() != null
                && store.getPasscodes().size() == 31;

        boolean hasBackupPasscode = store.getBackupPasscodes() != null
                && store.getBackupPasscodes().size() == 31;
        return hasPasscode || hasBackupPasscode;
    }

    private boolean isAnimationRunning() {
        return countdownAnimation != null && countdownAnimation.isRunning();
    }

    /**
     * Replaces passcodeDigits only when the payload has a passcode array. Otherwise the previous,
     * possibly space-filled, arrays remain.
     */
    private void loadPasscodes() {
        if (wearMessage != null) {
            JSONObject payload = wearMessage.getPayload();

            if (payload != null) {
                JSONArray array = payload.optJSONArray(WearMessageKey.passcode.name());

                if (array != null) {
                    int digitCount = array.length();
                    passcodeDigits = new char[digitCount][];

                    for (int i = 0; i < digitCount; i++) {
                        String next = array.optString(i);
                        passcodeDigits[i] = next.toCharArray();
                    }
                }
            }
        }
    }

    private void registerAnimationReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(animationLoadedReceiver,
                new IntentFilter("countdown-animation-loaded"));
    }

    private void writeSetting(SettingKey key, int value) {
        PreferenceStore.getInstance().putInt(PasscodeActivity.this, key.name(), value);
    }

    private void requestTotp() {
        // Without a secret nothing is requested and the screen keeps its current state.
        if (totpSecret != null) {
            new DnaCheckTask(
                    this,
                    null,
                    totpSecret,
                    RequestType.GenerateTotp
            ).executeOn(BackgroundExecutors.getExecutor());
        }
    }

    private void requestCountdownAnimation() {
        if (wearMessage != null) {
            new DnaCheckTask(
                    this,
                    null,
                    wearMessage.getSecret(),
                    RequestType.LoadCountdownAnimation
            ).executeOn(BackgroundExecutors.getExecutor());
        }
    }

    private void showStaticBackground() {
        ImageView view = (ImageView) findViewById(R.id.backgroundImgStatic);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void updateCountdown() {
        // The first call only builds the drawable and sets no frame. A later call from the
        // receiver, onAnimationRestart or the layout callback draws it.
        if (countdownAnimation == null) {
            createCountdownAnimation();

        } else {
            long remainingMillis = getRemainingMillis();

            // A remaining time that is an exact multiple advances the digit first. For example,
            // 60000 ms advances and 45000 ms does not.
            if (remainingMillis % 30000 == 0) {
                onDigitAdvanced();
            }

            int frameIndex = AccountUtils.getFrameIndex(remainingMillis);
            updateAnimationFrame(countdownAnimation, frameIndex);
        }
    }

    private void updateAnimationFrame(CountdownDrawable nextAnimation, int index) {
        if (staticBackground != null) {
            animationBackground.getLayoutParams().height = animationHeight;
            animationBackground.getLayoutParams().width = animationWidth;
            animationBackground.setBackground(nextAnimation);
            // setVisible(true, true) restarts the AnimationDrawable, and setFrame then jumps to
            // the frame for the remaining time.
            AnimationDrawable spinnerBackground = (AnimationDrawable) animationBackground.getBackground();
            animationBackground.setVisibility(View.VISIBLE);
            spinnerBackground.setVisible(true, true);
            ((CountdownDrawable) spinnerBackground).setFrame(index);
        }
    }

    private void resetBackgrounds() {
        if (animationBackground != null) {
            // Removes the drawable and brings the static image back, which undoes
            // hideStaticBackground.
            animationBackground.setBackground(null);
        }

        showStaticBackground();
    }

    private void unregisterAnimationReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(animationLoadedReceiver);
        } catch (IllegalArgumentException ex) {
            // ignore - Receiver was not registered
        }
    }

    private void showCurrentDigit() {
        // An index equal to the length, or views not yet inflated, leave the shown text unchanged.
        if (passcodeDigits != null && digitIndex < passcodeDigits.length) {
            if (passcodeView != null) {
                String digit = new String(passcodeDigits[digitIndex]);
                passcodeView.setText(digit);
            }
        }
    }
}
