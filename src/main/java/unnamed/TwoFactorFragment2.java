/*
 * Runs a two-factor setup screen: a channel spinner picks the method, and the phone, QR, code and
 * RSA/email views are shown or hidden to match it. onResume fetches account settings;
 * applySettings copies the saved channel, RSA flag and license into fields, and
 * refreshChannelState redraws the form from selectedChannel, totpRequired and secretKey.
 * submitChannel may first ask for a device-token lifetime, then requestCode or
 * submitDisableTwoFactor send the choice through LoginTask. A need_totp reply opens a code step
 * for a second submit, and success stores the device token and finishes with RESULT_OK. Progress
 * is shared with the TwoFactorState and TwoFactorChannels singletons.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.options.EventListenerSpinner;
import com.peldenia.android_apps.keeper.options.TwoFactorSettingsActivity;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorExpirationDialog;
import com.peldenia.android_apps.keeper.view.CountryDialCodesSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TwoFactorFragment2 extends ToolbarFragment {

  private View rootView;

  // Customizations
  private int itemTextColor;

  /**
   * Set in onAttach from the host activity; told when the server answers not_enrolled, or
   * need_totp for Duo.
   */
  private TwoFactorListener listener;
  private EventListenerSpinner channelSpinner;

  // Fixed Lists
  private static List<String> smsAndVoiceChannels = new ArrayList<>();
  static {
    // Keys of the phone-based channels: they show the phone input and must pass phone validation
    // before submit.
    smsAndVoiceChannels.add("two_factor_channel_sms");
    smsAndVoiceChannels.add("two_factor_channel_voice");
  }

  // Phone
  private ViewGroup phoneContainer;
  private EditText phoneNumberField;
  private CountryDialCodesSpinner countryDialCodeSpinner;
  private Button sendCodeButton;

  // QR
  private ViewGroup qrCodeContainer;
  private ViewGroup qrCodeFrame;
  private TextView qrCodeText;
  private ImageView qrCodeImage;

  // Code
  private ViewGroup codeContainer;
  private TextView codePrompt;
  private EditText codeInput;
  private TextInputLayout codeInputLayout;

  // RSA
  private LinearLayout rsaContainer;
  private EditText emailInput;
  private EditText secondaryInput;

  // Submission
  private Button submitButton;

  // State
  private String secretKey = null;
  /**
   * False until a settings reply carries rsa_configured; while false, picking RSA opens the
   * contact-support dialog instead, unless the current channel is a wearable one.
   */
  private boolean rsaConfigured;
  /**
   * Set when the server answers need_totp and cleared on success or on any new selection; while
   * set, the code field is shown and the phone number is locked.
   */
  private boolean totpRequired = false;
  /**
   * Email shown by showRsaInput; submitChannel puts it back if the email field is left empty.
   */
  private String defaultEmail = "";
  private boolean twoFactorRequired;
  /**
   * Resource key of the chosen channel, as sent to the server; refreshChannelState overwrites it
   * with the spinner's actual selection whenever the adapter has entries.
   */
  private String selectedChannel;
  /**
   * Null until settings arrive, or when the reply has no license object; anything other than
   * Groups or Enterprise, null included, blocks picking Duo.
   */
  private AccountType licenseType;

  /**
   * Checks each spinner pick before accepting it; a refused pick shows a dialog and puts the
   * spinner back on the previous channel.
   */
  private AdapterView.OnItemSelectedListener channelSelectedListener = new AdapterView.OnItemSelectedListener() {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

      final ChannelEntry item = (ChannelEntry) channelSpinner.getItemAtPosition(position);

      boolean isRsa = TwoFactorChannel.RSA.getResourceKey().equals(item.getKey());
      boolean isDuo = TwoFactorChannel.Duo.getResourceKey().equals(item.getKey());
      // An RSA pick is refused when RSA is not configured, unless the channel in use is a wearable
      // one; resetSelection then reselects selectedChannel, which has not changed yet.
      if (!rsaConfigured && !TwoFactorChannels.INSTANCE.isWearableChannel(getActivity(), selectedChannel) && isRsa) {
        showContactSupportDialog();
        resetSelection();
        return;
      }

      // Admin features not avail
      if (licenseType != AccountType.Groups && licenseType != AccountType.Enterprise && !TwoFactorChannels.INSTANCE.isDuoChannel(getActivity(), selectedChannel)) {
        // Duo needs a Groups or Enterprise license unless Duo is already the current channel; as
        // with RSA, the refusal leaves selectedChannel as it was.
        if(isDuo) {
          showUnsupportedChannelDialog();
          resetSelection();
          return;
        }
      }

      // Only now is the new key stored; resetSelection then drops any pending code or secret key
      // from the previous channel and redraws the form for this one.
      selectedChannel = item.getKey();
      resetSelection();
      // The view passed in can be null, in which case styling is skipped.
      if (view != null) {
        styleChannelItem(view, item);
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
  };
  /**
   * Passes the spinner's open and close events on to the adapter's state through setSpinnerState.
   */
  private EventListenerSpinner.SpinnerEventsListener spinnerEventsListener = new EventListenerSpinner.SpinnerEventsListener() {

    @Override
    public void onSpinnerOpened() {
      TwoFactorFragment2.this.onSpinnerOpened();
    }

    @Override
    public void onSpinnerClosed() {
      TwoFactorFragment2.this.onSpinnerClosed();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.preferences_two_factor, container, false);
    return rootView;
  }

  /**
   * loadTwoFactorRequired runs before setupChannelSpinner because createChannelAdapter drops the
   * disabled entry only when two-factor is required; the view lookups here fill the fields that
   * later callbacks read.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    setupSubmitButton();
    loadTwoFactorRequired();
    if (twoFactorRequired) {
      Toast.makeText(getActivity(), R.string.two_factor_require_help, Toast.LENGTH_SHORT).show();
    }

    setupChannelSpinner();

    updateTitle();

    findQrViews();
    findCodeViews();

    findEmailViews();

    setupTitle();
    // Read by styleChannelItem each time a pick is accepted.
    itemTextColor = ThemeUtil.resolveAttrData(getActivity(), R.attr.itemTextColor);

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the default branch exists, so every item goes to the superclass.
    switch (item.getItemId()) {
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void setupTitle() {
    ToolbarUtils.setupToolbar(getBaseActivity(), true);
    ToolbarUtils.setToolbarTitle(getActivity(), getString(R.string.two_factor_setup));
  }

  private void findEmailViews() {

    rsaContainer = (LinearLayout) rootView.findViewById(R.id.rsa_input_container);
    emailInput = (EditText) rootView.findViewById(R.id.email_input);
    secondaryInput = (EditText) rootView.findViewById(R.id.secondary_input);

  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.trackScreen(getActivity(), "Two Factor Settings");
    // requestCode sets the dismissed flag while a request or a code step is pending, so returning
    // to this screen, for example from an authenticator app, does not refetch settings and reset
    // the channel; success and not_enrolled clear it again.
    if (!TwoFactorState.INSTANCE.isDismissed()) {
      fetchSettings();
    }
  }

  private void setupChannelSpinner() {

    channelSpinner = (EventListenerSpinner) rootView.findViewById(R.id.channel_spinner);
    // The adapter is built from the fields as they are now, which is why applySettings calls
    // setupChannelSpinner again when the required flag changes.
    final TwoFactorChannelAdapter channelAdapter = createChannelAdapter();

    channelSpinner.setAdapter(channelAdapter);
    channelSpinner.setSpinnerEventsListener(spinnerEventsListener);
    channelSpinner.setOnItemSelectedListener(channelSelectedListener);
  }

  private void showUnsupportedChannelDialog() {

    new MessageDialogFragment.MessageDialogBuilder()
        .setTitle("")
        .setMessage(getString(R.string.unsupported_channel_duo))
        .setPositiveButton(getString(R.string.contact_support))
        .setNegativeButton(getString(R.string.cancel))
        .setCancelable(false)
        .setButtonListener(new MessageDialogFragment.ButtonListener() {

          @Override
          public void onPositive(DialogInterface dialog) {
            dialog.cancel();
            sendSupportEmail();
          }

          @Override
          public void onNegative(DialogInterface dialog) {
            dialog.cancel();
          }

          @Override
          public void onNeutral(DialogInterface dialog) {
          }

        })
        .build()
        .show(getActivity().getSupportFragmentManager(), "");
  }

  /**
   * Applies the theme text colour to the item title, then puts an RSA icon in the secondary slot
   * or a Duo icon in the primary slot; other channels keep their icons, and views missing from the
   * item layout are skipped.
   */
  private void styleChannelItem(View itemView, ChannelEntry item) {

    // Set Text Color
    TextView title = (TextView) itemView.findViewById(R.id.keeperSpinnerItemTitle);
    if (title != null) {
      title.setTextColor(itemTextColor);
    }

    // Set Icons
    boolean rsa = TwoFactorChannel.RSA.getResourceKey().equals(item.getKey());
    boolean duo = TwoFactorChannel.Duo.getResourceKey().equals(item.getKey());
    if (rsa) {
      ImageView icon = (ImageView) itemView.findViewById(R.id.keeper_spinner_item_secondary_icon);
      if (icon != null) {
        icon.setImageDrawable(ThemeUtil.getThemeDrawable(getActivity(), R.attr.rsaIcon));
      }
    } else if (duo) {
      ImageView icon = (ImageView) itemView.findViewById(R.id.keeper_spinner_item_primary_icon);
      if (icon != null) {
        icon.setImageDrawable(ThemeUtil.getThemeDrawable(getActivity(), R.attr.duoIcon));
      }
    }

  }

  /**
   * Keeps a channel from buildChannels only if it passes three filters: the disabled entry is
   * dropped while two-factor is required, the DNA entry is dropped in every case, and
   * isChannelShown must accept it.
   */
  private TwoFactorChannelAdapter createChannelAdapter() {

    final TwoFactorChannelAdapter adapter = new TwoFactorChannelAdapter(getActivity(), new ArrayList<ChannelEntry>());
    adapter.setDropDownViewResource(R.layout.spinner_item);

    for (ChannelEntry entry : TwoFactorChannels.INSTANCE.buildChannels(getActivity())) {
      if (twoFactorRequired && "two_factor_disabled".equals(entry.getKey())) {
        continue;
      }
      // Don't show DNA as an option
      if(entry.getKey().equals(TwoFactorChannel.Dna.getResourceKey())) {
        continue;
      }
      if(!isChannelShown(entry)){
        continue;
      }
      adapter.add(entry);
    }

    return adapter;
  }

  /**
   * Matches by substring: the lower-cased key is checked against each TwoFactorChannel name in
   * turn, first match wins, and the channel is shown when the host activity's map holds false for
   * it. For example two_factor_channel_rsa contains rsa, so it is shown only if the RSA value is
   * false. A key matching none of the names is shown only if it is two_factor_disabled. The map is
   * fetched again for each entry.
   */
  private boolean isChannelShown(ChannelEntry entry) {
    Map<TwoFactorChannel, Boolean> advancedOptions = ((TwoFactorSettingsActivity) getActivity()).
        onAdvancedSettingsClick();
    String channel = entry.getKey();
    if(channel.toLowerCase().contains(TwoFactorChannel.SMS.name().toLowerCase())){
      return !advancedOptions.get(TwoFactorChannel.SMS);
    }
    if(channel.toLowerCase().contains(TwoFactorChannel.RSA.name().toLowerCase())) {
      return !advancedOptions.get(TwoFactorChannel.RSA);
    }
    if(channel.toLowerCase().contains(TwoFactorChannel.Google.name().toLowerCase())){
      return !advancedOptions.get(TwoFactorChannel.Google);
    }
    if(channel.toLowerCase().contains(TwoFactorChannel.Duo.name().toLowerCase())){
      return !advancedOptions.get(TwoFactorChannel.Duo);
    }
    if(channel.toLowerCase().contains(TwoFactorChannel.Dna.name().toLowerCase())){
      return !advancedOptions.get(TwoFactorChannel.Dna);
    }
    return entry.getKey().equals("two_factor_disabled");
  }

  private void onSpinnerOpened() {
    setSpinnerState(TwoFactorChannelAdapter.AdapterState.Open);
  }

  private void onSpinnerClosed() {
    setSpinnerState(TwoFactorChannelAdapter.AdapterState.Closed);
  }

  /**
   * Does nothing when the spinner holds some other adapter.
   */
  private void setSpinnerState(TwoFactorChannelAdapter.AdapterState state) {
    if (channelSpinner.getAdapter() instanceof TwoFactorChannelAdapter) {
      ((TwoFactorChannelAdapter) channelSpinner.getAdapter()).setState(state);
    }
  }

  /**
   * Runs after every pick, allowed or refused: clears the code step, secret key and QR image of
   * the previous attempt, then refreshChannelView reselects selectedChannel and redraws.
   */
  private void resetSelection() {
    totpRequired = false;
    secretKey = null;
    qrCodeImage.setImageBitmap(null);
    refreshChannelView();
  }

  /**
   * Looks up the phone views, attaches the number formatter, and wires the send-code button to
   * requestCode with retry true, which sends an empty code value.
   */
  public void updateTitle() {

    phoneContainer = (ViewGroup) rootView.findViewById(R.id.phone_input_container);
    phoneNumberField = (EditText) rootView.findViewById(R.id.phone_number_field);
    phoneNumberField.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    countryDialCodeSpinner = (CountryDialCodesSpinner) rootView.findViewById(R.id.countryCodeSpinner);
    sendCodeButton = (Button) rootView.findViewById(R.id.send_code_button);

    sendCodeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestCode(getFullPhoneNumber(), true);
      }
    });

  }

  private String getDialCode() {
    return StringUtils.digitsOnly(countryDialCodeSpinner.getSelectedCountryDialCode().dialCode());
  }

  private String getPhoneDigits() {
    return StringUtils.digitsOnly(phoneNumberField.getText().toString());
  }

  /**
   * Joins the digitsOnly forms of the dial code and the typed number with no separator; the same
   * two parts are what PhoneUtils validates in submitChannel.
   */
  private String getFullPhoneNumber() {
    return getDialCode() + getPhoneDigits();
  }

  private void setupSubmitButton() {

    submitButton = (Button) rootView.findViewById(R.id.submit_button);

    submitButton.setEnabled(true);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitChannel();
      }
    });
  }

  /**
   * Asks how long the device token should last; a null or Invalid choice does nothing, otherwise
   * the days are stored in TwoFactorState and submitChannel runs again. Cancelling leaves the
   * submit button enabled, since submitChannel returned before disabling it.
   */
  private void showExpirationDialog() {

    TwoFactorExpirationDialog dialog = new TwoFactorExpirationDialog();
    dialog.setListener(new TwoFactorExpirationDialog.ExpirationListener() {

      @Override
      public void onExpirationSelected(int days) {
        TokenExpiration expiration = TokenExpiration.fromDays(days);
        if (expiration != null) {
          if (expiration != TokenExpiration.Invalid) {
            TwoFactorState.INSTANCE.setDeviceTokenExpireDays(expiration.getDays());
            submitChannel();
          }
        }
      }

      @Override
      public void onCancel() {
      }

    });
    dialog.show(getActivity().getSupportFragmentManager(), TwoFactorExpirationDialog.TAG);
  }

  /**
   * Steps run in a fixed order: the token lifetime is settled first, except when disabling, then
   * the entry value is gathered and checked, and only then is the button disabled and a request
   * sent. The entry is the full phone number for SMS and voice, the email for wearable channels,
   * and empty for any other channel.
   */
  private void submitChannel() {

    if (!TwoFactorState.INSTANCE.hasValidDeviceToken() && !"two_factor_disabled".equals(selectedChannel)) {
      showExpirationDialog();
      return;
    }

    String entry = "";
    if (smsAndVoiceChannels.contains(selectedChannel)) {
      // An invalid number stops here with an error dialog, and the button stays enabled.
      if (!PhoneUtils.isValidPhoneNumber(getDialCode(), getPhoneDigits())) {
        new MessageDialogFragment.MessageDialogBuilder()
            .setTitle(getString(R.string.error_occurred))
            .setMessage(getString(R.string.invalid_phone_no))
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
            .build()
            .show(getActivity().getSupportFragmentManager(), "phonenumber_invalid");
        return;
      }
      entry = getFullPhoneNumber();
    } else if (TwoFactorChannels.INSTANCE.isWearableChannel(getActivity(), selectedChannel)) {
      // An emptied email field is refilled with the address showRsaInput stored, so the entry is
      // not sent blank.
      if (emailInput.getText().toString().isEmpty()) {
        emailInput.setText(defaultEmail);
      }
      entry = emailInput.getText().toString();
    } else {
      TwoFactorChannels.INSTANCE.isDuoChannel(getActivity(), selectedChannel);
    }

    // Stays disabled until a reply arrives; refreshChannelState, showPinError and showErrorDialog
    // turn it back on.
    submitButton.setEnabled(false);

    if ("two_factor_disabled".equals(selectedChannel)) {
      submitDisableTwoFactor(entry);
    } else {
      requestCode(entry, false);
    }
  }

  /**
   * Sends the disabled channel with the current code and an Invalid lifetime; on success the
   * stored device token and scope, the preferred channel and the lifetime are all cleared before
   * the activity finishes.
   */
  private void submitDisableTwoFactor(String value) {
    new LoginTask(getActivity(), LoginTask.DialogStyle.PROGRESS_BAR).execute(
        ApiRequests.buildSetTwoFactorAuthWithToken(selectedChannel, value, codeInput.getText().toString(), TokenExpiration.Invalid.getDays()),
        new LoginTask.LoginResultListener() {

          @Override
          public void onSuccess(JSONObject result, Context context) {
            if (ApiResults.isSuccess(result)) {
              TwoFactorState.INSTANCE.saveDeviceToken("", ""); // Clear the device token.
              TwoFactorState.INSTANCE.setPreferredChannel("");
              TwoFactorState.INSTANCE.setDeviceTokenExpireDays(TokenExpiration.Invalid.getDays());
              finishWithResult();
            } else {
              showErrorDialog(result);
            }
          }
        });
  }

  /**
   * Sends selectedChannel with the entry and a code value, which is empty when retry is true; for
   * wearable channels the code slot carries the secondary input instead. The lifetime is whatever
   * TwoFactorState holds, as set by showExpirationDialog or an earlier run.
   */
  private void requestCode(String entry, boolean retry) {

    // Set before sending so that onResume does not refetch settings while this request or a
    // following code step is pending.
    TwoFactorState.INSTANCE.setDismissed(true);

    String resultString = (!retry) ? codeInput.getText().toString() : "";
    String extraResultString = (TwoFactorChannels.INSTANCE.isWearableChannel(getActivity(), selectedChannel)) ? secondaryInput.getText().toString() : resultString;
    new LoginTask(getActivity(), LoginTask.DialogStyle.PROGRESS_BAR).execute(
        ApiRequests.buildSetTwoFactorAuthWithToken(selectedChannel, entry, extraResultString, TwoFactorState.INSTANCE.getDeviceTokenExpireDays()),
        new LoginTask.LoginResultListener() {

          @Override
          public void onSuccess(JSONObject result, Context context) {

            if (ApiResults.isSuccess(result)) {
              totpRequired = false;

              TwoFactorState.INSTANCE.setDismissed(false);

              // The reply's token and its scope are kept, and this channel becomes the preferred
              // one.
              TwoFactorState.INSTANCE.saveDeviceToken(result.optString("device_token"), result.optString("dt_scope"));
              TwoFactorState.INSTANCE.setPreferredChannel(selectedChannel);

              // Backup codes, if sent, are listed one per line under the instructions; either
              // dialog button finishes the activity, so the screen closes only after the codes
              // have been shown.
              if (result.has("backup_codes")) {
                JSONArray backupCodes = result.optJSONArray("backup_codes");
                StringBuilder backupCodeList = new StringBuilder(getString(R.string.two_factor_backup_code_instructions));
                backupCodeList.append("\n\n");
                for (int idx = 0; idx < backupCodes.length(); idx++) {
                  backupCodeList.append(backupCodes.opt(idx));
                  backupCodeList.append("\n");
                }
                new MessageDialogFragment.MessageDialogBuilder()
                    .setTitle(getString(R.string.two_factor_back_codes_header))
                    .setMessage(backupCodeList.toString())
                    .setPositiveButton(getString(R.string.two_factor_confirm_saved_codes))
                    .setCancelable(false)
                    .setButtonListener(new MessageDialogFragment.ButtonListener() {

                      @Override
                      public void onPositive(DialogInterface dialog) {
                        dialog.cancel();
                        finishWithResult();
                      }

                      @Override
                      public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                        finishWithResult();
                      }

                      @Override
                      public void onNeutral(DialogInterface dialog) {
                      }

                    })
                    .build()
                    .show(getActivity().getSupportFragmentManager(), "backup_codes");
              } else {
                finishWithResult();
              }

            }
            // PIN errors
            else if (isPinRequired(result)) {
              showPinError(result);
            }
            // Need TOTP and Secret Key
            else if ("need_totp".equals(result.optString("result_code"))) {
              // need_totp means the channel needs a second step: Duo hands the reply's phone value
              // to the listener, while other channels redraw with the code field showing, and
              // Google also stores a secret key that refreshChannelState turns into an
              // authenticator link or QR code.
              totpRequired = true;
              if (TwoFactorChannel.Duo.getResourceKey().equals(selectedChannel)) {
                handleSmsPrompt(result);
              } else {
                if ("two_factor_channel_google".equals(selectedChannel)) {
                  secretKey = result.optString("secret_key");
                }
                refreshChannelView();
                // Must come after refreshChannelView, because showRsaInput hides the secondary
                // input during the redraw.
                if ("two_factor_channel_rsa".equals(selectedChannel)) {
                  secondaryInput.setVisibility(View.VISIBLE);
                }
              }
            }
            // Not Enrolled
            else if ("not_enrolled".equals(result.optString("result_code"))) {
              handleNotEnrolled(result);
            }
            // General Error
            else {
              showErrorDialog(result);
            }
          }

        });

  }

  /**
   * Passes the reply's enroll_url and message to the listener and clears the dismissed flag; with
   * no listener nothing happens and the flag stays set.
   */
  private void handleNotEnrolled(JSONObject result) {

    String enrollUrl = result.optString("enroll_url");
    String message = result.optString("message");
    if (listener != null) {
      TwoFactorState.INSTANCE.setDismissed(false);
      listener.onNotEnrolled(enrollUrl, message);
    }

  }

  private void handleSmsPrompt(JSONObject result) {

    String phone = result.optString("phone");
    if (listener != null) {
      listener.onPhoneChannel(phone);
    }

  }

  /**
   * A result code containing any of these three markers is treated as a PIN step and goes to
   * showPinError instead of the general error dialog.
   */
  private boolean isPinRequired(JSONObject result) {
    return result.optString("result_code").contains("NEW_PIN_REQUIRED")
        || result.optString("result_code").contains("PIN_ACCEPTED")
        || result.optString("result_code").contains("NEXT_CODE_REQUIRED");
  }

  private void findQrViews() {

    qrCodeContainer = (ViewGroup) rootView.findViewById(R.id.qr_code_container);
    qrCodeFrame = (ViewGroup) rootView.findViewById(R.id.qr_code_frame);
    qrCodeText = (TextView) rootView.findViewById(R.id.qr_prompt);
    qrCodeImage = (ImageView) rootView.findViewById(R.id.qr_code_image);

  }

  private void findCodeViews() {

    codeContainer = (ViewGroup) rootView.findViewById(R.id.code_container);
    codePrompt = (TextView) rootView.findViewById(R.id.code_prompt);
    codeInput = (EditText) rootView.findViewById(R.id.code_input);
    codeInputLayout = (TextInputLayout) rootView.findViewById(R.id.code_input_layout);

  }

  /**
   * Linear search of the adapter by key; returns -1 when no entry matches, which includes a null
   * channel.
   */
  private int findChannelIndex(String channel) {

    int index = -1;
    ArrayAdapter<ChannelEntry> adapter = (ArrayAdapter) channelSpinner.getAdapter();
    for (int idx = 0; idx < adapter.getCount(); idx++) {
      ChannelEntry entry = adapter.getItem(idx);
      if (entry.getKey().equals(channel)) {
        index = idx;
        break;
      }
    }

    return index;
  }

  private void refreshChannelView() {
    refreshChannelState(true);
  }

  /**
   * Redraws the whole form from selectedChannel, totpRequired and secretKey; refresh false skips
   * reloading the required flag, which applySettings passes right after setting that flag itself.
   */
  private void refreshChannelState(boolean refresh) {

    if (submitButton != null) {
      submitButton.setEnabled(true);
    }

    if (refresh) {
      loadTwoFactorRequired();
    }

    int selectedIndex = findChannelIndex(selectedChannel);

    // A channel missing from the adapter falls back to the first entry and marks the stored token
    // lifetime Invalid.
    if (selectedIndex < 0) {
      selectedIndex = 0;
      TwoFactorState.INSTANCE.setDeviceTokenExpireDays(TokenExpiration.Invalid.getDays()); // Set days to invalid.
    }
    channelSpinner.setSelection(selectedIndex);
    // Reads the key back from the spinner, so selectedChannel names the entry on screen; it is
    // left unchanged only when the adapter is empty.
    if (channelSpinner.getSelectedItem() != null) {
      selectedChannel = ((ChannelEntry) channelSpinner.getSelectedItem()).getKey();
    }

    // Each redraw starts with the RSA and send-code views hidden and the code field empty; the
    // branches below show only what the current channel needs.
    rsaContainer.setVisibility(View.GONE);
    sendCodeButton.setVisibility(View.GONE);
    codeInput.setText("");

    if (smsAndVoiceChannels.contains(selectedChannel)) {
      showPhoneInput();
    } else {
      phoneContainer.setVisibility(View.GONE);
    }

    // The authenticator step starts only for Google, and only once a need_totp reply has supplied
    // a secret key.
    if ("two_factor_channel_google".equals(selectedChannel) && !TextUtils.isEmpty(secretKey)) {
      openOtpAuthApp();
    } else {
      hideQrCode();
    }

    if ("two_factor_channel_rsa".equals(selectedChannel)) {
      showRsaInput();
    } else {
      codeContainer.setVisibility(View.GONE);
      codeInputLayout.setVisibility(View.GONE);
      updatePinVisibility();
    }
  }

  /**
   * While a code step is pending, the number is locked and the send-code button offered; otherwise
   * the number is editable, and if a dial code is found in the spinner's history for the saved
   * channel value, that text goes into the field with the cursor at its end.
   */
  private void showPhoneInput() {

    phoneContainer.setVisibility(View.VISIBLE);

    if (totpRequired) {
      setPhoneInputEnabled(false);
      sendCodeButton.setVisibility(View.VISIBLE);

    } else {
      setPhoneInputEnabled(true);

      String dialCode = PhoneUtils.findDialCodeFromHistory(TwoFactorChannels.INSTANCE.getChannelValue(), countryDialCodeSpinner.getCountryDialCodeHistory());
      if (!TextUtils.isEmpty(dialCode)) {
        phoneNumberField.setText(dialCode);
        phoneNumberField.setSelection(phoneNumberField.getText().length());
      }

    }

  }

  /**
   * Opens the otpauth link in any app that can handle it; the same secret key is the text and QR
   * content of the fallback.
   */
  private void openOtpAuthApp() {
    Intent it = new Intent(Intent.ACTION_VIEW);
    it.setData(buildOtpAuthUri(DatabaseManager.getString("email_address"), secretKey));
    if (AppHelper.canHandleIntent(getActivity(), it)) {
      startActivity(it);
    } else {
      // No authenticator app installed; show the secret key and its QR code instead
      showQrCode();
      qrCodeText.setText(secretKey);
      new QrCodeLoadTask(getActivity()).execute(qrCodeImage, secretKey);
    }
  }

  private void showQrCode() {
    setQrVisibility(View.VISIBLE);
  }

  private void hideQrCode() {
    setQrVisibility(View.GONE);
  }

  /**
   * Sets up RSA entry: the generic code field is hidden, the email field is shown and filled from
   * the stored email_address when empty, and the secondary input stays hidden until a need_totp
   * reply shows it.
   */
  private void showRsaInput() {
    codeContainer.setVisibility(View.GONE);
    codeInputLayout.setVisibility(View.GONE);

    codePrompt.setText(DrawableUtils.getChannelLabel(selectedChannel));
    codeInput.requestFocus();
    submitButton.setVisibility(View.VISIBLE);

    rsaContainer.setVisibility(View.VISIBLE);
    emailInput.setVisibility(View.VISIBLE);
    secondaryInput.setVisibility(View.GONE);
    if (TextUtils.isEmpty(emailInput.getText())) {
      emailInput.setText(DatabaseManager.getString("email_address"));
    }
    defaultEmail = emailInput.getText().toString();
  }

  private void setQrVisibility(int visibility) {
    qrCodeContainer.setVisibility(visibility);

    qrCodeFrame.setVisibility(visibility);
    qrCodeText.setVisibility(visibility);
    qrCodeImage.setVisibility(visibility);
  }

  /**
   * With a pending code step on any channel but disabled, Duo resubmits at once through
   * submitChannel, and other channels show the code field with its label. An IllegalStateException
   * anywhere here is swallowed, leaving the views as they are.
   */
  private void updatePinVisibility() {

    try {

      // If user chooses disable, the input container should be gone.
      if (!totpRequired || "two_factor_disabled".equals(selectedChannel)) {
        codeContainer.setVisibility(View.GONE);
        codeInputLayout.setVisibility(View.GONE);
      } else {

        if (TwoFactorChannels.INSTANCE.isDuoChannel(getActivity(), selectedChannel)) {
          submitChannel();
        } else {
          codeContainer.setVisibility(View.VISIBLE);
          codeInputLayout.setVisibility(View.VISIBLE);
          codePrompt.setText(DrawableUtils.getChannelLabel(selectedChannel));
          codeInput.requestFocus();
        }
      }

    }
    catch (IllegalStateException e) {
    }

  }

  /**
   * Reads the required flag from RestrictionSettings and applies it to the home button.
   */
  private void loadTwoFactorRequired() {
    twoFactorRequired = RestrictionSettings.getBoolean(RestrictionKey.twoFactorRequiredSetting);
    applyRequiredSetting(twoFactorRequired);
  }

  /**
   * The home button is enabled only when two-factor is not required; without a support action bar
   * only the field changes. The host must be an AppCompatActivity for the cast.
   */
  private void applyRequiredSetting(boolean twoFactorRequired) {
    this.twoFactorRequired = twoFactorRequired;

    AppCompatActivity act = (AppCompatActivity) getActivity();
    if (act.getSupportActionBar() != null) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!this.twoFactorRequired);
    }
  }

  private void setPhoneInputEnabled(boolean enabled) {
    phoneNumberField.setEnabled(enabled);
    countryDialCodeSpinner.setEnabled(enabled);
  }

  private Uri buildOtpAuthUri(String email, String secret) {
    return Uri.parse(String.format("otpauth://totp/%s:%s?secret=%s&issuer=%s", getString(R.string.company_name), email, secret, getString(R.string.company_name)));
  }

  /**
   * Requests the account summary; a successful reply that applySettings accepts triggers a redraw,
   * and a failed one shows the error dialog.
   */
  private void fetchSettings() {
    new LoginTask(getActivity(), LoginTask.DialogStyle.PROGRESS_BAR).execute(
        ApiRequests.buildAccountSummaryOptions(true),
        new LoginTask.LoginResultListener() {

          @Override
          public void onSuccess(JSONObject result, Context context) {
            if (ApiResults.isSuccess(result)) {
              if (applySettings(result)) {
                refreshChannelView();
              }
            } else {
              showErrorDialog(result);
            }
          }
        });
  }

  /**
   * Copies the saved channel, its value and the RSA flag from the reply's settings object, then
   * reconciles the required flag. Returns true only when the caller should still redraw: false
   * when detached, when settings are missing, or when one of the branches below has already
   * redrawn or rebuilt the spinner. checkEnforcements runs before the settings check, so it runs
   * even for a reply without settings.
   */
  private boolean applySettings(JSONObject result) {

    if (getActivity() == null) {
      return false;
    }

    checkEnforcements();

    JSONObject settings = result.optJSONObject("settings");
    if (settings == null) {
      return false;
    }

    TwoFactorChannels.INSTANCE.setChannelKey(settings.optString("channel"));
    TwoFactorChannels.INSTANCE.setChannelValue(settings.optString("channel_value"));
    selectedChannel = settings.optString("channel");
    // Only update rsaConfigured if key exists.
    if (settings.has("rsa_configured")) {
      rsaConfigured = settings.optBoolean("rsa_configured");
    }

    // If tfa channel was disabled, use the pre-selected channel from the arguments instead of the disabled value
    if ("two_factor_disabled".equals(selectedChannel) && getArguments() != null && !StringUtils.isBlank(getArguments().getString("pre_selected_channel"))) {
      selectedChannel = getArguments().getString("pre_selected_channel");
    }

    boolean requireTwoFactor = RestrictionSettings.getBoolean(RestrictionKey.requireTwoFactor);
    boolean currentRequiredSetting = RestrictionSettings.getBoolean(RestrictionKey.twoFactorRequiredSetting);

    // Admin Features
    licenseType = parseLicense(result);

    // Policy asks for two-factor but the local required setting is off: the screen is treated as
    // not required and redrawn without reloading the flag.
    if (requireTwoFactor && !currentRequiredSetting) {
      applyRequiredSetting(false);
      refreshChannelState(false);
      return false;
    } else if (!requireTwoFactor && twoFactorRequired != currentRequiredSetting) {
      // Otherwise a changed required setting is applied and the spinner rebuilt, because the
      // disabled entry is in the adapter only when two-factor is not required.
      applyRequiredSetting(currentRequiredSetting);
      setupChannelSpinner();
      return false;
    }

    return true;
  }

  /**
   * Returns null when the reply has no license object; otherwise whatever AccountType.fromValue
   * gives for account_type.
   */
  private AccountType parseLicense(JSONObject result) {

    AccountType licenseType = null;
    JSONObject licenseObject = result.optJSONObject("license");
    if (licenseObject != null) {
      licenseType = AccountType.fromValue(licenseObject.optInt("account_type"));
    }
    return licenseType;
  }

  /**
   * Re-enables submit and shows the server's message, also placing it as the hint of the emptied
   * secondary input, where the next PIN or code is typed.
   */
  private void showPinError(JSONObject result) {

    if (submitButton != null) {
      submitButton.setEnabled(true);
    }

    new MessageDialogFragment.MessageDialogBuilder()
        .setTitle("")
        .setMessage(result.optString("message"))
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
        .build()
        .show(getActivity().getSupportFragmentManager(), result.optString("result_code"));

    secondaryInput.setHint(result.optString("message"));
    secondaryInput.setText("");

  }

  /**
   * Re-enables submit so the user can try again, and shows the reply's message in a dialog tagged
   * with its result code.
   */
  private void showErrorDialog(JSONObject result) {

    if (submitButton != null) {
      submitButton.setEnabled(true);
    }

    new MessageDialogFragment.MessageDialogBuilder()
        .setTitle(getString(R.string.error_occurred))
        .setMessage(result.optString("message"))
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
        .build()
        .show(getActivity().getSupportFragmentManager(), result.optString("result_code"));
  }

  private void showContactSupportDialog() {

    new MessageDialogFragment.MessageDialogBuilder()
        .setTitle("")
        .setMessage(getString(R.string.contact_support_for_rsa))
        .setPositiveButton(getString(R.string.contact_support))
        .setNegativeButton(getString(R.string.cancel))
        .setCancelable(false)
        .setButtonListener(new MessageDialogFragment.ButtonListener() {

          @Override
          public void onPositive(DialogInterface dialog) {
            dialog.cancel();
            sendSupportEmail();
          }

          @Override
          public void onNegative(DialogInterface dialog) {
            dialog.cancel();
          }

          @Override
          public void onNeutral(DialogInterface dialog) {
          }

        })
        .build()
        .show(getActivity().getSupportFragmentManager(), "");
  }

  /**
   * Builds a subject from the app version name and code, left empty if the package lookup fails,
   * plus the stored license key, and opens a chooser for a SENDTO email to the support address;
   * without an email app a toast is shown.
   */
  private void sendSupportEmail() {

    String versionName = "";
    try {
      PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      versionName = info.versionName + " - " + info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }

    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(getString(R.string.support_email_scheme), getString(R.string.support_email), null));
    if (AppHelper.canHandleIntent(getActivity(), intent)) {
      intent.putExtra(Intent.EXTRA_SUBJECT, ("Vaultapp Android " + versionName + " " + DatabaseManager.getString("license_key")));
      getActivity().startActivity(Intent.createChooser(intent, getActivity().getString(R.string.background_user_prompt)));
    } else {
      Toast.makeText(getActivity(), getActivity().getString(R.string.upgrade_no_email_dialog_message), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Checked for an activity because it is reached from network and dialog callbacks, when the
   * fragment may no longer be attached.
   */
  private void finishWithResult() {

    if (getActivity() != null) {
      logSetTwoFactor();
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
  }

  private void logSetTwoFactor() {
    AnalyticsTracker.trackEvent(getActivity(), "Set Two Factor: " + this.selectedChannel);
  }

  /**
   * Returns false, with the required-help toast, when two-factor is required and the saved channel
   * key is the disabled one; true in every other case.
   */
  public boolean getHelper() {
    if (twoFactorRequired && isDisabledChannel()) {
      Toast.makeText(getActivity(), R.string.two_factor_require_help, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  private boolean isDisabledChannel() {
    return "two_factor_disabled".equalsIgnoreCase(TwoFactorChannels.INSTANCE.getChannelKey());
  }

  /**
   * The host must implement TwoFactorListener, and isChannelShown also casts it to
   * TwoFactorSettingsActivity; a host that is not a TwoFactorListener fails here with a
   * ClassCastException.
   */
  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    try {
      listener = (TwoFactorListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must be an instance of TwoFactorPreferenceListener");
    }
  }

  /**
   * Callbacks to the host for replies this fragment hands off: not_enrolled passes the enroll URL
   * and message, and a Duo need_totp passes the reply's phone value.
   */
  public interface TwoFactorListener {

    void onNotEnrolled(String enrollUrl, String message);

    void onPhoneChannel(String phoneChannelKey);

  }
}
