/*
 * Runs the two-factor setup screen: the user picks a channel, enters a number under a country dial
 * code for phone channels, gets a code sent and submits it, while the authenticator channel opens
 * an otpauth link or shows a QR code. onCreateView inflates the layout, onActivityCreated binds
 * the views and reads the stored required flag, and onResume asks the server for the account
 * summary unless a code check is running. Server calls go through ApiTask with callback objects,
 * which read and change private state through the static bridge methods at the end. The fields
 * channel, codeSent, email and required are shared state, and updateChannelView redraws every
 * section from them.
 */
package com.peldenia.android_apps.keeper.options;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiRequests;
import unnamed.ApiTask;
import unnamed.AppPreferences;
import unnamed.ChannelSelectedListener;
import unnamed.ChannelTexts;
import unnamed.CountrySelectedListener;
import unnamed.ErrorDialogListener;
import unnamed.JsonArrayData;
import unnamed.JsonData;
import unnamed.JsonDataException;
import unnamed.MessageDialogFragment;
import unnamed.NextClickListener;
import unnamed.ProgressMode;
import unnamed.QrCodeTask;
import unnamed.ResponseProcessor;
import unnamed.SendCodeCallback;
import unnamed.SessionState;
import unnamed.SettingsLoadedCallback;
import unnamed.SubmitCodeCallback;
import unnamed.TwoFactorChannel;
import unnamed.TwoFactorChannels;
import unnamed.ValidateCodeCallback;
import unnamed.VerifyPhoneClickListener;
import unnamed.ViewStyler;

@SuppressLint("NewApi")
public class TwoFactorSettingsFragment extends Fragment {

    /**
     * Channel keys that need a phone number; updateChannelView shows the phone section only when
     * the current channel is in this list, which is shared by all instances.
     */
    private static List channelKeys = new ArrayList();

    static {
        channelKeys.add("two_factor_channel_sms");
        channelKeys.add("two_factor_channel_voice");
    }

    private View rootView;
    private ViewGroup phoneContainer;
    private ViewGroup codeContainer;
    private ViewGroup qrContainer;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView codePrompt;
    private ImageView qrImage;
    private Button nextButton;
    /**
     * When true, the disabled channel is left out of the spinner, the home button is off and
     * validateRequired refuses to let the user go.
     */
    private boolean required;
    private Button verifyButton;
    /**
     * Fallback prefixes read by getSuggestedPhone; this class never adds to the list itself, so
     * entries arrive only through getDialPrefixes.
     */
    private List dialPrefixes = new ArrayList();
    private Spinner channelSpinner;
    /**
     * Despite its name, this holds the secret placed in the otpauth URI and QR code and shown in
     * emailText; null means no authenticator setup is on screen.
     */
    private String email = null;
    private String channel;
    private Spinner countrySpinner;
    private JsonArrayData countries;
    private TextView emailText;
    /**
     * Once true, the phone input is locked, the verify button appears and the code section is
     * shown for every channel except the disabled one.
     */
    private boolean codeSent = false;

