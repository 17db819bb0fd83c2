/*
 * Drives a settings screen: it fills the logout-timeout and clipboard-expiration spinners from
 * sorted option sets, writes each choice through DatabaseManager, and sends theme, email,
 * password, screenshot and advanced-settings actions to the host activity through
 * SettingsInterface. The lifecycle sets the call order. onAttach takes the host as the listener,
 * and onCreate reads the scroll position from the arguments. onCreateView binds the views,
 * onActivityCreated wires them once, and each onResume loads the stored values back into the
 * controls. SSO and admin restrictions hide some rows, and the FastFill switch is derived from the
 * FastFill and autofill state instead of being stored.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import unnamed.AccountType;
import unnamed.AnalyticsTracker;
import unnamed.AutofillUtils;
import unnamed.DatabaseManager;
import unnamed.SsoUtils;
import unnamed.FastFillUtils;
import unnamed.PushProviderResolver;
import unnamed.ItemPickerDialog;
import unnamed.RestrictionKey;
import unnamed.RestrictionSettings;
import unnamed.Theme;
import unnamed.ThemeUtil;
import unnamed.AppHelper;
import unnamed.ToolbarFragment;

/**
 * The host activity must implement SettingsInterface, or attaching fails with a
 * ClassCastException. Create instances with newInstance, because onCreate reads the scroll
 * position from the arguments Bundle.
 */
public class SettingsFragment extends ToolbarFragment {
    public static final String TAG = SettingsFragment.class.getSimpleName();

    @BindView(R.id.settings_current_theme_label)
    public TextView mCurrentThemeLabel;

    @BindView(R.id.settings_logout_spinner)
    public Spinner mLogoutSpinner;

    @BindView(R.id.settings_clipboard_expiration_title)
    public TextView clipboardExpirationTitle;

    @BindView(R.id.settings_clipboard_expiration_layout)
    public RelativeLayout clipboardExpirationLayout;

    @BindView(R.id.settings_clipboard_expiration_spinner)
    public Spinner clipboardExpirationSpinner;

    @BindView(R.id.settings_edit_theme_button)
    public Button mEditThemeButton;

    /**
     * This switch has no stored setting. Its state is worked out in updateKeeperFillSwitch from
     * the input-method, accessibility, FastFill and autofill checks.
     */
    @BindView(R.id.keeper_fill_switch)
    public SwitchCompat keeperFillSwitch;

    private SettingsInterface settingsListener;
    /**
     * Taken from the arguments in onCreate and applied once in setupViews as a vertical scroll
     * offset. A value of 0 means no scroll.
     */
    private int scrollPosition;
    private ArrayAdapter<CharSequence> logoutAdapter;
    private ArrayAdapter<CharSequence> clipboardExpirationAdapter;
    private Unbinder unbinder;

    /**
     * Callbacks the host activity provides. onAttach casts the context to this type, so every
     * click handler here can call the listener without checking the host.
     */
    public interface SettingsInterface {
        void onResetPasswordButtonClicked();

        void onThemeSwitched();

        void onEmailChangeClick(View view);

        void onResetSecurityQuestionClicked();

        void onAdvancedSettingsClick();

        void onPreventScreenshotsSwitchClicked(boolean isChecked);
    }

    /**
     * Logout options in seconds. TreeSet keeps them in ascending order, so iteration order matches
     * the order the spinner entries are added. populateLogoutTimeouts may add an admin maximum to
     * this set.
     */
    private Set<Integer> logoutTimeouts =
            new TreeSet<>(Arrays.asList(60, 300, 600, 1800));

    /**
     * Clipboard options in seconds, kept in ascending order. The value 0 is shown as the disabled
     * label rather than as a number of seconds.
     */
    private Set<Integer> clipboardTimeouts =
            new TreeSet<>(Arrays.asList(0, 30, 45, 60, 90, 120));

    /**
     * Maps a spinner position to seconds by indexing the sorted set. This only works because the
     * adapter lists a prefix of the set in the same order. For example, with a 20 minute cap the
     * set becomes 60, 300, 600, 1200, 1800, the spinner shows four entries, and position 3 gives
     * 1200.
     */
    private int logoutTimeoutAt(int pos) {
        return (int) logoutTimeouts.toArray()[pos];
    }

