/*
 * Runs the two-factor prompt while the app is in its pre-login state. onCreate reads the params
 * from the launching intent, takes the first channel in their list, and shows an on-device, Duo or
 * code-entry fragment for it, passing along the intent extras. The fragments call back into the
 * listener methods here. Success paths finish, some with RESULT_OK and a result extra. Cancel
 * paths log out, then either kill the process or return RESULT_CANCELED with a failure result. A
 * denied or timed-out on-device check, or Back during it, swaps in the code-entry fragment.
 * onCreate, onResume and onConfigurationChanged each set the pre-login flag before calling super.
 */
package com.peldenia.android_apps.keeper.twoFactor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.twoFactor.dna.TwoFactorOnDeviceFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.TwoFactorDuoFragment;
import com.veltalix.proto.Authentication.TwoFactorChannelInfo;
import com.veltalix.proto.Authentication.TwoFactorChannelType;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class TwoFactorActivity extends BaseFragmentActivity implements
        TwoFactorOnDeviceFragment.OnDeviceListener,
        TwoFactorDuoFragment.DuoAuthCallback,
        TwoFactorFragment.EnterTotpListener {

    private static final String TAG = TwoFactorActivity.class.getSimpleName();

    @Override
    public String tag() {
        return TAG;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class runs its
        // own setup.
        super.setPreLogin(PreLogin.YES);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout);
        hideToolbar();

        TwoFactorExpiration.migrateDeviceTokenExpirationSetting();

        // An intent without extras is rejected outright; getTwoFactorActivityParams repeats this
        // check.
        if (getIntent().getExtras() == null) {
            throw new IllegalArgumentException("extras not found");
        }

        final TwoFactorActivityParams twoFactorActivityParams = getTwoFactorActivityParams();
        assertTwoFactorChannelInfoNotEmpty(twoFactorActivityParams);
        // The assertion above guarantees at least one entry, so get(0) cannot throw. The first
        // channel is the only one used to pick a fragment.
        final TwoFactorChannelInfo mostPreferredChannel = getTwoFactorChannelInfo(twoFactorActivityParams).get(0);
        final TwoFactorChannelType channelType = mostPreferredChannel.getChannelType();

        final Fragment fragment;
        final String tag;
        // Example: TWO_FA_CT_DUO yields a TwoFactorDuoFragment tagged with its own TAG. Any type
        // other than DNA or DUO falls through to the code-entry fragment.
        if (isDna(channelType)) {
            fragment = new TwoFactorOnDeviceFragment();
            tag = TwoFactorOnDeviceFragment.TAG;
        } else if (isDuo(channelType)) {
            fragment = new TwoFactorDuoFragment();
            tag = TwoFactorDuoFragment.TAG;
        } else {
            fragment = new TwoFactorFragment();
            tag = TwoFactorFragment.TAG;
        }

        fragment.setArguments(getIntent().getExtras());

        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding again would stack a duplicate. In that case the fragment built above is simply
        // dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, tag)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private boolean isDna(TwoFactorChannelType channelinfo) {
        return channelinfo == TwoFactorChannelType.TWO_FA_CT_DNA;
    }

    private boolean isDuo(TwoFactorChannelType channelinfo) {
        return channelinfo == TwoFactorChannelType.TWO_FA_CT_DUO;
    }

    private TwoFactorActivityParams getTwoFactorActivityParams() {
        if (getIntent().getExtras() == null) {
            throw new IllegalArgumentException("no extras found");
        }

        // Params missing from the intent come back as null here and are turned into an exception,
        // so callers never receive null.
        final TwoFactorActivityParams params = TwoFactorActivityReference.getTwoFactorActivityParams(getIntent());
        if (params == null) {
            throw new IllegalArgumentException("TwoFactorActivityParams not found");
        }

        return params;
    }

    /**
     * The app bar is hidden only when the layout contains one; the null check avoids a
     * NullPointerException when it does not.
     */
    private void hideToolbar() {
        if (findViewById(R.id.appBarLayout) != null) {
            findViewById(R.id.appBarLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.setPreLogin(PreLogin.YES);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back during on-device verification falls back to code entry instead of cancelling. Back
        // on any other fragment abandons the whole prompt.
        if (getCurrentFragment() instanceof TwoFactorOnDeviceFragment) {
            showTwoFactorFragment();
        } else {
            cancelPromptForTwoFactor();
        }
    }

    /**
     * Logs out first. If the user still reads as logged in, every activity is finished and the
     * process is killed. Otherwise the caller receives RESULT_CANCELED with a Failure built from
     * an empty JSON object.
     */
    private void cancelPromptForTwoFactor() {
        LoginStatus.INSTANCE.logout(getApplicationContext());
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            Utils.finishAllAndKillProcess(this);
        } else {
            // The launching intent is reused as the result intent, so the caller gets its own
            // extras back along with the result entry.
            final Intent intent = getIntent() == null ? new Intent() : getIntent();
            intent.putExtra("TWO_FACTOR_ACTIVITY_RESULT",
                    new TwoFactorActivityResult.Failure(new JSONObject()));
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.setPreLogin(PreLogin.YES);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDeviceTimeout() {
        showTwoFactorFragment();
    }

    /**
     * Finishes without setting a result, so the caller sees whatever result was set earlier, or
     * RESULT_CANCELED by Android's default.
     */
    @Override
    public void onDeviceTokenReceived() {
        this.finish();
    }

    @Override
    public void onDeviceVerificationDenied() {
        // Once the activity is destroyed, it returns without starting a fragment transaction.
        if (isDestroyed()) {
            return;
        }
        showTwoFactorFragment();
    }

    private void showTwoFactorFragment() {
        TwoFactorFragment fragment = new TwoFactorFragment();
        // Unlike onCreate, missing extras are tolerated here; the fragment is then shown without
        // arguments.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        replaceFragmentBasic(fragment);
    }

    /**
     * Always tags the new fragment as the code-entry fragment and pushes it onto the back stack.
     */
    private void replaceFragmentBasic(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, TwoFactorFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Cancelling Duo and a Duo denial both take the same logout-and-cancel path.
     */
    @Override
    public void cancelDuoTwoFactor() {
        cancelPromptForTwoFactor();
    }

    @Override
    public void duoVerificationDenied() {
        cancelPromptForTwoFactor();
    }

    @Override
    public void duoTwoFactorSetupComplete() {
        finish();
    }

    @Override
    public void twoFactorSetupComplete() {
        finish();
    }

    /**
     * Returns RESULT_OK with the launching intent unchanged and no TWO_FACTOR_ACTIVITY_RESULT
     * entry, unlike twoFactorAuthValidated.
     */
    @Override
    public void twoFactorCodeEntered() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void twoFactorAuthValidated(@NonNull TwoFactorActivityResult activityResult) {
        Objects.requireNonNull(activityResult);
        final Intent intent = getIntent() == null ? new Intent() : getIntent();
        intent.putExtra("TWO_FACTOR_ACTIVITY_RESULT", activityResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Must run before the first element is read in onCreate.
     */
    private void assertTwoFactorChannelInfoNotEmpty(TwoFactorActivityParams params) {
        if (getTwoFactorChannelInfo(params).isEmpty()) {
            throw new IllegalArgumentException("TwoFactorChannelInfo is empty");
        }
    }

    /**
     * Only the three known params subclasses are accepted. Any other class, or null (instanceof is
     * false for null), throws IllegalArgumentException.
     */
    private List<TwoFactorChannelInfo> getTwoFactorChannelInfo(TwoFactorActivityParams params) {
        if (params instanceof TwoFactorActivityParams.TwoFactorAuth) {
            return ((TwoFactorActivityParams.TwoFactorAuth) params).getTwoFactorChannelInfo();
        } else if (params instanceof TwoFactorActivityParams.PreV3TwoFactorAuth) {
            return ((TwoFactorActivityParams.PreV3TwoFactorAuth) params).getTwoFactorChannelInfo();
        } else if (params instanceof TwoFactorActivityParams.TwoFactorSetup) {
            return ((TwoFactorActivityParams.TwoFactorSetup) params).getTwoFactorChannelInfo();
        } else {
            throw new IllegalArgumentException("unexpected TwoFactorActivityParams class " + params);
        }
    }
}