    /**
     * Returns false and shows a toast while two-factor is required, so a caller can block leaving
     * the screen.
     */
    public boolean validateRequired() {
        if (required) {
            Toast.makeText(getActivity(), R.string.msg_two_factor_required, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupNextButton();
        // The flag must be read before setupChannelSpinner, because the spinner filters out the
        // disabled option based on it.
        loadRequiredFlag();
        if (required) {
            Toast.makeText(getActivity(), R.string.msg_two_factor_required, Toast.LENGTH_SHORT).show();
        }
        setupChannelSpinner();
        // Every view that updateChannelView touches is bound here, before onResume can start the
        // settings request whose callback redraws the screen.
        setupViews();
        bindGoogleViews();
        bindCodeViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two_factor_setting, container, false);
        ViewStyler.apply(getActivity(), rootView.findViewById(R.id.two_factor_container));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // verifyCode sets this flag, so the settings reload is skipped and does not redraw the
        // screen while a code check is in flight.
        if (!SessionState.INSTANCE.isTwoFactorValidating()) {
            loadSettings();
        }
    }

    private Uri buildOtpUri(String user, String secret) {
        return Uri.parse(String.format("otpauth://totp/%s:%s?secret=%s&issuer=%s", getString(R.string.app_name), user, secret, getString(R.string.app_name)));
    }

    /**
     * Sends the phone as the channel value together with whatever the code input holds, and hands
     * the response to SendCodeCallback.
     */
    private void sendCode(String phone) {
        new ApiTask(getActivity(), ProgressMode.YES).execute(
                ApiRequests.twoFactorSetupRequest(channel, phone, codeInput.getText().toString()),
                new SendCodeCallback(this));
    }

    /**
     * reloadState re-reads the required preference first; applyServerSettings passes false so that
     * a required value it has just set is not overwritten.
     */
    private void updateChannelView(boolean reloadState) {
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }

        if (reloadState) {
            loadRequiredFlag();
        }

        // An unknown or null channel falls back to the first spinner item, and channel is then
        // reset to the selected item's key, so afterwards it always matches the spinner.
        int channelIndex = indexOfChannel(channel);
        if (channelIndex < 0) {
            channelIndex = 0;
        }

        channelSpinner.setSelection(channelIndex);
        channel = ((TwoFactorChannel) channelSpinner.getSelectedItem()).getKey();

        verifyButton.setVisibility(View.GONE);
        if (channelKeys.contains(channel)) {
            phoneContainer.setVisibility(View.VISIBLE);
            // After a code is sent the number stays fixed; before that, the stored number minus
            // its dial prefix is filled in with the cursor at the end.
            if (codeSent) {
                setPhoneInputEnabled(false);
                verifyButton.setVisibility(View.VISIBLE);
            } else {
                setPhoneInputEnabled(true);

                String phoneValue = getSuggestedPhone();
                if (!TextUtils.isEmpty(phoneValue)) {
                    phoneInput.setText(phoneValue);
                    phoneInput.setSelection(phoneInput.getText().length());
                }
            }
        } else {
            phoneContainer.setVisibility(View.GONE);
        }

        // Only for the authenticator channel with a secret set: an app that resolves the otpauth
        // URI is opened directly, otherwise the secret is shown and QrCodeTask draws it as a QR
        // image.
        if ("two_factor_channel_google".equals(channel) && !TextUtils.isEmpty(email)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(buildOtpUri(AppPreferences.getString("email_address"), email));

            if (isIntentResolvable(intent)) {
                startActivity(intent);
            } else {
                qrContainer.setVisibility(View.VISIBLE);
                emailText.setText(email);
                QrCodeTask qrCodeTask = new QrCodeTask(getActivity());
                qrCodeTask.execute(qrImage, email);
            }
        } else {
            qrContainer.setVisibility(View.GONE);
        }

        // An IllegalStateException raised while filling the code section is swallowed, so the rest
        // of the redraw still stands.
        try {
            if (codeSent && !"two_factor_disabled".equals(channel)) {
                codeContainer.setVisibility(View.VISIBLE);
                codePrompt.setText(ChannelTexts.getCodePrompt(channel));
                codeInput.requestFocus();
            } else {
                codeContainer.setVisibility(View.GONE);
            }
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Clears the sent flag, the secret and the QR image, then redraws with a fresh read of the
     * required flag.
     */
    private void resetGoogleAuth() {
        codeSent = false;
        email = null;
        qrImage.setImageBitmap(null);
        refresh();
    }

    public void setupViews() {
        phoneContainer = (ViewGroup) rootView.findViewById(R.id.tfs_phone_container);

        phoneInput = (EditText) rootView.findViewById(R.id.tfs_phone);
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        countrySpinner = (Spinner) rootView.findViewById(R.id.tfs_country);
        // Each entry reads code plus dial code, e.g. US and +1 give "US (+1)"; adapter positions
        // must line up with indices in countries, because getDialCode reads the array at the
        // spinner position.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        countrySpinner.setAdapter(spinnerAdapter);
        countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));

        // The SIM country is tried first, then the locale country; the comparison ignores case, so
        // "us" matches "US", and the last matching entry is the one left selected.
        String iso = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        if (TextUtils.isEmpty(iso)){
            iso = Locale.getDefault().getCountry();
        }
        countries = loadCountries();
        for (int i = 0; i < countries.length(); i++) {
            try {
                JsonData country = countries.getObject(i);
                spinnerAdapter.add(country.optString("code") + " (" + country.optString("dial_code") + ")");
                if (iso.equalsIgnoreCase(country.optString("code"))) {
                    countrySpinner.setSelection(i);
                }
            } catch (JsonDataException e) {
                // Ignore
            }
        }

        verifyButton = (Button) rootView.findViewById(R.id.tfs_verify_phone);
        verifyButton.setOnClickListener(new VerifyPhoneClickListener(this));
    }