    /**
     * Same position-to-seconds mapping as logoutTimeoutAt. Every clipboard option is added to the
     * adapter, so every position has a matching element.
     */
    private int clipboardTimeoutAt(int pos) {
        return (int) clipboardTimeouts.toArray()[pos];
    }

    /**
     * Stores the scroll position in the arguments Bundle rather than a field, so the value is
     * still there when the framework recreates the fragment.
     */
    static SettingsFragment newInstance(int scrollPosition) {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        args.putInt("scroll_position", scrollPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host as settingsListener for the fragment's lifetime. A failed cast is thrown
     * again with a message naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            settingsListener = (SettingsInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SettingsInterface");
        }
    }

    /**
     * Logs the screen view and restores the scroll offset passed to newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen(getActivity(), "Settings");
        scrollPosition = getArguments().getInt("scroll_position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The view exists by this point, so setupViews can look up and wire every control before the
     * first onResume refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        setTitle(getString(R.string.settings_title));
    }

    /**
     * Runs on every resume, so the spinners and switches show the current stored values and
     * FastFill state each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
    }

    /**
     * Clears the bound view fields after the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Wires the controls once per created view. It returns early if there is no view, because
     * every step below looks up child views.
     */
    private void setupViews() {
        if (getView() == null) {
            return;
        }

        scrollToPosition(scrollPosition);
        updatePlayServicesWarning();

        mCurrentThemeLabel.setVisibility(View.GONE);

        setupThemeButton();

        // Only the FastFill title and description are hidden here. The switch itself is left
        // alone, and updateKeeperFillSwitch skips it when FastFill is unsupported.
        if (!FastFillUtils.isFastFillSupported(getActivity())) {
            hideOptionalViews();
        }


        mLogoutSpinner = getView().findViewById(R.id.settings_logout_spinner);
        logoutAdapter = new ArrayAdapter<>(getActivity(), R.layout.settings_spinner_item);
        logoutAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mLogoutSpinner.setAdapter(logoutAdapter);
        // The entries are added before the selection listener is attached. Positions given to the
        // listener therefore index into the already populated option set.
        populateLogoutTimeouts();
        mLogoutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the timeout in seconds, not the displayed minutes.
                DatabaseManager.putSetting("timeout_secs", logoutTimeoutAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Non-enterprise accounts get the clipboard row hidden and no adapter, so later code must
        // check the account type before touching that spinner.
        setupClipboardExpiration(); // only for enterprise

        setupEmailChangeClick(getView());

        Button mResetSecurityQuestionButton = getView().findViewById(R.id.settings_security_question_button);
        mResetSecurityQuestionButton.setOnClickListener(v -> settingsListener.onResetSecurityQuestionClicked());

        Button mResetPasswordButton = getView().findViewById(R.id.settings_reset_password_button);
        mResetPasswordButton.setOnClickListener(v -> {
            if (null != settingsListener) {
                settingsListener.onResetPasswordButtonClicked();
            }
        });

        // The label joins a fixed version name with the installed package's versionCode. A long
        // press shows a fixed build description as a toast.
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            TextView mBuildVersionText = getView().findViewById(R.id.settings_build_version_text);
            mBuildVersionText.setText(String.format("%s - %s", "12.1.1",
                    packageInfo.versionCode));
            mBuildVersionText.setOnLongClickListener(v-> {
                Toast.makeText(getActivity(), "12.1.1.3 release gplayProduction", Toast.LENGTH_LONG).show();
                return true;
            });
        } catch (PackageManager.NameNotFoundException e) {
            // not possible
        }

        // SSO takes priority. It hides the password reset and email change rows with their
        // dividers. Without SSO, an email-change restriction hides only the email row and the
        // timeout divider.
        if (SsoUtils.isSsoConfigured()) {
            hideRestrictedViews(getView());
        } else if (isEmailChangeRestricted()) {
            hidePartiallyRestrictedViews(getView());
        }

    }

    /**
     * Sets up the clipboard-expiration spinner the same way as the logout spinner, but with no cap
     * and only for enterprise accounts.
     */
    private void setupClipboardExpiration() {
        if (!AccountType.isEnterprise()) {
            clipboardExpirationTitle.setVisibility(View.GONE);
            clipboardExpirationLayout.setVisibility(View.GONE);
            return;
        }

        clipboardExpirationAdapter = new ArrayAdapter<>(getActivity(), R.layout.settings_spinner_item);
        clipboardExpirationAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        clipboardExpirationSpinner.setAdapter(clipboardExpirationAdapter);
        populateClipboardTimeouts();
        clipboardExpirationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                DatabaseManager.putSetting("clipboard_expiration_secs", clipboardTimeoutAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    /**
     * Reads the admin restriction that controls whether the email change row is shown.
     */
    private boolean isEmailChangeRestricted() {
        return RestrictionSettings.getBoolean(RestrictionKey.restrictEmailChange);
    }

    private void setupEmailChangeClick(View view) {
        View emailChangeView = ButterKnife.findById(view, R.id.email_change_view);
        // The method reference evaluates settingsListener now. This runs after onAttach, so later
        // clicks go to the current host's onEmailChangeClick.
        emailChangeView.setOnClickListener(settingsListener::onEmailChangeClick);

    }

    /**
     * The admin maximum is given in minutes and turned into seconds. A positive cap is added as an
     * option if it is not already one. Because the set is ascending, the loop stops at the first
     * option above the cap. A cap of 0 or less means no limit, and all four defaults are shown.
     */
    private void populateLogoutTimeouts() {
        int maxOption = RestrictionSettings.getInt(RestrictionKey.logoutTimerMax);
        int maxOptionSeconds = (int) TimeUnit.MINUTES.toSeconds(maxOption);

        if (maxOptionSeconds > 0 && !logoutTimeouts.contains(maxOptionSeconds)) {
            logoutTimeouts.add(maxOptionSeconds);
        }

        for (int secondsTimeoutOption: logoutTimeouts) {
            if (maxOptionSeconds > 0 && secondsTimeoutOption > maxOptionSeconds) {
                break;
            }

            int minutesTimeoutOption = (int) TimeUnit.SECONDS.toMinutes(secondsTimeoutOption);
            // Picks the singular unit string only for exactly one minute, so 60 seconds reads as
            // "1" plus the minute tag.
            String minutesTimeoutDimention = minutesTimeoutOption == 1 ?
                    getString(R.string.minute_tag) : getString(R.string.minutes_tag);

            logoutAdapter.add(Integer.toString(minutesTimeoutOption) + " " + minutesTimeoutDimention);
        }
    }

    /**
     * Adds one label per option in ascending order, so every clipboard position has a matching set
     * element.
     */
    private void populateClipboardTimeouts() {
        for (int secondsTimeoutOption: clipboardTimeouts) {
            String timeout;
            if (secondsTimeoutOption == 0) {
                timeout =  getString(R.string.clipboard_expiration_disabled);
            } else {
                String secondsTag = getString(R.string.seconds_tag);
                timeout = Integer.toString(secondsTimeoutOption) + " " + secondsTag;
            }

            clipboardExpirationAdapter.add(timeout);
        }
    }

    /**
     * Loads stored values into the controls without writing them back. It returns early when the
     * view is gone.
     */
    private void refreshSettings() {
        if (getView() == null) {
            return;
        }

        updatePlayServicesWarning();
        updateKeeperFillSwitch();

        int settingsTimeout = DatabaseManager.getInt("timeout_secs");
        int settingsPos = 0;
        // The index walks the whole option set, but the bounds check skips options above the cap,
        // which the adapter never received. If the stored value matches nothing, the current
        // selection stays. For example, a stored 1800 with a 1200 cap gives index 4, which equals
        // the count of 4, so nothing is selected.
        for (int secondsTimeoutOption: logoutTimeouts) {
            // find the saved timeout and select it
            if (settingsTimeout == secondsTimeoutOption && settingsPos < logoutAdapter.getCount()) mLogoutSpinner.setSelection(settingsPos);
            settingsPos++;
        }

        // Only enterprise accounts get a clipboard adapter in setupClipboardExpiration, so
        // restoring is limited to them.
        if (AccountType.isEnterprise()) {
            restoreClipboardExpirationSelection();
        }

        CompoundButton enableSelfDestructSwitch = getView().findViewById(R.id.enable_self_destruct_switch);
        enableSelfDestructSwitch.setOnCheckedChangeListener(null);
        enableSelfDestructSwitch.setChecked(DatabaseManager.getBoolean("enable_self_destruct"));

        CompoundButton quickLoginSwitch = getView().findViewById(R.id.quick_login_switch);
        quickLoginSwitch.setOnCheckedChangeListener(null);
        quickLoginSwitch.setChecked(DatabaseManager.getBoolean("quick_login"));

        CompoundButton hidePasswordsSwitch = getView().findViewById(R.id.hide_passwords_switch);
        hidePasswordsSwitch.setOnCheckedChangeListener(null);
        hidePasswordsSwitch.setChecked(DatabaseManager.getBoolean("hide_passwords"));

        CompoundButton preventScreenshotsSwitch = getView().findViewById(R.id.prevent_screenshots_switch);
        preventScreenshotsSwitch.setOnCheckedChangeListener(null);
        preventScreenshotsSwitch.setChecked(DatabaseManager.getBoolean("prevent_screenshots"));

        // Listeners are cleared before and attached only after the stored states are applied, so
        // restoring the switches neither writes back nor logs analytics.
        CompoundButton.OnCheckedChangeListener listener = ((buttonView, isChecked) -> {
            // One shared listener dispatches on the view id to the matching handler. Each handler
            // stores the new state and logs it.
            switch (buttonView.getId()) {
                case R.id.enable_self_destruct_switch:
                    OnEnableSelfDestructSwitchClicked(buttonView);
                    break;
                case R.id.quick_login_switch:
                    onQuickLoginSwitchClicked(buttonView);
                    break;
                case R.id.hide_passwords_switch:
                    onHidePasswordsSwitchClicked(buttonView);
                    break;
                case R.id.prevent_screenshots_switch:
                    onPreventScreenshotsSwitchClicked(buttonView);
            }
        });

        enableSelfDestructSwitch.setOnCheckedChangeListener(listener);
        quickLoginSwitch.setOnCheckedChangeListener(listener);
        hidePasswordsSwitch.setOnCheckedChangeListener(listener);
        preventScreenshotsSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * There is no bounds check here because every clipboard option was added to the adapter. If
     * the stored value matches no option, the selection is left as it was.
     */
    private void restoreClipboardExpirationSelection() {
        int settingsSelected = DatabaseManager.getInt("clipboard_expiration_secs");
        int selectedClipboard = 0;
        for (int secondsTimeoutOption: clipboardTimeouts) {
            // find the saved timeout and select it
            if (settingsSelected == secondsTimeoutOption) clipboardExpirationSpinner.setSelection(selectedClipboard);
            selectedClipboard ++;
        }
    }

    /**
     * The switch shows on only when Keeper is the selected input method, is an enabled
     * accessibility service, and FastFill is selected. When the autofill service is enabled, the
     * autofill accessibility permission is also required. The listener is removed while the state
     * is set, so a refresh does not call updateTitle.
     */
    private void updateKeeperFillSwitch() {
        if (FastFillUtils.isFastFillSupported(getActivity())) {
            boolean isKeeperFillSelectedAsInputMethod = FastFillUtils.isInputMethodSelected(getActivity());
            boolean isKeeperAllowedAsAccessibilityProvider = FastFillUtils.isAccessibilityServiceEnabled(getActivity());
            boolean isFastFillSelected = FastFillUtils.isFastFillSelected();
            boolean hasAndroidOreoAP = AutofillUtils.isAutofillServiceEnabled(getContext());
            boolean hasAutofillResumeAccPermission = AutofillUtils.hasAccessibilityPermission(getContext());
            keeperFillSwitch.setOnCheckedChangeListener(null);
            if (hasAndroidOreoAP) {
                keeperFillSwitch.setChecked(isKeeperFillSelectedAsInputMethod &&
                        isKeeperAllowedAsAccessibilityProvider &&
                        isFastFillSelected &&
                        hasAutofillResumeAccPermission);
            } else {
                keeperFillSwitch.setChecked(isKeeperFillSelectedAsInputMethod &&
                        isKeeperAllowedAsAccessibilityProvider &&
                        isFastFillSelected);
            }
            keeperFillSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                updateTitle();
            });
        }
    }

    /**
     * Self-destruct, quick login and hide-passwords follow one pattern: log the toggle, then store
     * the checked state under the matching setting key.
     */
    public void OnEnableSelfDestructSwitchClicked(View view) {
        AnalyticsTracker.trackToggle(getActivity(), "Self Destruct Toggle", isViewChecked(view));
        DatabaseManager.putBoolean("enable_self_destruct", isViewChecked(view));
    }

    public void onQuickLoginSwitchClicked(View view) {
        AnalyticsTracker.trackToggle(getActivity(), "Quick Login Toggle", isViewChecked(view));
        DatabaseManager.putBoolean("quick_login", isViewChecked(view));
    }

    public void onHidePasswordsSwitchClicked(View view) {
        AnalyticsTracker.trackToggle(getActivity(), "Hide Passwords Toggle", isViewChecked(view));
        DatabaseManager.putBoolean("hide_passwords", isViewChecked(view));
    }

    /**
     * Apart from storing the flag, this lets AppHelper update the activity after the new value is
     * stored, then passes the new state to the host.
     */
    public void onPreventScreenshotsSwitchClicked(View view) {
        AnalyticsTracker.trackToggle(getActivity(), "Prevent Screenshots Toggle", isViewChecked(view));
        DatabaseManager.putBoolean("prevent_screenshots", isViewChecked(view));
        AppHelper.updateSecureFlag(getActivity());
        settingsListener.onPreventScreenshotsSwitchClicked(isViewChecked(view));
    }

    /**
     * Despite the name, this applies the FastFill switch state. Turning it on calls enableFastFill
     * after 1000 ms on the main looper, using the activity captured when the switch was turned
     * on. Turning it off clears the selection and disables FastFill at once, and also switches
     * off the autofill service if it is enabled.
     */
    public void updateTitle() {

        boolean isChecked = isViewChecked(keeperFillSwitch);
        setFastFillEnabled(isChecked);
        if (isChecked) {
            // The activity is kept in a local variable because the delayed call runs a second
            // later, when getActivity() may no longer return it.
            final FragmentActivity activity = getActivity();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> FastFillUtils.enableFastFill(activity, false), 1000);
        } else {
            // isChecked is always false in this branch, so FastFill is marked as not selected
            // before it is disabled.
            FastFillUtils.setFastFillSelected(getActivity(), isChecked);
            FastFillUtils.disableFastFill(getActivity());
            if (AutofillUtils.isAutofillServiceEnabled(getContext())) {
                AutofillUtils.disableAutofillService(getContext());
                AutofillUtils.setAutofillEnabled(false);
            }
        }
    }

    /**
     * Logs a toggle event only when the Tag Manager data layer has no previous value or holds the
     * opposite one, then pushes the new value. Turning the switch on twice in a row logs only the
     * first time.
     */
    private void setFastFillEnabled(boolean isChecked) {
        DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        Object fastFillEnabled = dataLayer.get("fastfillEnabled");
        if (fastFillEnabled == null || !((boolean) fastFillEnabled == isChecked)) {
            AnalyticsTracker.trackToggle(getActivity(), "FastFill Toggle", isChecked);
        }
        dataLayer.push("fastfillEnabled", isChecked);
    }

    /**
     * Each view is checked for null, so a layout without these rows is left unchanged.
     */
    private void hideOptionalViews() {
        if (getView() == null) {
            return;
        }

        View title = getView().findViewById(R.id.keeper_fill_title);
        View description = getView().findViewById(R.id.keeper_fill_description);

        if (title != null) {
            title.setVisibility(View.GONE);
        }

        if (description != null) {
            description.setVisibility(View.GONE);
        }
    }

    /**
     * The edit-theme button opens the theme picker through getHelper.
     */
    private void setupThemeButton() {
        if (getView() == null) {
            return;
        }

        mEditThemeButton.setOnClickListener(view -> {
            getHelper();
        });
    }

    /**
     * Saves the current theme before showing the picker. A selection is handed to applyTheme. On
     * cancel, the saved theme is restored if the current one differs by then.
     */
    protected void getHelper() {
        if (getView() == null) {
            return;
        }

        final Theme originalTheme = ThemeUtil.getCurrentTheme();
        ItemPickerDialog dialog = new ItemPickerDialog();

        dialog.setSelectionCallback(new ItemPickerDialog.SelectionCallback() {
            @Override
            public void onItemSelected(Theme selectedItem) {
                applyTheme(selectedItem);
            }

            @Override
            public void onCancel() {
                if (originalTheme != ThemeUtil.getCurrentTheme()) {
                    ThemeUtil.setTheme(originalTheme);
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), ItemPickerDialog.TAG);
    }

    /**
     * Does nothing if the chosen theme is already active. Otherwise it logs the switch, applies
     * the theme to the activity and tells the host.
     */
    private void applyTheme(Theme selectedItem) {
        if (ThemeUtil.getCurrentTheme() == selectedItem) {
            return;
        }
        AnalyticsTracker.trackEvent(getActivity(), "Switch Theme");
        ThemeUtil.switchTheme(selectedItem, getActivity());
        settingsListener.onThemeSwitched();
    }

    /**
     * Shows the warning row only when the push resolver reports the recoverable no-Play-services
     * case. The button then opens the Play services error dialog for the resolver's error code. In
     * every other case the row is hidden and the click handler removed. This runs on setup and on
     * each refresh, so it tracks changes.
     */
    private void updatePlayServicesWarning() {
        if (getView() == null) {
            return;
        }
        if (PushProviderResolver.resolveProviderType(getActivity()) == PushProviderResolver.PushProviderType.GCM_RECOVERABLE_NO_PLAY_SERVICES) {
            getView().findViewById(R.id.play_services_warning_layout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.play_services_settings_button).setOnClickListener(
                    view -> GooglePlayServicesUtil.getErrorDialog(
                            PushProviderResolver.getRecoverableErrorCode(), getActivity(), 9000).show()
            );
        } else {
            getView().findViewById(R.id.play_services_warning_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.play_services_settings_button).setOnClickListener(null);
        }
    }

    /**
     * The scroll is posted to the ScrollView so it runs after layout, when the content height is
     * known. A position of 0 skips it.
     */
    public void scrollToPosition(final int position) {
        if (position != 0 && getView() != null) {
            final ScrollView scrollView = getView().findViewById(R.id.settings_fragment_scrollview);
            scrollView.post(() -> scrollView.scrollTo(0, position));
        }
    }

    /**
     * Bound by ButterKnife in onCreateView and forwarded to the host.
     */
    @OnClick(R.id.advanced_settings_link_tv)
    public void advancedSettingsClick() {
        settingsListener.onAdvancedSettingsClick();
    }

    /**
     * Only ToggleButton and SwitchCompat are read. Any other view counts as unchecked, so the
     * handlers would store false for it.
     */
    private boolean isViewChecked(View view) {

        if (view instanceof ToggleButton) {
            ToggleButton toggleButton = (ToggleButton) view;
            return toggleButton.isChecked();
        } else if (view instanceof SwitchCompat) {
            SwitchCompat switchCompat = (SwitchCompat) view;
            return switchCompat.isChecked();
        }

        return false;
    }

    /**
     * Used for SSO accounts. It hides the password reset button and email change row together with
     * their dividers.
     */
    private void hideRestrictedViews(View view) {
        ButterKnife.findById(view, R.id.settings_change_password_divider).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.settings_reset_password_button).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.settings_timeout_divider).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.email_change_view).setVisibility(View.GONE);

    }

    /**
     * Hides only the email change row and the divider above the timeout setting, leaving password
     * reset visible.
     */
    private void hidePartiallyRestrictedViews(View view) {
        ButterKnife.findById(view, R.id.settings_timeout_divider).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.email_change_view).setVisibility(View.GONE);
    }

}
