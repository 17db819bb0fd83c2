/*
 * Hosts the two-factor settings screen and swaps fragments in one container as the user picks a
 * method: the settings list, the push prompt, on-device (wear) setup, Duo verification or Duo
 * enrollment. The fragments report back through the listener methods implemented here, and those
 * methods choose the next fragment or finish the activity. Two flags record whether on-device
 * setup was started and completed, so that leaving early clears the stored TOTP secret key.
 * onStart and every successful back navigation reset those flags. A deferred-prompt intent extra
 * and firstLoad let onResume show either the push prompt or the settings list. Other shared state
 * lives in AppAuthenticationParams.INSTANCE and in Database settings.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.wear.service.WearDownloadIntentServiceBase;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorFragment;
import com.peldenia.android_apps.keeper.twoFactor.dna.TwoFactorOnDeviceFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentFlowFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentRequiredFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.TwoFactorDuoFragment;
import com.veltalix.proto.Authentication;

import java.util.Collections;
import java.util.List;

public class TwoFactorSettingsActivity extends BaseFragmentActivity implements TwoFactorOnDeviceFragment.OnDeviceListener,
        TwoFactorFragment.EnterTotpListener, TwoFactorSettingsFragment.TwoFactorSettingsFragmentListener, TwoFactorDuoFragment.DuoAuthCallback,
        DuoEnrollmentRequiredFragment.DuoEnrollmentRequiredListener, DuoEnrollmentFlowFragment.DuoEnrollmentFlowListener {

    /**
     * Intent extra set when the push prompt is requested before the lifecycle reaches STARTED;
     * onResume reads it, clears it and then shows the prompt.
     */
    private static final String SHOW_TWO_FACTOR_PROMPT = "show_two_factor_prompt";
    private static final String TAG = "TwoFactorSettingsActivity";

    /**
     * True until onResume first shows the settings list; onDestroy sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * Set when wear setup begins and cleared by resetTwoFactorSetupFlags. Together with
     * onDeviceTwoFactorCompleted, it tells handleGoBack whether on-device setup was abandoned.
     */
    private boolean onDeviceTwoFactorSetupStarted = false;
    private boolean onDeviceTwoFactorCompleted = false;
    /**
     * Keeps startWearableAnimation from starting the downloads more than once per activity
     * instance.
     */
    private boolean wearableAnimationDownloaded = false;
    /**
     * Stored by duoEnrollmentRequired and read by displayDuoEnrollmentFlow, so it is still null if
     * duoEnrollmentClicked runs before duoEnrollmentRequired.
     */
    private String duoEnrollmentUrl;
    /**
     * Looked up in onCreate and may be null; hideToolbar and showToolbar check for that.
     */
    private Toolbar toolbar;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.fragment_layout, R.layout.center_pane_layout);

        TwoFactorExpiration.migrateDeviceTokenExpirationSetting();

        toolbar = findViewById(R.id.appbar);
        initNavDrawer(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button is always consumed, even when the current fragment refuses to go back.
        // When going back is allowed, an enabled drawer indicator opens the drawer instead of
        // finishing the activity.
        if (id == android.R.id.home) {
            if (canGoBack()) {
                boolean isDnaSetup = keeperNavDrawer != null && keeperNavDrawer.isDrawerIndicatorEnabled();
                if (isDnaSetup) {
                    keeperNavDrawer.openDrawer();
                } else {
                    finish();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the first back key press while the settings fragment refuses to go back.
        // Repeated presses and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!canGoBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupNavDrawer() {
        initNavDrawer(this);
        keeperNavDrawer.setNavBackArrow();
    }

    /**
     * Returns true unless the current fragment is a TwoFactorSettingsFragment that answers
     * otherwise. Every call also clears the shared registration-in-progress flag, whatever the
     * answer, so onKeyDown and onOptionsItemSelected change that state too.
     */
    private boolean canGoBack() {
        boolean canGoBack = true;
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof TwoFactorSettingsFragment) {
            canGoBack = ((TwoFactorSettingsFragment) currentFragment).canGoBack();
        }
        AppAuthenticationParams.INSTANCE.setTwoFactorRegistrationInProgress(false);
        return canGoBack;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; the back press only navigates when the drawer is already
        // shut.
        if (keeperNavDrawer.isOpen()) {
            keeperNavDrawer.closeDrawers();
        } else {
            handleGoBack();
        }
    }

    /**
     * Chooses where back leads from the fragment in the container, and the order of checks
     * matters. The abandoned on-device check comes first: wear setup started, no token and one
     * back-stack entry finishes the activity. Both Duo enrollment fragments return to the settings
     * list with Duo preselected, and the other listed fragments finish. Any other fragment is
     * popped only when there is more than one entry. The setup flags are reset last, after they
     * have been read.
     */
    private void handleGoBack() {
        if (canGoBack()) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

            // An abandoned on-device setup drops the TOTP secret key held in the shared params.
            if (onDeviceTwoFactorSetupCanceled()) {
                AppAuthenticationParams.INSTANCE.setTotpSecretKey(null);
            }

            if (onDeviceTwoFactorSetupCanceled() && backStackEntryCount == 1) {
                finish();
            } else if (fragment instanceof TwoFactorFragment || fragment instanceof TwoFactorOnDeviceFragment) {
                finish();
            } else if (fragment instanceof DuoEnrollmentRequiredFragment) {
                showOtpFragmentForDuo();
            } else if (fragment instanceof TwoFactorSettingsFragment) {
                finish();
            } else if (fragment instanceof TwoFactorDuoFragment) {
                finish();
                showToolbar();
            } else if (fragment instanceof DuoEnrollmentFlowFragment) {
                showOtpFragmentForDuo();
            } else if (backStackEntryCount > 1 && isLifecycleAtLeastStarted()) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }

            resetTwoFactorSetupFlags();
        }
    }

    /**
     * True only when setup started but no token arrived, for example started=true and
     * completed=false.
     */
    private boolean onDeviceTwoFactorSetupCanceled() {
        return onDeviceTwoFactorSetupStarted && !onDeviceTwoFactorCompleted;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared DNA-setup-in-progress flag when this screen is destroyed.
        AppAuthenticationParams.INSTANCE.setIsDnaSetupInProgress(false);
        firstLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any on-device setup started before the activity stopped is no longer treated as
        // abandoned after a restart.
        resetTwoFactorSetupFlags();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deferred prompt takes priority over the first-load settings list. The extra is
        // cleared before showing, so later resumes do not show the prompt again.
        if (getIntent().getBooleanExtra(SHOW_TWO_FACTOR_PROMPT, false)) {
            getIntent().putExtra(SHOW_TWO_FACTOR_PROMPT, false);
            showPromptForTwoFactorFragment();
        } else if (firstLoad) {
            firstLoad = false;
            showOtpFragment();
        }
    }

    @Override
    public void setNavDrawerEnabled(boolean enabled) {
        super.setDrawerEnabled(enabled);
    }

    private void simplePopBackStack() {
        // Pops only when more than one entry exists, so the bottom entry always stays.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onWearPreferenceSelected() {
        // Marked as started before the fragment appears, so backing out before
        // onDeviceTokenReceived counts as a canceled setup.
        onDeviceTwoFactorSetupStarted = true;
        startWearableAnimation();
        showWearTwoFactorFragment();
    }

    @Override
    public void duoPreferenceSelected(Authentication.TwoFactorChannelInfo channel) {
        // Duo paths first pop one back-stack entry, then replace the container.
        simplePopBackStack();
        showDuoTwoFactorFragment(channel);
    }

    @Override
    public void duoEnrollmentRequired(String enrollmentUrl, String username) {
        this.duoEnrollmentUrl = enrollmentUrl;
        simplePopBackStack();
        showDuoEnrollmentFragment(enrollmentUrl, username);
    }

    /**
     * Builds a one-channel setup from the chosen channel, with no channel name. It commits a
     * replace without adding to the back stack and hides the toolbar until a later showToolbar
     * call.
     */
    private void showDuoTwoFactorFragment(Authentication.TwoFactorChannelInfo channel) {
        hideToolbar();

        TwoFactorActivityParams.TwoFactorSetup params = new TwoFactorActivityParams.TwoFactorSetup(
                Collections.singletonList(channel), null);

        Bundle extras = TwoFactorActivityReference.createArguments(
                TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup,
                params
        );

        TwoFactorDuoFragment fragment = new TwoFactorDuoFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, TwoFactorDuoFragment.TAG)
                .commit();
    }

    private void showDuoEnrollmentFragment(String authUrl, String username) {
        hideToolbar();
        DuoEnrollmentRequiredFragment fragment = DuoEnrollmentRequiredFragment.newInstance(username, authUrl);
        showFragment(fragment, DuoEnrollmentRequiredFragment.TAG);
    }

    private void showOtpFragment() {
        showOtpFragment(true, null);
    }

    /**
     * Re-initialises the drawer with a back arrow each time the settings list is shown. Non-null
     * arguments become the new fragment's arguments.
     */
    private void showOtpFragment(boolean resetArguments, Bundle arguments) {
        setupNavDrawer();
        TwoFactorSettingsFragment fragment = TwoFactorSettingsFragment.newInstance();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        showFragment(fragment, TwoFactorSettingsFragment.TAG);
    }

    /**
     * Requests the push (DNA) channel. When the activity is not yet started, the transaction is
     * skipped and the intent extra makes onResume call this method again.
     */
    private void showPromptForTwoFactorFragment() {
        TwoFactorActivityParams.TwoFactorSetup params = createTwoFactorSetupParams(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA, getString(R.string.two_factor_channel_push));
        Bundle extras = TwoFactorActivityReference.createArguments(
                TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup,
                params
        );

        TwoFactorFragment fragment = new TwoFactorFragment();
        fragment.setArguments(extras);

        if (lifecycleIsAtLeastStarted()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, TwoFactorFragment.TAG)
                    .commit();
        } else {
            getIntent().putExtra(SHOW_TWO_FACTOR_PROMPT, true);
        }
    }

    /**
     * Performs the same check as isLifecycleAtLeastStarted.
     */
    private boolean lifecycleIsAtLeastStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private void displayDuoEnrollmentFlow() {
        DuoEnrollmentFlowFragment fragment = DuoEnrollmentFlowFragment.newInstance(duoEnrollmentUrl);
        showFragment(fragment, DuoEnrollmentFlowFragment.TAG);
    }

    /**
     * Tells the settings fragment to preselect Duo through the pre_selected_channel argument, on
     * top of the intent extras when there are any.
     */
    private void showOtpFragmentForDuo() {
        Bundle extras = getOrCreateArguments();
        extras.putString("pre_selected_channel", TwoFactorAuthenticationType.Duo.getChannel());
        showOtpFragment(false, extras);
    }

    /**
     * Falls back to an empty Bundle when there is no intent or the intent carries no extras.
     */
    private Bundle getOrCreateArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            return new Bundle();
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return new Bundle();
        }
        return extras;
    }

    /**
     * Uses the same DNA channel as the push prompt but with no channel name, shown in the
     * on-device fragment.
     */
    private void showWearTwoFactorFragment() {
        TwoFactorActivityParams.TwoFactorSetup params = createTwoFactorSetupParams(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA, null);
        Bundle extras = TwoFactorActivityReference.createArguments(
                TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup,
                params
        );

        TwoFactorOnDeviceFragment fragment = new TwoFactorOnDeviceFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, TwoFactorOnDeviceFragment.TAG)
                .commit();
    }

    /**
     * Wraps one channel that carries only its type into a one-element list, for example
     * TWO_FA_CT_DNA with a null name.
     */
    private TwoFactorActivityParams.TwoFactorSetup createTwoFactorSetupParams(Authentication.TwoFactorChannelType channelType, String channelName) {
        Authentication.TwoFactorChannelInfo channel = Authentication.TwoFactorChannelInfo.newBuilder().setChannelType(channelType).build();
        List<Authentication.TwoFactorChannelInfo> channels = Collections.singletonList(channel);
        return new TwoFactorActivityParams.TwoFactorSetup(channels, channelName);
    }

    // region OnDeviceListener
    @Override
    public void onDeviceTimeout() {
        // A timeout turns wear two-factor off and falls back to the push prompt instead of leaving
        // the screen.
        showToolbar();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Utils.makeSecureToast(this, getResources().getString(R.string.dna_verification_failed), duration);
        toast.show();
        Database.setBooleanSetting("isWearableDeviceTwoFactorEnabled", false);
        showPromptForTwoFactorFragment();
    }

    @Override
    public void onDeviceTokenReceived() {
        showToolbar();
        // Completed is set before success handling, so a later back press is not treated as
        // abandoning setup.
        onDeviceTwoFactorCompleted = true;
        onDeviceTwoFactorSetupSuccess();
    }

    @Override
    public void onDeviceVerificationDenied() {
        // A denial turns wear two-factor off just as a timeout does, but navigates back instead of
        // showing the prompt.
        showToolbar();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Utils.makeSecureToast(this, getResources().getString(R.string.dna_verification_failed), duration);
        toast.show();
        Database.setBooleanSetting("isWearableDeviceTwoFactorEnabled", false);
        handleGoBack();
    }

    private void onDeviceTwoFactorSetupSuccess() {
        // Saves wear two-factor as enabled before the success dialog, so the setting is kept even
        // when the dialog is skipped.
        Database.setBooleanSetting("isWearableDeviceTwoFactorEnabled", true);
        showDnaActivatedInfo();
    }

    private void showDnaActivatedInfo() {
        // Showing a DialogFragment after the state is saved would fail, so the dialog is skipped
        // while the activity is stopped; the setting is already saved by then.
        if (!isLifecycleAtLeastStarted()) {
            return;
        }

        // The dialog is not cancelable, so only the OK button dismisses it, and that button
        // finishes the activity.
        KeeperDialogFragment.Builder builder = new KeeperDialogFragment.Builder();

        KeeperDialogFragment dialog =
                builder.title(getString(R.string.Success))
                        .message(getString(R.string.dna_activated_message))
                        .positiveButtonText(getString(R.string.OK))
                        .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                            @Override
                            public void onPositiveButtonClick(DialogInterface dialog) {
                                TwoFactorSettingsActivity.this.finish();
                            }

                            @Override
                            public void onNegativeButtonClick(DialogInterface dialog) {

                            }

                            @Override
                            public void onNeutralButtonClick(DialogInterface dialog) {

                            }
                        })
                        .cancelable(false)
                        .build();

        dialog.show(getSupportFragmentManager(), "dna_activated_info");
    }

    @Override
    public void twoFactorSetupComplete() {
        // Flags are cleared first, so a finished setup is not later seen as abandoned on back.
        resetTwoFactorSetupFlags();
        onDeviceTwoFactorSetupSuccess();
    }

    private void resetTwoFactorSetupFlags() {
        onDeviceTwoFactorSetupStarted = false;
        onDeviceTwoFactorCompleted = false;
    }
    // endregion

    // region TwoFactorFragment.EnterTotpListener
    @Override
    public void twoFactorAuthValidated(TwoFactorActivityResult result) {
    }

    @Override
    public void twoFactorCodeEntered() {
    }
    // endregion

    // region DuoAuthCallback
    @Override
    public void cancelDuoTwoFactor() {
        handleGoBack();
    }

    @Override
    public void duoVerificationDenied() {
        handleGoBack();
    }

    @Override
    public void duoTwoFactorSetupComplete() {
        // Clears the registration flag and reopens the settings list with
        // two_factor_setup_complete set to true.
        showToolbar();
        AppAuthenticationParams.INSTANCE.setTwoFactorRegistrationInProgress(false);
        Bundle extras = getOrCreateArguments();
        extras.putBoolean("two_factor_setup_complete", true);
        showOtpFragment(true, extras);
    }
    // endregion

    // region DuoEnrollmentRequiredFragment.DuoEnrollmentRequiredListener
    @Override
    public void duoEnrollmentClicked() {
        // Depends on duoEnrollmentUrl having been stored by an earlier duoEnrollmentRequired call.
        displayDuoEnrollmentFlow();
    }

    @Override
    public void enrollmentComplete() {
        showOtpFragmentForDuo();
    }
    // endregion

    private void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void startWearableAnimation() {
        // Starts the downloads at most once per activity instance; a new instance starts again
        // with the flag false.
        if (!wearableAnimationDownloaded) {
            WearDownloadIntentServiceBase.startAnimationDownloads(this);
            wearableAnimationDownloaded = true;
        }
    }

    /**
     * Used by handleGoBack and showDnaActivatedInfo to keep back-stack pops and the success dialog
     * out of the stopped state.
     */
    private boolean isLifecycleAtLeastStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