    private void bindGoogleViews() {
        qrContainer = (ViewGroup) rootView.findViewById(R.id.tfs_qr_container);
        emailText = (TextView) rootView.findViewById(R.id.tfs_email);
        qrImage = (ImageView) rootView.findViewById(R.id.tfs_qr_code);
    }

    private void bindCodeViews() {
        codeContainer = (ViewGroup) rootView.findViewById(R.id.tfs_code_container);
        codePrompt = (TextView) rootView.findViewById(R.id.tfs_code_prompt);
        codeInput = (EditText) rootView.findViewById(R.id.tfs_code_input);
    }

    /**
     * Reads the raw resource in 1024-char chunks into one string and parses it as a JSON array; a
     * read or parse failure gives an empty array, which leaves the country spinner empty.
     */
    private JsonArrayData loadCountries() {
        InputStream inputStream = getActivity().getResources().openRawResource(R.raw.countries);
        InputStreamReader reader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        final char[] buffer = new char[1024];
        final StringBuilder out = new StringBuilder();
        try {
            for (; ; ) {
                int read = reader.read(buffer);
                if (read == -1)
                    break;
                out.append(buffer, 0, read);
            }
            return new JsonArrayData(out.toString());
        } catch (IOException e) {
            return new JsonArrayData();
        } catch (JsonDataException e) {
            return new JsonArrayData();
        } finally {
            // Closing the underlying stream in finally also covers the path where parsing fails.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    private void setupNextButton() {
        nextButton = (Button) rootView.findViewById(R.id.tfs_set_button);
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * The flag is set before the request so that an onResume during the round trip skips
     * loadSettings.
     */
    private void verifyCode(String message) {
        SessionState.INSTANCE.setTwoFactorValidating(true);
        new ApiTask(getActivity(), ProgressMode.YES).execute(
                ApiRequests.twoFactorValidateRequest(channel, message),
                new ValidateCodeCallback(this));
    }

    /**
     * Uses the same setup request as sendCode, but the response goes to SubmitCodeCallback
     * instead.
     */
    private void submitCode(String channelValue) {
        new ApiTask(getActivity(), ProgressMode.YES).execute(
                ApiRequests.twoFactorSetupRequest(channel, channelValue, codeInput.getText().toString()),
                new SubmitCodeCallback(this));
    }

    private void finishWithResult() {
        // The activity is null once the fragment is detached, e.g. when a callback arrives late;
        // in that case nothing happens.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * True when at least one activity can handle the intent under the default category.
     */
    private boolean isIntentResolvable(Intent intent) {
        PackageManager manager = getActivity().getPackageManager();
        List activities = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    private void setPhoneInputEnabled(boolean enabled) {
        phoneInput.setEnabled(enabled);
        countrySpinner.setEnabled(enabled);
    }

    /**
     * Linear search of the spinner items by key; returns -1 when none matches, including when
     * channel is null.
     */
    private int indexOfChannel(String channel) {
        ArrayAdapter spinnerAdapter = (ArrayAdapter) channelSpinner.getAdapter();
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            TwoFactorChannel item = (TwoFactorChannel) spinnerAdapter.getItem(i);
            if (item.getKey().equals(channel)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps only the digits of the selected country's dial code, so "+44" gives "44".
     */
    private String getDialCode() {
        int position = countrySpinner.getSelectedItemPosition();
        JsonData item = countries.optObject(position);
        String dialCode = item.optString("dial_code");
        return dialCode.replaceAll("[^\\d]", "");
    }

    /**
     * Strips the formatting added by the text watcher, so "(555) 123-4567" gives "5551234567".
     */
    private String getPhoneDigits() {
        return phoneInput.getText().toString().replaceAll("[^\\d]", "");
    }

    /**
     * Dial code then national digits, e.g. "1" and "5551234567" give "15551234567".
     */
    private String getFullPhone() {
        return getDialCode() + getPhoneDigits();
    }

    private boolean isPhoneValid() {
        if (!PhoneNumberUtils.isGlobalPhoneNumber(getFullPhone())) {
            Log.d("TwoFactorSettingsFragment", "isGlobalPhoneNumber: false");
            return false;
        } else if ("1".equals(getDialCode()) && getPhoneDigits().length() != 10) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Strips the dial code from the stored channel value, e.g. stored "15551234567" with dial code
     * "1" gives "5551234567". Failing that, the first matching entry of dialPrefixes is stripped;
     * otherwise the value is returned as is, null included. replaceFirst treats the prefix as a
     * regex, which for digit-only codes matches literally.
     */
    private String getSuggestedPhone() {
        String dialCode = getDialCode();
        String phone = TwoFactorChannels.INSTANCE.getChannelValue();
        if (phone != null && phone.startsWith(dialCode)) {
            return phone.replaceFirst(getDialCode(), "");
        } else if (phone != null) {
            for (Object item : dialPrefixes) {
                String prefix = (String) item;
                if (phone.startsWith(prefix)) {
                    return phone.replaceFirst(prefix, "");
                }
            }
        }
        return phone;
    }

    private void refresh() {
        updateChannelView(true);
    }

    /**
     * Rebuilds the adapter from scratch on each call, so a change to required takes effect; the
     * disabled channel is added only when required is false.
     */
    private void setupChannelSpinner() {
        channelSpinner = (Spinner) rootView.findViewById(R.id.tfs_channel);
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        for (TwoFactorChannel spinnerItem : (Iterable<TwoFactorChannel>) TwoFactorChannels.INSTANCE.getChannels(getActivity())) {
            if (!required || !"two_factor_disabled".equals(spinnerItem.getKey())){
                spinnerAdapter.add(spinnerItem);
            }
        }
        channelSpinner.setAdapter(spinnerAdapter);
        channelSpinner.setOnItemSelectedListener(new ChannelSelectedListener(this));
    }

    /**
     * Copies the preference into required and updates the home button to match.
     */
    private void loadRequiredFlag() {
        required = AppPreferences.getBoolean("two_factor_required");
        updateHomeButton(required);
    }

    /**
     * Requests the account summary and hands the response to SettingsLoadedCallback.
     */
    private void loadSettings() {
        new ApiTask(getActivity(), ProgressMode.YES).execute(ApiRequests.accountSummaryRequest(), new SettingsLoadedCallback(this));
    }

    /**
     * Stores the server channel and value in TwoFactorChannels and in channel. Returns true only
     * when settings exist and the required state needs no change, leaving the redraw to the
     * caller; it returns false when settings are missing or when it has rebuilt the spinner
     * itself.
     */
    private boolean applyServerSettings(JsonData serverData) {
        ResponseProcessor.process(getActivity(), serverData, false);

        boolean bool = false;

        JsonData settings = serverData.optObject("settings");
        // instanceof is also false for null, so a response without settings changes nothing after
        // ResponseProcessor runs.
        if (settings instanceof JsonData) {
            TwoFactorChannels.INSTANCE.setChannel(settings.optString("channel"));
            TwoFactorChannels.INSTANCE.setChannelValue(settings.optString("channel_value"));
            channel = settings.optString("channel");
            boolean isGlobalTwoFaRequired = false;
            if (serverData.has("group")) {
                JsonData group = serverData.optObject("group");
                isGlobalTwoFaRequired = group.optBoolean("twoFactorRequired", false);
            }
            // The group requires two-factor but the account setting does not. This sets required
            // and redraws without re-reading the preference, which would restore the old flag.
            if (isGlobalTwoFaRequired && !settings.optBoolean("twoFactorRequired", false)) {
                updateHomeButton(true);
                setupChannelSpinner();
                updateChannelView(false);
            } else if (!isGlobalTwoFaRequired && required != settings.optBoolean("twoFactorRequired", false)) {
                updateHomeButton(settings.optBoolean("twoFactorRequired", false));
                setupChannelSpinner();
            } else {
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Re-enables the next button and shows the server message under a failure title, with the
     * dialog tagged by the response's result_code.
     */
    private void showResult(JsonData serverData) {
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
        String title = getString(R.string.hint_failed);
        String message = serverData.optString("message");

        MessageDialogFragment dialogFragment = new MessageDialogFragment(title,
                message,
                getString(R.string.btn_ok),
                new ErrorDialogListener(this));
        dialogFragment.show(getActivity().getSupportFragmentManager(), serverData.optString("result_code"));
    }

    /**
     * Sets required and also turns the action bar home button off while required, so the user
     * cannot navigate up out of setup.
     */
    private void updateHomeButton(boolean enableFlag) {
        required = enableFlag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!required);
        }
    }

    /**
     * The static methods from here on let the listener and callback classes reach this fragment's
     * private state and methods.
     */
    public static String getFullPhoneFor(TwoFactorSettingsFragment fragment) {
        return fragment.getFullPhone();
    }

    public static boolean isCodeSent(TwoFactorSettingsFragment fragment) {
        return fragment.codeSent;
    }

    public static void refreshFragment(TwoFactorSettingsFragment fragment) {
        fragment.refresh();
    }

    public static Spinner getChannelSpinner(TwoFactorSettingsFragment fragment) {
        return fragment.channelSpinner;
    }

    public static String getDialCodeFor(TwoFactorSettingsFragment fragment) {
        return fragment.getDialCode();
    }

    public static void sendCodeFor(TwoFactorSettingsFragment fragment, String phone) {
        fragment.sendCode(phone);
    }

    /**
     * Only assigns the value; the views change at the next updateChannelView, e.g. through
     * refreshFragment.
     */
    public static String setChannel(TwoFactorSettingsFragment fragment, String channel) {
        return fragment.channel = channel;
    }

    public static boolean setCodeSent(TwoFactorSettingsFragment fragment, boolean codeSent) {
        return fragment.codeSent = codeSent;
    }

    public static void submitCodeFor(TwoFactorSettingsFragment fragment, String s) {
        fragment.submitCode(s);
    }

    public static boolean checkPhoneValid(TwoFactorSettingsFragment fragment) {
        return fragment.isPhoneValid();
    }

    public static List getChannelKeys() {
        return channelKeys;
    }

    public static boolean applyServerState(TwoFactorSettingsFragment fragment, JsonData serverData) {
        return fragment.applyServerSettings(serverData);
    }

    /**
     * Unlike updateHomeButton, this changes the flag but leaves the home button as it was.
     */
    public static boolean setRequiredFlag(TwoFactorSettingsFragment fragment, boolean required) {
        return fragment.required = required;
    }

    public static Button getNextButton(TwoFactorSettingsFragment fragment) {
        return fragment.nextButton;
    }

    public static void closeFragment(TwoFactorSettingsFragment fragment) {
        fragment.finishWithResult();
    }

    public static String getChannel(TwoFactorSettingsFragment fragment) {
        return fragment.channel;
    }

    public static String setEmail(TwoFactorSettingsFragment fragment, String s) {
        return fragment.email = s;
    }

    public static void verifyCodeFor(TwoFactorSettingsFragment fragment, String channelValue) {
        fragment.verifyCode(channelValue);
    }

    public static boolean isRequired(TwoFactorSettingsFragment fragment) {
        return fragment.required;
    }

    public static void resetGoogleAuthFragment(TwoFactorSettingsFragment fragment) {
        fragment.resetGoogleAuth();
    }

    public static void showResult(TwoFactorSettingsFragment fragment, JsonData serverData) {
        fragment.showResult(serverData);
    }

    /**
     * Returns the live list, so entries added by a caller are seen by the next getSuggestedPhone
     * call.
     */
    public static List getDialPrefixes(TwoFactorSettingsFragment fragment) {
        return fragment.dialPrefixes;
    }

}
