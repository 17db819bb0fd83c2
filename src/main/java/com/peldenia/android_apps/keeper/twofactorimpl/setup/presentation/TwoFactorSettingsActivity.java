/*
 * Hosts the two-factor settings screens in one fragment container and swaps between the settings
 * list, the push or TOTP prompt, on-device (wearable) verification, Duo verification and
 * enrollment, and security keys. Fragment listener callbacks drive the navigation, replacing
 * fragments either through FragmentManagerHelper or with direct transactions. The toolbar is
 * hidden for Duo screens and restored when those screens end. Back handling first asks canGoBack
 * whether the current settings or security-key fragment allows leaving, then handleGoBack picks a
 * destination by the current fragment's type. Two flags track an on-device setup that was started
 * but not finished, so that cancelling it clears the stored TOTP secret. onResume picks the first
 * screen from intent extras and the firstLoad flag.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorSettingsActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.wear.service.WearDownloadIntentServiceBase;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentFlowFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.DuoEnrollmentRequiredFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.veltalix.proto.Authentication;

public class TwoFactorSettingsActivity extends BaseFragmentActivity implements
        TwoFactorOnDeviceFragment.OnDeviceListener,
        TwoFactorFragment.EnterTotpListener,
        TwoFactorSettingsFragment.TwoFactorSettingsFragmentListener,
        TwoFactorDuoFragment.DuoAuthCallback,
        DuoEnrollmentRequiredFragment.DuoEnrollmentRequiredListener, DuoEnrollmentFlowFragment.DuoEnrollmentFlowListener {

    private static final String TAG = TwoFactorSettingsActivity.class.getSimpleName();
    /**
     * Intent extra key that asks for the push prompt on the next resume.
     * showPromptForTwoFactorFragment sets it when the activity is not yet started, and onResume
     * clears it once it has acted on it.
     */
    private static final String SHOW_TWO_FACTOR_PROMPT = "show_two_factor_prompt";

    /**
     * Lets onResume show the settings list only on the first resume that has no other screen
     * requested; onDestroy sets it back to true.
     */
    private boolean firstLoad = true;

    /**
     * Set when the wearable option is chosen; cleared by resetTwoFactorSetupFlags. With the
     * completed flag still false, it marks a back press as a cancelled on-device setup.
     */
    private boolean onDeviceTwoFactorSetupStarted = false;
    private boolean onDeviceTwoFactorCompleted = false;
    /**
     * Keeps startWearableAnimation from starting the downloads more than once per activity
     * instance.
     */
    private boolean wearableAnimationDownloaded = false;
    /**
     * Saved by duoEnrollmentRequired for later use by displayDuoEnrollmentFlow; it stays null
     * until that callback runs.
     */
    private String duoEnrollmentUrl;

    /**
     * May be null when the layout has no appbar view, so the hide and show helpers check for null
     * first.
     */
    private Toolbar toolbar;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar);

        TwoFactorUtils.migrateDeviceTokenExpirationSetting(getApplicationContext());

        // Looked up after setContentView so that the appbar view already exists.
        toolbar = findViewById(R.id.appbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow only finishes the activity and skips handleGoBack's routing. It still
        // returns true when canGoBack refuses, so the event is consumed either way.
        if (item.getItemId() == android.R.id.home) {
            if (canGoBack()) {
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean mayGoBack = false;

        // Only the first key-down counts, not auto-repeats. It returns true and consumes the back
        // key when the current fragment blocks leaving; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mayGoBack = !canGoBack();
        }

        return mayGoBack || super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the current fragment's answer for the settings and security-key fragments, and true
     * for any other fragment or none.
     */
    private boolean canGoBack() {
        boolean canGoBack = true;

        Fragment currFragment = FragmentManagerHelper.getCurrentFragment(this);
        if (currFragment != null) {
            if (currFragment instanceof TwoFactorSettingsFragment) {
                TwoFactorSettingsFragment twoFactorSettingsFragment = (TwoFactorSettingsFragment) currFragment;
                canGoBack = twoFactorSettingsFragment.canGoBack();
            } else if (currFragment instanceof TwoFactorSetupSecurityKeyFragment) {
                TwoFactorSetupSecurityKeyFragment securityKeyFragment = (TwoFactorSetupSecurityKeyFragment) currFragment;
                canGoBack = securityKeyFragment.canGoBack();
            }
        }

        // Clears the registration-in-progress flag on every call, even when leaving is refused.
        AppAuthenticationParams.INSTANCE.setTwoFactorRegistrationInProgress(false);

        return canGoBack;
    }

    @Override
    public void onBackPressed() {
        handleGoBack();
    }

    /**
     * The order of checks matters. A cancelled on-device setup with a single back-stack entry
     * finishes first, then a destination is chosen by fragment type, and other fragments pop the
     * back stack or finish.
     */
    private void handleGoBack() {
        if (!canGoBack()) {
            return;
        }

        Fragment currFragment = FragmentManagerHelper.getCurrentFragment(this);
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        // The on-device setup was started but no token arrived, so the TOTP secret kept for it is
        // dropped.
        if (onDeviceTwoFactorSetupCanceled()) {
            AppAuthenticationParams.INSTANCE.setTotpSecretKey(null);
        }

        // Example: after onWearPreferenceSelected (started true, completed false) with one
        // back-stack entry, the activity finishes whatever fragment is showing.
        if (onDeviceTwoFactorSetupCanceled() && backStackEntryCount == 1) {
            finish();
        } else if (currFragment instanceof TwoFactorFragment
                || currFragment instanceof TwoFactorOnDeviceFragment) {
            finish();
        } else if (currFragment instanceof DuoEnrollmentRequiredFragment) {
            showOtpFragmentForDuo();
        } else if (currFragment instanceof TwoFactorSettingsFragment) {
            finish();
        } else if (currFragment instanceof TwoFactorDuoFragment) {
            // The Duo screen hid the toolbar, so it is made visible again.
            finish();
            showToolbar();
        } else if (currFragment instanceof DuoEnrollmentFlowFragment) {
            showOtpFragmentForDuo();
        } else if (currFragment instanceof TwoFactorSetupSecurityKeyFragment) {
            showTwoFactorSettingsFragment();
        } else if (backStackEntryCount > 1 && isLifecycleAtLeastStarted()) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }

        // Runs after every navigated back step so that a stale cancelled state cannot clear the
        // TOTP secret again later.
        resetTwoFactorSetupFlags();
    }

    private boolean onDeviceTwoFactorSetupCanceled() {
        return onDeviceTwoFactorSetupStarted && !onDeviceTwoFactorCompleted;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        firstLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returning to a stopped activity clears both on-device flags, so a later back press no
        // longer counts as a cancelled setup.
        resetTwoFactorSetupFlags();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean showTwoFactorPrompt = getIntent().getBooleanExtra(SHOW_TWO_FACTOR_PROMPT, false);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        boolean shouldLaunchSecurityKeyScreen = TwoFactorSettingsActivityReference.shouldLaunchSecurityKeyScreen(getIntent());

        // Priority order: a pending push prompt, then an already visible security-key screen, then
        // a security-key request in the intent, then the first-load settings list.
        if (showTwoFactorPrompt) {
            // Cleared before showing so that later resumes do not show the prompt again.
            getIntent().putExtra(SHOW_TWO_FACTOR_PROMPT, false);
            showPromptForTwoFactorFragment();
        } else if (currentFragment instanceof TwoFactorSetupSecurityKeyFragment) {
            // Do nothing, this is already the fragment we want to show
        } else if (shouldLaunchSecurityKeyScreen) {
            // Cleared so that the security-key screen does not open again on later resumes.
            TwoFactorSettingsActivityReference.clearShouldLaunchSecurityKeyScreen(getIntent());

            showSecurityKeysFragment();
        } else if (firstLoad) {
            firstLoad = false;
            showTwoFactorSettingsFragment();
        }
    }

    /**
     * Keeps the last back-stack entry. With a count of 1 nothing is popped; with a count of 2 one
     * entry is popped.
     */
    private void simplePopBackStack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onWearPreferenceSelected() {
        // Set before the on-device fragment appears, so that leaving it counts as a cancel until a
        // token arrives.
        onDeviceTwoFactorSetupStarted = true;
        startWearableAnimation();
        showWearTwoFactorFragment();
    }

    @Override
    public void twoFactorAuthValidated(TwoFactorActivityResult result) {
    }

    @Override
    public void twoFactorCodeEntered() {
    }

    @Override
    public void duoPreferenceSelected(Authentication.TwoFactorChannelInfo channelInfo) {
        // Pops the previous screen when more than one entry exists, then replaces the container
        // with the Duo fragment.
        simplePopBackStack();
        showDuoTwoFactorFragment(channelInfo);
    }

    @Override
    public void duoEnrollmentRequired(String duoAuthUrl, String duoAuthToken) {
        // Stored so that displayDuoEnrollmentFlow can open the enrollment flow once the user taps
        // to enroll.
        duoEnrollmentUrl = duoAuthUrl;
        simplePopBackStack();
        showDuoEnrollmentFragment(duoAuthUrl, duoAuthToken);
    }

    private void showDuoTwoFactorFragment(Authentication.TwoFactorChannelInfo channelInfo) {
        // The toolbar stays hidden until showToolbar runs on completion, on back, or on an
        // on-device result.
        hideToolbar();

        Bundle duoBundle = TwoFactorMethodParams.createTwoFactorScreenBundle(new TwoFactorMethodParams.TwoFactorSetup(channelInfo, null));
        TwoFactorDuoFragment duoFragment = new TwoFactorDuoFragment();
        duoFragment.setArguments(duoBundle);
        // Replaces the fragment without adding it to the back stack, so handleGoBack finishes the
        // activity from this fragment instead of popping.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, duoFragment, TwoFactorDuoFragment.TAG)
                .commit();
    }

    private void showDuoEnrollmentFragment(String duoEnrollmentUrl, String duoEnrollmentToken) {
        hideToolbar();

        FragmentManagerHelper.showFragment(this,
                DuoEnrollmentRequiredFragment.newInstance(
                        new DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams(
                                duoEnrollmentUrl,
                                duoEnrollmentToken,
                                DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase.TwoFactorSetup
                        )
                ),
                DuoEnrollmentRequiredFragment.TAG
        );
    }

    private void showTwoFactorSettingsFragment() {
        showTwoFactorSettingsFragment(true, null);
    }

    /**
     * Arguments are attached only when non-null; the fragment is shown under the settings tag
     * through FragmentManagerHelper.
     */
    private void showTwoFactorSettingsFragment(boolean clearBackStack, Bundle arguments) {
        Fragment twoFactorSettingsFragment = TwoFactorSettingsFragment.newInstance();
        if (arguments != null) {
            twoFactorSettingsFragment.setArguments(arguments);
        }

        FragmentManagerHelper.showFragment(
                this,
                twoFactorSettingsFragment,
                TwoFactorSettingsFragment.TAG
        );
    }

    private void showPromptForTwoFactorFragment() {
        // Builds DNA channel parameters labelled with the push channel name for the TOTP prompt
        // fragment.
        String channelName = getString(R.string.two_factor_channel_push);
        TwoFactorMethodParams.TwoFactorSetup setupParams = createTwoFactorSetupParams(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA, channelName);
        Bundle wearBundle = TwoFactorMethodParams.createTwoFactorScreenBundle(setupParams);
        Fragment twoFactorFragment = new TwoFactorFragment();
        twoFactorFragment.setArguments(wearBundle);

        // Commits the transaction only once the activity is started. Before that, the request is
        // stored as an intent extra that onResume acts on.
        if (lifecycleIsAtLeastStarted()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, twoFactorFragment, TwoFactorFragment.TAG)
                    .commit();
        } else {
            getIntent().putExtra(SHOW_TWO_FACTOR_PROMPT, true);
        }
    }

    private boolean lifecycleIsAtLeastStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Uses the URL stored by duoEnrollmentRequired; it is null if that callback never ran.
     */
    private void displayDuoEnrollmentFlow() {
        DuoEnrollmentFlowFragment duoEnrollmentFlowFragment =
                DuoEnrollmentFlowFragment.newInstance(duoEnrollmentUrl);

        FragmentManagerHelper.showFragment(this, duoEnrollmentFlowFragment, DuoEnrollmentFlowFragment.TAG);
    }

    private void showOtpFragmentForDuo() {
        // Starts from the intent's extras so that existing extras travel along, and adds Duo as
        // the preselected channel for the settings list.
        Bundle bundle = getOrCreateArguments();
        bundle.putString("pre_selected_channel", TwoFactorAuthenticationType.Duo.getChannel());

        showTwoFactorSettingsFragment(false, bundle);
    }

    /**
     * Never returns null: it falls back to an empty Bundle when either the intent or its extras
     * are missing.
     */
    private Bundle getOrCreateArguments() {
        Bundle bundle;

        Intent intent = getIntent();
        if (intent == null) {
            bundle = new Bundle();
        } else {
            bundle = intent.getExtras();

            if (bundle == null) {
                bundle = new Bundle();
            }
        }

        return bundle;
    }

    private void showWearTwoFactorFragment() {
        // Unlike the push prompt, the on-device screen gets no channel name.
        String channelName = null;
        TwoFactorMethodParams.TwoFactorSetup setupParams = createTwoFactorSetupParams(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA, channelName);
        Bundle wearBundle = TwoFactorMethodParams.createTwoFactorScreenBundle(setupParams);
        Fragment twoFactorOnDeviceFragment = new TwoFactorOnDeviceFragment();
        twoFactorOnDeviceFragment.setArguments(wearBundle);

        // Replaced without a back-stack entry; handleGoBack finishes the activity from this
        // fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, twoFactorOnDeviceFragment, TwoFactorOnDeviceFragment.TAG)
                .commit();
    }

    /**
     * Sets only the channel type on the channel info; every other proto field keeps its default.
     */
    private TwoFactorMethodParams.TwoFactorSetup createTwoFactorSetupParams(Authentication.TwoFactorChannelType channelType, String channelName) {
        Authentication.TwoFactorChannelInfo channelInfo = Authentication.TwoFactorChannelInfo.newBuilder()
                .setChannelType(channelType)
                .build();
        return new TwoFactorMethodParams.TwoFactorSetup(
                channelInfo,
                channelName
        );
    }

    @Override
    public void onDeviceTimeout() {
        showToolbar();
        DisplayUtils.makeSecureToast(this, getResources().getString(R.string.dna_verification_failed), Toast.LENGTH_SHORT).show();
        Database.setBooleanSetting("isWearableDeviceTwoFactorEnabled", false);
        showPromptForTwoFactorFragment();
    }

    @Override
    public void onDeviceTokenReceived() {
        showToolbar();
        // Marked complete before the success path, so a later back press does not clear the TOTP
        // secret.
        onDeviceTwoFactorCompleted = true;
        onDeviceTwoFactorSetupSuccess();
    }

    @Override
    public void onDeviceVerificationDenied() {
        showToolbar();
        DisplayUtils.makeSecureToast(this, getResources().getString(R.string.dna_verification_failed), Toast.LENGTH_SHORT).show();
        Database.setBooleanSetting("isWearableDeviceTwoFactorEnabled", false);
        handleGoBack();
    }

    private void onDeviceTwoFactorSetupSuccess() {
        // The enabled setting is saved before the dialog appears, so it persists even when the
        // dialog is skipped.
        Database.setBooleanSetting("isWearableDeviceTwoFactorEnabled", true);
        showDnaActivatedInfo();
    }

    private void showDnaActivatedInfo() {
        // When the activity is not started, no dialog appears and nothing finishes the activity,
        // but the setting is already saved.
        if (!isLifecycleAtLeastStarted()) {
            return;
        }

        // The OK click is delivered through a main-looper Handler and finishes the activity.
        KeeperDialogEventReceiver receiver = new KeeperDialogEventReceiver(new Handler(Looper.getMainLooper()), new SimpleDialogEventReceiver() {
            @Override
            public void onPositiveButtonClick() {
                TwoFactorSettingsActivity.this.finish();
            }
        });

        // Not cancelable and kept across pause, so the OK button is the path to leave.
        KeeperDialogFragment infoDialog =  new KeeperDialogFragment.Builder()
                .title(this.getString(R.string.Success))
                .message(this.getString(R.string.dna_activated_message))
                .positiveButtonText(this.getString(R.string.OK))
                .setEventReceiver(receiver)
                .cancelable(false)
                .dismissOnPause(false)
                .build();

        infoDialog.show(getSupportFragmentManager(), "dna_activated_info");
    }

    @Override
    public void twoFactorSetupComplete() {
        // Clears the on-device flags, then follows the same save-and-dialog path as a received
        // device token.
        resetTwoFactorSetupFlags();
        onDeviceTwoFactorSetupSuccess();
    }

    private void resetTwoFactorSetupFlags() {
        onDeviceTwoFactorSetupStarted = false;
        onDeviceTwoFactorCompleted = false;
    }

    @Override
    public void cancelDuoTwoFactor() {
        // handleGoBack finishes the activity from the Duo fragment and shows the toolbar again.
        handleGoBack();
    }

    @Override
    public void duoVerificationDenied() {
        handleGoBack();
    }

    @Override
    public void duoTwoFactorSetupComplete() {
        showToolbar();

        // Ends the registration-in-progress state and passes a completion flag in the arguments of
        // the settings fragment it shows.
        AppAuthenticationParams.INSTANCE.setTwoFactorRegistrationInProgress(false);
        Bundle bundle = getOrCreateArguments();
        bundle.putBoolean("two_factor_setup_complete", true);
        showTwoFactorSettingsFragment(true, bundle);
    }

    @Override
    public void duoEnrollmentClicked() {
        displayDuoEnrollmentFlow();
    }

    @Override
    public void enrollmentComplete() {
        showOtpFragmentForDuo();
    }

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
        // Only the first wearable selection per activity instance starts the animation downloads.
        if (!wearableAnimationDownloaded) {
            WearDownloadIntentServiceBase.startAnimationDownloads(this);
            this.wearableAnimationDownloaded = true;
        }
    }

    private boolean isLifecycleAtLeastStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public void editSecurityKeysSelected() {
        showSecurityKeysFragment();
    }

    private void showSecurityKeysFragment() {
        FragmentManagerHelper.showFragment(this,
                TwoFactorSetupSecurityKeyFragment.newInstance(),
                TwoFactorSetupSecurityKeyFragment.TAG);
    }

}
