/*
 * Two-factor settings screen with a passcode switch, a fingerprint switch, a wearable switch and a
 * setup button. On resume it checks fingerprint support, hides the wearable section for some push
 * providers and, unless its arguments say not to, loads the account summary. The server's channel
 * is stored in TwoFactorChannels, and the switches and DatabaseManager flags are derived from it.
 * The switch listeners are detached while the code sets switches itself and attached again
 * afterwards, so mostly user toggles reach the handlers. Turning passcode or wearable off sends a
 * disable request. Turning them on goes to the host activity through TwoFactorListener, or through
 * a wearable check. The host must implement TwoFactorListener and, for the capability lookups, be
 * a TwoFactorSettingsActivity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.options.TwoFactorSettingsActivity;
import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TwoFactorSettingsFragment extends ToolbarFragment {

    private View rootView;
    /**
     * Found in onCreateView; attachListeners and detachListeners assume the view already exists.
     */
    private SwitchCompat passcodeSwitch, fingerprintSwitch, wearableSwitch;
    /**
     * A new one is created on every resume, and onPause stops it and sets it to null.
     */
    private BaseFingerprintAuthenticator fingerprintManager;
    private TwoFactorListener preferenceListener;
    private Button setupButton;
    /**
     * Starts false and changes only when the server reports a non-blank channel key.
     */
    private boolean twoFactorDisabled;
    private boolean requireTwoFactor;
    /**
     * Limits the DNA welcome dialog to one attempt per fragment instance; onDestroy clears it.
     */
    private boolean dnaWelcomeShown;
    /**
     * Set only while resetWearableSwitch unchecks the switch, so onWearableToggled can tell that
     * change apart from the user's.
     */
    private boolean resettingWearable;

    public interface TwoFactorListener {
        void onFingerprintConfirmed();
        void onPasscodeRequested();
        void onWearableVerified();
        void onSetupRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static final String TAG = "blj";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Clears any views already in the container before this layout is inflated into it.
            container.removeAllViews();
        }
        rootView = inflater.inflate(R.layout.settings_twofactor, container, false);
        passcodeSwitch = (SwitchCompat) rootView.findViewById(R.id.setTwoFactorAuthSwitch);
        fingerprintSwitch = (SwitchCompat) rootView.findViewById(R.id.setFingerprintSwitch);
        wearableSwitch = (SwitchCompat) rootView.findViewById(R.id.setTwoFactorWearable);
        setupButton = (Button) rootView.findViewById(R.id.setupButton);
        return rootView;

    }

    private final WearCapabilityTask.Listener deviceCallback = new WearCapabilityTask.Listener() {
        @Override
        public void onCapabilitiesReceived(List<WearNode> connectedNodes) {
            WearNode verifiedNode = null;
            // findEnabledDevice falls back to the last node, so a non-empty list always gives a
            // node and the toast path runs only for an empty list.
            if (!connectedNodes.isEmpty()) {
                verifiedNode = findEnabledDevice(connectedNodes);
            }
            // With no connected node, the user is told and the wearable switch is turned back off.
            // This reset does not disable two-factor on the server.
            if (verifiedNode == null) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.NoDeviceFound), Toast.LENGTH_SHORT).show();
                }
                resetWearableSwitch();
            }
            else {
                // A found device is reported to the host; the switch stays on.
                preferenceListener.onWearableVerified();
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult reason) {
            Context activity = getActivity();
            // The message template's "XXX" becomes the word Error plus the numeric code. For
            // example, code 2 gives "Error 2", and a null reason leaves just "Error ". With no
            // activity attached, no toast is shown but the switch is still reset.
            String content = activity != null ? activity.getString(R.string.no_wearable_with_error_code) : null;
            String errorCode = "";
            if (content != null) {
                if (reason != null) {
                    errorCode = String.valueOf(reason.getErrorCode());
                }
                content = content.replace("XXX", activity.getString(R.string.Error) + " " + errorCode);
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
            resetWearableSwitch();
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // Attached only while the setup button is visible; see setSetupButtonVisibility.
            preferenceListener.onSetupRequested();
        }
    };

    /**
     * One listener serves all three switches, dispatched by view id. The fingerprint case also
     * logs an analytics value of 1 for on and 0 for off.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {
            case R.id.setTwoFactorAuthSwitch:
                onPasscodeToggled(isChecked);
                break;
            case R.id.setFingerprintSwitch:
                onFingerprintToggled(isChecked);
                AnalyticsTracker.trackEvent(getActivity(),
                        "Fingerprint Auth",
                        isChecked ? 1 : 0);
                break;
            case R.id.setTwoFactorWearable:
                onWearableToggled(isChecked);
                break;
        }
    };

    public void updateTitle() {
        // The wearable options section is shown when the capability map's Dna entry is false and
        // hidden when it is true.
        Map<TwoFactorChannel, Boolean> uiCapabilities = ((TwoFactorSettingsActivity)getActivity()).onAdvancedSettingsClick();
        RelativeLayout helpLayout = (RelativeLayout) rootView.findViewById(R.id.wearable_options_layout);
        if (helpLayout != null) {
            helpLayout.setVisibility(!uiCapabilities.get(TwoFactorChannel.Dna) ? View.VISIBLE : View.GONE);
        }
    }

    public void getHelper() {
        RelativeLayout helpLayout = (RelativeLayout) rootView.findViewById(R.id.help_layout);
        if (helpLayout != null) {
            // Shows the help section when at least one non-DNA channel is reported as unavailable.
            helpLayout.setVisibility(hasDisabledChannels() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean hasDisabledChannels() {
        Map<TwoFactorChannel, Boolean> uiCapabilities = ((TwoFactorSettingsActivity)getActivity()).onAdvancedSettingsClick();
        for (TwoFactorChannel channel : TwoFactorChannel.values()) {
            // Channels missing from the map count as available, and DNA is skipped. For example,
            // {Duo: false, Dna: false} returns true because of Duo, while {Dna: false} alone
            // returns false.
            if ((uiCapabilities.containsKey(channel)) && (channel != TwoFactorChannel.Dna) && (!uiCapabilities.get(channel))) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is set up only once the activity exists, since it is configured through the
        // base activity.
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading is the default, both when there are no arguments and when the key is absent.
        boolean loadSettings = true;
        Bundle args = getArguments();
        if (args != null) {
            loadSettings = args.getBoolean("LOAD_TWO_FACTOR_SETTINGS_ON_STARTUP", true);
        }
        // This has to run before anything else uses fingerprintManager, because it creates the
        // instance for this resume.
        refreshFingerprintState();
        hideWearableLayoutIfUnavailable();
        if (loadSettings) {
            // The load is asynchronous; the switches are updated and the listeners attached again
            // in its callback.
            loadSettings();
        }
        ThemeUtil.applyTheme(getActivity());
    }

    private void hideWearableLayoutIfUnavailable() {
        PushProviderResolver.PushProviderType pushProviderType = PushProviderResolver.resolveProviderType(getActivity());
        // NONE and ADM hide the wearable section; any other provider type leaves its visibility as
        // it was.
        if (pushProviderType == PushProviderResolver.PushProviderType.NONE || pushProviderType == PushProviderResolver.PushProviderType.ADM) {
            RelativeLayout wearableLayout = (RelativeLayout) rootView.findViewById(R.id.wearable_options_layout);
            if (wearableLayout != null) {
                wearableLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are attached again only by refreshAll after a successful load, so a resume
        // that skips loading leaves them detached.
        detachListeners();
        releaseFingerprintManager();
    }

    @Override
    public void onDestroy() {
        // Cleared so a later instance may show the DNA welcome again.
        dnaWelcomeShown = false;
        super.onDestroy();
    }

    private void initToolbar() {
        ToolbarUtils.setupToolbar(getBaseActivity(), true);
        ToolbarUtils.setToolbarTitle(getActivity(), getString(R.string.two_factor));
    }


    private void refreshFingerprintState() {
        fingerprintManager = BaseFingerprintAuthenticator.create(getActivity());

        boolean deviceHasFingerprint = false;
        try {
            // Devices whose authenticator throws UnsupportedOperationException are treated as
            // having no enrolled fingerprint.
            deviceHasFingerprint = fingerprintManager.hasEnrolledFingerprints();
        }
        catch(UnsupportedOperationException ignored) {
        }
        if (deviceHasFingerprint) {
            showFingerprintLayout();
        } else {
            hideFingerprintLayout();
            // Without an enrolled fingerprint, the stored preference is forced off as well as the
            // section being hidden.
            DatabaseManager.putBoolean("isFingerprintEnabled", false);
        }
    }

    private void showFingerprintLayout() {
        setFingerprintLayoutVisible(true);
    }

    private void hideFingerprintLayout() {
        setFingerprintLayoutVisible(false);
    }

    private void setFingerprintLayoutVisible(boolean visible) {
        RelativeLayout fingerprintLayout = (RelativeLayout) rootView.findViewById(R.id.fingerprint_layout);
        if (fingerprintLayout != null) {
            fingerprintLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The switch always shows the authenticator's saved state, even while the section is
            // hidden. It is set here while the listeners are detached, so no toggle handler runs.
            boolean savedFingerPrintValue = fingerprintManager.isEnabled();
            // Looks the switch up inside the fingerprint section rather than using the field.
            SwitchCompat fingerprintSwitch = (SwitchCompat) fingerprintLayout.findViewById(R.id.setFingerprintSwitch);
            if (fingerprintSwitch != null) {
                fingerprintSwitch.setChecked(savedFingerPrintValue);
            }
        }
    }

    private void onFingerprintToggled(boolean isChecked)
    {
        if (isChecked) {
            if(isFingerprintRestricted()){
                showFingerprintUnavailableToast();
                // clearFingerprint unchecks the switch while the listener is attached, so the
                // handler runs again with false and also calls disableFingerprint.
                clearFingerprint();
            } else {
                showFingerprintPrompt();
            }
        } else {
            disableFingerprint();
        }

    }

    private void showFingerprintUnavailableToast() {
        Toast.makeText(getContext(), getString(R.string.fingerprint_unavailable), Toast.LENGTH_LONG).show();
    }

    private boolean isFingerprintRestricted() {
        return RestrictionSettings.getBoolean(RestrictionKey.restrictFingerprint);
    }

    private void disableFingerprint() {
        fingerprintManager.setEnabled(false);
    }

    private void onPasscodeToggled(boolean isChecked) {
        if (isChecked) {
            // Turning the passcode switch on is left to the host activity; turning it off sends
            // the server request.
            preferenceListener.onPasscodeRequested();
        } else {
            disableTwoFactor();
        }
    }

    private void onWearableToggled(boolean isChecked) {
        if (isChecked) {
            // The wearable check runs only for an active, non-trial subscription. It runs on the
            // thread-pool executor, with the activity as its argument, and reports to
            // deviceCallback.
            if (AppState.emergencyCheck.isSubscriptionActive() && !AppState.emergencyCheck.isFreeTrial()) {
                final WearCapabilityTask wearCapabilityTask = new WearCapabilityTask();
                wearCapabilityTask.setListener(deviceCallback);
                wearCapabilityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity());
            }
            else {
                final PurchaseTracking.AuthFailure authFailure = PurchaseTracking.AuthFailure.watch_2fa;
                final AnalyticsEvent2 event = new AnalyticsEvent2(getContext(), Analytics.AnalyticsEventType.app_initiated_purchase, authFailure.name());

                // The switch is turned back off before the dialog appears, and resettingWearable
                // keeps that change from sending a disable request.
                resetWearableSwitch();
                event.logShown();

                new MessageDialogFragment.MessageDialogBuilder()
                        .setTitle("")
                        .setMessage(getString(R.string.WearOSFeatureNotAvailable))
                        .setPositiveButton(getString(R.string.ok))
                        .setCancelable(false)
                        .setButtonListener(new MessageDialogFragment.ButtonListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                event.logAccepted();
                                // Accepting logs the event and opens the purchase flow with the
                                // same failure reason that was logged when the dialog was shown.
                                PaymentLauncher.launchPayment(getActivity(), 1, authFailure);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }

                            @Override
                            public void onNeutral(DialogInterface dialog) {
                            }
                        })
                        .build()
                        .show(getFragmentManager(), TAG);
            }
        } else if (!resettingWearable) {
            // Reached only for an uncheck the user made, not for one made by resetWearableSwitch.
            disableTwoFactor();
        }
    }

    private void resetWearableSwitch() {
        // The checked-change listener runs synchronously inside setChecked, so the flag only needs
        // to be set around this single call.
        resettingWearable = true;
        setSwitchChecked("isWearableDeviceTwoFactorEnabled", false);
        resettingWearable = false;
    }

    private WearNode findEnabledDevice(Collection<WearNode> connectedNodes) {
        WearNode deviceInfo = null;
        for (WearNode node : connectedNodes) {
            deviceInfo = node;
            // Returns the first enabled node; with none enabled it returns the last node, and with
            // an empty collection null. For example, [A disabled, B disabled] gives B.
            if (node.isEnabled()) {
                break;
            }
        }
        return deviceInfo;
    }

    public boolean checkTwoFactorRequirement() {
        boolean cancelAllowed = false;
        if (requireTwoFactor && twoFactorDisabled) {
            Toast.makeText(getActivity(), R.string.two_factor_required, Toast.LENGTH_SHORT).show();
        }
        // Returns false only when two-factor is both required by restriction and currently
        // disabled, which is also the only case that shows the toast.
        return cancelAllowed || !requireTwoFactor || !twoFactorDisabled;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement TwoFactorListener; otherwise attaching fails with a
            // ClassCastException that names the context.
            preferenceListener = (TwoFactorListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be an instance of TwoFactorPreferenceListener");
        }
    }

    public void loadSettings() {
        new LoginTask(getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)
                .execute(ApiRequests.buildAccountSummary(), (LoginTask.ResultCallback) (resultData, context) -> {
                    // On success the settings are applied and the switches rebuilt; on failure the
                    // server's message, if any, is shown.
                    if (ApiResults.isSuccess(resultData)) {
                        applySettings(resultData);
                        refreshAll();
                    } else {
                        showErrorMessage(resultData);
                    }
                });
    }

    private void refreshAll() {
        // Detaching first keeps the switch updates below from being taken as user toggles;
        // attaching last re-enables them.
        detachListeners();
        updateSwitchStates();
        restoreWearableState();
        attachListeners();
    }

    private void restoreWearableState() {
        if (getActivity() != null) {
            // The stored flag defaults to false when it is absent.
            boolean wearableStored = DatabaseManager.getBoolean("isWearableDeviceTwoFactorEnabled", false);
            setSwitchChecked("isWearableDeviceTwoFactorEnabled", wearableStored);
        }
    }

    private void applySettings(JSONObject resultData) {
        JSONObject settings = resultData.optJSONObject("settings");
        if (settings == null) {
            // Without a "settings" object, the shared channel state and the flags keep their
            // previous values.
            return;
        }
        // optString gives an empty string for a missing field, so a missing channel is stored as
        // "".
        TwoFactorChannels.INSTANCE.setChannelKey(settings.optString("channel"));
        TwoFactorChannels.INSTANCE.setChannelValue(settings.optString("channel_value"));

        if (!TwoFactorChannel.Dna.getResourceKey().equals(TwoFactorChannels.INSTANCE.getChannelKey())) {
            // showDnaWelcome repeats this check and also enforces its once-per-instance flag.
            showDnaWelcome();
        }

        requireTwoFactor = RestrictionSettings.getBoolean(RestrictionKey.requireTwoFactor);

        if (!StringUtils.isBlank(TwoFactorChannels.INSTANCE.getChannelKey())) {
            // For example, a key of "two_factor_disabled" sets this true, any other non-blank key
            // sets it false, and a blank key leaves the previous value.
            twoFactorDisabled = TwoFactorChannels.INSTANCE.getChannelKey().equals("two_factor_disabled");
        }

        if (twoFactorDisabled) {
            TwoFactorState.INSTANCE.setDeviceTokenExpireDays(TokenExpiration.Invalid.getDays());
        }
    }

    private void updateSwitchStates() {
        // A match means the current key equals one of the listed channel keys other than the
        // disabled one. With no activity attached, the list is empty and no key matches.
        boolean matchFound = false;
        String channel = TwoFactorChannels.INSTANCE.getChannelKey();

        if (!StringUtils.isBlank(channel)) {
            ChannelList channels = TwoFactorChannels.INSTANCE.buildChannels(getActivity());
            for (ChannelEntry channelEntry : channels) {

                if ((channel.equals(channelEntry.getKey())) && (!"two_factor_disabled".equals(channelEntry.getKey()))) {
                    matchFound = true;
                }
            }
        }

        // No active channel turns the passcode and wearable flags and switches off, and leaves the
        // setup button as it was.
        if (!matchFound) {

            DatabaseManager.putBoolean("isOnetimePasscodeEnabled", matchFound);
            DatabaseManager.putBoolean("isWearableDeviceTwoFactorEnabled", matchFound);


            setSwitchChecked("isOnetimePasscodeEnabled", matchFound);
            setSwitchChecked("isWearableDeviceTwoFactorEnabled", matchFound);
        } else {
            // A DNA channel turns the wearable on and passcode off and hides the setup button. Any
            // other listed channel, Duo for example, turns passcode on and wearable off and shows
            // the button.
            boolean dna = TwoFactorChannel.Dna.getResourceKey().equals(channel);
            DatabaseManager.putBoolean("isOnetimePasscodeEnabled", !dna);


            setSwitchChecked("isOnetimePasscodeEnabled", !dna);
            setSetupButtonVisibility(dna ? View.GONE : View.VISIBLE);

            DatabaseManager.putBoolean("isWearableDeviceTwoFactorEnabled", dna);


            setSwitchChecked("isWearableDeviceTwoFactorEnabled", dna);
        }
    }

    private void setSetupButtonVisibility(int visibility) {
        setupButton.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The click listener is attached only while the button is visible and removed when it
            // is hidden.
            setupButton.setOnClickListener(clickListener);
        }
        else {
            setupButton.setOnClickListener(null);
        }
    }

    public void setSwitchChecked(String key, boolean value) {
        // A null or unknown key is ignored. If listeners are attached, the switch's handler runs
        // as for a user toggle.
        if (key == null) {
            return;
        }
        SwitchCompat twoFactorSwitch = getSwitchForKey(key);
        if (twoFactorSwitch != null) {
            twoFactorSwitch.setChecked(value);
        }
    }

    private SwitchCompat getSwitchForKey(String key) {
        SwitchCompat switchBtn = null;
        // Only these three keys map to a switch; any other key gives null.
        if ("isFingerprintEnabled".equals(key)) {
            switchBtn = fingerprintSwitch;
        } else if ("isOnetimePasscodeEnabled".equals(key)) {
            switchBtn = passcodeSwitch;
        } else if ("isWearableDeviceTwoFactorEnabled".equals(key)) {
            switchBtn = wearableSwitch;
        }
        return switchBtn;
    }



    private void disableTwoFactor() {
        // Sends the disabled channel with empty values and an invalid token expiry.
        JSONObject request = ApiRequests.buildSetTwoFactorAuthWithToken("two_factor_disabled", "", "", TokenExpiration.Invalid.getDays());
        new LoginTask(getActivity(), LoginTask.DialogStyle.PROGRESS_BAR)
                .execute(request, (LoginTask.ResultCallback) (resultData, context) -> {
                    if (ApiResults.isSuccess(resultData)) {
                        // On success every locally held two-factor detail is cleared.
                        // updateSwitchStates then sees a blank key and turns the passcode and
                        // wearable switches off.
                        TwoFactorChannels.INSTANCE.setChannelKey("");
                        TwoFactorChannels.INSTANCE.setChannelValue("");
                        TwoFactorState.INSTANCE.saveDeviceToken("", "");
                        TwoFactorState.INSTANCE.setPreferredChannel("");
                        TwoFactorState.INSTANCE.setTotpSecret("");
                        TwoFactorState.INSTANCE.setDeviceTokenExpireDays(TokenExpiration.Invalid.getDays());
                        updateSwitchStates();
                    } else {
                        showErrorMessage(resultData);
                    }
                });
    }

    private void attachListeners() {
        passcodeSwitch.setOnCheckedChangeListener(checkedChangeListener);
        fingerprintSwitch.setOnCheckedChangeListener(checkedChangeListener);
        wearableSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void detachListeners() {
        passcodeSwitch.setOnCheckedChangeListener(null);
        fingerprintSwitch.setOnCheckedChangeListener(null);
        wearableSwitch.setOnCheckedChangeListener(null);
    }

    private void showFingerprintPrompt() {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(getString(R.string.fingerprint_title))
                .setMessage(getString(R.string.fingerprint_prompt))
                .setPositiveButton(getString(R.string.ok))
                .setNegativeButton(getString(R.string.cancel))
                .setCancelable(false)
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Confirming enables fingerprint login and then informs the host;
                        // cancelling undoes the switch and the stored state.
                        fingerprintManager.setEnabled(true);
                        preferenceListener.onFingerprintConfirmed();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        clearFingerprint();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(getFragmentManager(), TAG);
    }

    private void clearFingerprint() {
        DatabaseManager.putBoolean("isFingerprintEnabled", false);
        setSwitchChecked("isFingerprintEnabled", false);
        // Clearing also drops the password saved for fingerprint login, not just the switch and
        // the flag.
        BaseFingerprintAuthenticator.clearSavedPassword();
    }


    private void releaseFingerprintManager() {
        // Guarded because onPause can run again after the manager has been released.
        if (fingerprintManager != null) {
            fingerprintManager.stop();
            fingerprintManager = null;
        }
    }

    public void resetChannelValue() {
        // Only the TOTP secret in TwoFactorState is cleared; TwoFactorChannels keeps its channel
        // value.
        TwoFactorState.INSTANCE.setTotpSecret("");
    }

    private void showErrorMessage(JSONObject resultData) {
        String errorMessage = resultData.optString("message");
        // A blank or missing message shows nothing.
        if (StringUtils.isBlank(errorMessage)) {
            return;
        }

        try {
            MessageDialogFragment messageDialog = new MessageDialogFragment.MessageDialogBuilder()
                    .setTitle(getString(R.string.Error))
                    .setMessage(resultData.optString("message"))
                    .setPositiveButton(getString(R.string.ok))
                    .setCancelable(false)
                    .setButtonListener(new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onNeutral(DialogInterface dialog) {
                        }
                    })
                    .build();

            // The dialog is added by a transaction tagged with the result code.
            // commitAllowingStateLoss lets this run even after the activity's state has been
            // saved.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(messageDialog, resultData.optString("result_code"));
            ft.commitAllowingStateLoss();
        }
        catch (IllegalStateException ex) {
        }
    }

    private void showDnaWelcome() {
        // The flag is set even when the dialog is suppressed or fails to show, so the check runs
        // at most once per instance.
        if (!dnaWelcomeShown && !TwoFactorChannel.Dna.getResourceKey().equals(TwoFactorChannels.INSTANCE.getChannelKey())) {
            if (shouldShowDnaWelcome()) {
                WelcomeDialog welcomeDialog = new WelcomeDialog();
                try {
                    welcomeDialog.show(getFragmentManager(), WelcomeDialog.TAG);
                }
                catch(IllegalStateException e) {
                }
            }
            dnaWelcomeShown = true;
        }
    }

    private boolean shouldShowDnaWelcome() {
        // Requires an attached activity and a stored "hideDnaWelcomeDialog" value that is not
        // true.
        return getActivity() != null && !DatabaseManager.getBoolean("hideDnaWelcomeDialog");
    }

}
