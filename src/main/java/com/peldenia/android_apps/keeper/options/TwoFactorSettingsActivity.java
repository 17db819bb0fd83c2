/*
 * Hosts the two-factor settings screens in one frame container, swapping among an overview, a
 * settings screen, a DNA setup screen, a prompt and several Duo fragments as their listener
 * callbacks arrive. The overview fragment is created once in onCreate, kept in settingsFragment
 * and shown again when a flow ends. The DNA flow runs as a chain: the expiration dialog stores a
 * token lifetime, then requestTwoFactorSetup asks the server and opens DnaSetupFragment on
 * need_totp. After that, onDeviceTokenReceived validates the stored code through
 * submitTwoFactorCode. Back navigation goes through dismissSnackbar, which lets the current
 * fragment veto. It then goes through unregisterRestrictionsReceiver, which picks the next screen
 * from the current fragment's tag and the setup flags.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorExpirationDialog;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentFlowFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentRequiredFragment;
import com.peldenia.android_apps.keeper.twoFactor.duo.TwoFactorDuoFragment;
import com.peldenia.android_apps.keeper.wear.service.WearDownloadIntentServiceBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResponseValidator;
import unnamed.PreferenceStore;
import unnamed.DialogBuilder;
import unnamed.TwoFactorOverviewFragment;
import unnamed.TwoFactorSettingsFragment;
import unnamed.EnforcementKey;
import unnamed.Enforcements;
import unnamed.TwoFactorChannel;
import unnamed.TwoFactorExpiration;
import unnamed.DnaSetupFragment;
import unnamed.PersistentData;
import unnamed.StringUtils;
import unnamed.ProgressTransformer;
import unnamed.TwoFactorCommands;

public class TwoFactorSettingsActivity extends BaseFragmentActivity
    implements TwoFactorOverviewFragment.Listener,
    TwoFactorSettingsFragment.Listener,
    DnaSetupFragment.Listener,
    TwoFactorFragment.Listener,
    DuoEnrollmentFlowFragment.Listener,
    DuoEnrollmentRequiredFragment.Listener,
    TwoFactorDuoFragment.Listener {

  private Toolbar toolbar;
  /**
   * True between onPause and the next onStart; while set, dialogs and the two-factor prompt are
   * withheld and back does not pop the back stack.
   */
  private boolean paused;
  private String secretKey;
  /**
   * Read together with deviceTokenReceived through handlePushMessageIntent: that is true only
   * while a setup is running and no token has arrived yet; resetSetupFlags clears both.
   */
  private boolean setupInProgress = false;
  private boolean deviceTokenReceived = false;
  /**
   * The one overview instance made in showEmergencyCheckIfPending; later code re-shows and
   * refreshes this same object rather than building a new one.
   */
  private TwoFactorOverviewFragment settingsFragment;
  private static final String TAG = TwoFactorSettingsActivity.class.getSimpleName();
  private boolean requiredEnrollmentActive = false;
  /**
   * Username from the last Duo credentials entry, handed to DuoEnrollmentFlowFragment when
   * enrollment is requested.
   */
  private String pendingUsername;
  private boolean wearDownloadStarted = false;

  /**
   * Filled once per onCreate from the enforcement settings, one entry per channel, and handed out
   * as is by createViewModel.
   */
  private Map<TwoFactorChannel, Boolean> channelRestrictions = new HashMap<>();
  /**
   * Limits the required-notice toast to once per activity instance across repeated resumes.
   */
  private boolean toastShown;

  @Override
  public String getScreenName() {
    return TAG;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_two_factor_settings, R.layout.nav_drawer);

    // Expiration options are loaded before any fragment can open the expiration dialog, which maps
    // the picked value through TwoFactorExpiration.fromValue.
    TwoFactorExpiration.load();
    showEmergencyCheckIfPending();

    isDeviceRestricted();
    toolbar = findViewById(R.id.my_awesome_toolbar);

    initDrawer((AppCompatActivity) this);
  }

  private void showEmergencyCheckIfPending() {
    settingsFragment = new TwoFactorOverviewFragment();
    Bundle args = new Bundle();
    // Asks the overview to load settings when first displayed; onDeviceTokenReceived and
    // onDnaRetry turn this off before the overview is shown again, and onResume turns it back on.
    args.putBoolean("LOAD_TWO_FACTOR_SETTINGS_ON_STARTUP", true);
    settingsFragment.setArguments(args);

    getSupportFragmentManager().a().b(R.id.frame_container, settingsFragment, TwoFactorOverviewFragment.TAG).a(
        TwoFactorOverviewFragment.TAG).c();
  }

  /**
   * Records whether the enforcements restrict each channel; the SMS entry reads the text-channel
   * key.
   */
  private void isDeviceRestricted() {
    channelRestrictions.put(TwoFactorChannel.Dna,
        Enforcements.getBoolean(EnforcementKey.restrictTwoFactorChannelDna));
    channelRestrictions.put(TwoFactorChannel.Duo,
        Enforcements.getBoolean(EnforcementKey.restrictTwoFactorChannelDuo));
    channelRestrictions.put(TwoFactorChannel.Google,
        Enforcements.getBoolean(EnforcementKey.restrictTwoFactorChannelGoogle));
    channelRestrictions.put(TwoFactorChannel.RSA,
        Enforcements.getBoolean(EnforcementKey.restrictTwoFactorChannelRsa));
    channelRestrictions.put(TwoFactorChannel.SMS,
        Enforcements.getBoolean(EnforcementKey.restrictTwoFactorChannelText));
  }

  /**
   * Returns the map this activity filled, the same object, so callers see its current entries.
   */
  public Map<TwoFactorChannel, Boolean> createViewModel() {
    return channelRestrictions;
  }

  @Override
  public void onRestrictionsAndEnforcementsLoaded() {
    super.onRestrictionsAndEnforcementsLoaded();

    // Nothing is applied when the container is empty or when the current fragment is not the
    // overview.
    String tag = registerRestrictionsReceiver();
    if (tag == null) {
      return;
    }
    Fragment frag = getSupportFragmentManager().a(tag);
    if (frag instanceof TwoFactorOverviewFragment) {
      TwoFactorOverviewFragment settingsFragment = (TwoFactorOverviewFragment) frag;
      settingsFragment.applyRestrictions();
      settingsFragment.applyEnforcements();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home acts only if the current fragment allows leaving; the event is reported as handled
        // either way.
        if (dismissSnackbar()) {
          if (drawer != null && drawer.e()) {
            drawer.f();
          } else {
            finish();
          }
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A first back press that the current fragment vetoes is consumed here; other keys, repeats
    // and allowed presses go to the base class.
    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !dismissSnackbar()
        || super.onKeyDown(keyCode, event);
  }

  // Lets the current fragment handle back; returns whether the activity may go back
  private boolean dismissSnackbar() {
    // With no fragment in the container there is nothing to veto, so leaving is allowed.
    String tag = registerRestrictionsReceiver();
    if (tag == null) {
      PersistentData.INSTANCE.setAwaitingVerification(false);
      return true;
    }
    Fragment fragment = getSupportFragmentManager().a(tag);
    boolean dismissed = false;
    // The settings, overview, DNA setup, required-enrollment and Duo fragments decide via
    // handleBack, and DNA setup first drops its pending request. The prompt and enrollment-flow
    // fragments always allow leaving, and any other fragment blocks it.
    if (fragment instanceof TwoFactorSettingsFragment) {
      dismissed = ((TwoFactorSettingsFragment) fragment).handleBack();
    } else if (fragment instanceof TwoFactorOverviewFragment) {
      dismissed = ((TwoFactorOverviewFragment) fragment).handleBack();
    } else if (fragment instanceof DnaSetupFragment) {
      DnaSetupFragment channelFragment = (DnaSetupFragment) fragment;
      channelFragment.cancelPendingRequest();
      dismissed = channelFragment.handleBack();
    } else if (fragment instanceof DuoEnrollmentRequiredFragment) {
      dismissed = ((DuoEnrollmentRequiredFragment) fragment).handleBack();
    } else if (fragment instanceof TwoFactorDuoFragment) {
      dismissed = ((TwoFactorDuoFragment) fragment).handleBack();
    } else if (fragment instanceof TwoFactorFragment) {
      dismissed = true;
    } else if (fragment instanceof DuoEnrollmentFlowFragment) {
      dismissed = true;
    }
    // Awaiting-verification is cleared on every call, whether or not leaving is allowed.
    PersistentData.INSTANCE.setAwaitingVerification(false);
    return dismissed;
  }

  /**
   * Returns the tag of the fragment now in frame_container, or null when it is empty.
   */
  private String registerRestrictionsReceiver() {
    final Fragment myFragment = getSupportFragmentManager().a(R.id.frame_container);
    return myFragment == null ? null : myFragment.getTag();
  }

  @Override
  public void onBackPressed() {
    if (drawer.g()) {
      drawer.i();
    } else {
      unregisterRestrictionsReceiver();
    }
  }

  private void unregisterRestrictionsReceiver() {
    // Does nothing when the current fragment vetoes back.
    if (dismissSnackbar()) {
      final Fragment settingsFragment = getSupportFragmentManager().a(R.id.frame_container);
      // Count and added state are read before cancelSetup or any fragment change, so the branches
      // below test the state as it was when back was pressed.
      int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
      boolean settingsFragmentAdded = this.settingsFragment.isAdded();
      // A setup still waiting for its token is cancelled on the overview before navigating away.
      if (handlePushMessageIntent()) {
        this.settingsFragment.cancelSetup();
      }
      // Branch order matters because the first match wins. Example: with a setup in progress, no
      // token, one back stack entry and the overview not added, control returns straight to the
      // overview even if the current fragment would match a later branch.
      if (handlePushMessageIntent() && backStackEntryCount == 1 && !settingsFragmentAdded) {
        broadcastEnforcementsLoaded();
      } else if (settingsFragment != null && (TwoFactorFragment.TAG.equals(settingsFragment.getTag()) || DnaSetupFragment.TAG
          .equals(settingsFragment.getTag()))) {
        broadcastEnforcementsLoaded();
      } else if (settingsFragment != null && DuoEnrollmentRequiredFragment.TAG.equals(settingsFragment.getTag())) {
        showDuoChannelSettings();
      } else if (settingsFragment != null && "TwoFactorSettingsFragme".equals(settingsFragment.getTag()) && !settingsFragmentAdded) {
        broadcastEnforcementsLoaded();
      } else if (settingsFragment != null && TwoFactorOverviewFragment.TAG.equals(settingsFragment.getTag()) && settingsFragmentAdded) {
        finish();
      } else if (settingsFragment instanceof TwoFactorDuoFragment) {
        broadcastEnforcementsLoaded();
        showToolbar();
      } else if (settingsFragment instanceof DuoEnrollmentFlowFragment) {
        showDuoChannelSettings();
      } else if (backStackEntryCount > 1 && !paused) {
        getSupportFragmentManager().popBackStack();
      } else {
        finish();
      }
      // Runs after whichever branch was taken, so the setup flags never outlive a back navigation.
      resetSetupFlags();
    }
  }

  /**
   * Reuses the stored overview instance under its own tag, then calls refresh so it reflects the
   * latest setup result.
   */
  private void broadcastEnforcementsLoaded() {
    getSupportFragmentManager().a().b(R.id.frame_container,
        this.settingsFragment, TwoFactorOverviewFragment.TAG).c();
    this.settingsFragment.refresh();
  }

  /**
   * onDeviceTokenReceived and onDuoEnrolled set the token flag before navigating, which makes this
   * false so the setup is not cancelled.
   */
  private boolean handlePushMessageIntent() {
    return setupInProgress && !deviceTokenReceived;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the expiration choice so it does not carry over to a later instance.
    PersistentData.INSTANCE.setExpirationSelected(false);
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onStart() {
    super.onStart();
    paused = false;
    // Every start begins with no setup in progress.
    resetSetupFlags();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The extra is cleared before showing so the prompt appears once; showTwoFactorPrompt sets it
    // again if the activity is paused, which defers the prompt to the next resume.
    if (getIntent().getBooleanExtra("show_two_factor_prompt", false)) {
      getIntent().putExtra("show_two_factor_prompt", false);
      showTwoFactorPrompt();
    }
    // When the overview is current, it reloads settings the next time it is displayed.
    if (TwoFactorOverviewFragment.TAG.equals(registerRestrictionsReceiver())
        && settingsFragment != null && settingsFragment.getArguments() != null) {
      settingsFragment.getArguments().putBoolean("LOAD_TWO_FACTOR_SETTINGS_ON_STARTUP", true);
    }

    // When the launching intent marks two-factor as required, the drawer is disabled and the
    // notice toast is shown once.
    setDrawerEnabled(!startSessionTimeout());
    if (startSessionTimeout() && !toastShown) {
      Toast
          .makeText(
              this,
              R.string.strTwoFactorRequiredNotice,
              Toast.LENGTH_LONG
      ).show();
      toastShown = true;
    }

  }

  /**
   * Reads the two_factor_required extra of the launching intent and returns false when it is
   * absent.
   */
  private boolean startSessionTimeout() {
    return getIntent().getBooleanExtra("two_factor_required", false);
  }

  @Override
  public void onSettingsBack() {
    // Opens a new TwoFactorSettingsFragment, passing true for addFragmentToBackStack.
    syncDrawerWithBackStack();
    drawer.c();
  }

  @Override
  public void onExpirationPromptRequested() {
    // The wear download service is started at most once per activity instance before the
    // expiration dialog opens.
    if (!wearDownloadStarted) {
      WearDownloadIntentServiceBase.start(this);
      wearDownloadStarted = true;
    }
    showTwoFactorExpirationDialog();
  }

  /**
   * Turns the wearable DNA option off in stored preferences and on the overview switch, so the two
   * agree after a failed setup.
   */
  private void resetWearFlags() {
    PreferenceStore.putBoolean("isWearableDeviceTwoFactorEnabled", false);
    settingsFragment.setSwitch("isWearableDeviceTwoFactorEnabled", false);
    PersistentData.INSTANCE.setExpirationSelected(false);
  }

  private void popBackStackIfNeeded() {
    // Pops only when more than one entry exists, so the first entry always stays.
    if (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
      getSupportFragmentManager().popBackStack();
    }
  }

  @Override
  public void onBackStackReset() {
    syncDrawerWithBackStack();
  }

  @Override
  public void onDuoPhoneEntered(String number) {
    // Leaves the phone entry screen before starting Duo setup with the entered number.
    popBackStackIfNeeded();
    startDuoSetup(number);
  }

  @Override
  public void onDuoCredentialsEntered(String username, String password) {
    // Saved so a later enrollment request can pass the username to the enrollment flow.
    pendingUsername = username;
    popBackStackIfNeeded();
    showRequiredEnrollment(username, password);
  }

  private void startDuoSetup(String number) {
    hideToolbar();
    // Marks setup as running, so a back press before enrollment completes cancels it on the
    // overview.
    setupInProgress = true;
    Bundle args = new Bundle();
    args.putString("phone_number", number);
    args.putSerializable("duo_use_case", TwoFactorDuoFragment.DuoUseCase.TwoFactorSetup);

    PersistentData.INSTANCE.setExpirationSelected(null);
    TwoFactorDuoFragment duoFragment = new TwoFactorDuoFragment();
    duoFragment.setArguments(args);

    getSupportFragmentManager()
        .a()
        .b(R.id.frame_container, duoFragment, TwoFactorDuoFragment.TAG)
        .c();
  }

  private void showRequiredEnrollment(String username, String password) {
    requiredEnrollmentActive = true;
    hideToolbar();
    // newInstance takes the password first and the username second.
    DuoEnrollmentRequiredFragment requiredEnrollmentFragment =
        DuoEnrollmentRequiredFragment.newInstance(password, username);
    showSettingsFragment(requiredEnrollmentFragment, DuoEnrollmentRequiredFragment.TAG);
  }

  private void syncDrawerWithBackStack() {
    showSettingsFragment(true, null);
  }

  /**
   * A fresh TwoFactorSettingsFragment is made on each call, and args are attached only when
   * non-null. The two branches differ only by the extra .a call with the same literal tag.
   */
  private void showSettingsFragment(boolean addFragmentToBackStack, Bundle args) {
    TwoFactorSettingsFragment twoFactorSettingsFragment = new TwoFactorSettingsFragment();
    if (args != null) {
      twoFactorSettingsFragment.setArguments(args);
    }
    if (addFragmentToBackStack) {
      getSupportFragmentManager().a()
          .b(R.id.frame_container, twoFactorSettingsFragment, "TwoFactorSettingsFragme")
          .a("TwoFactorSettingsFragme")
          .c();
    } else {
      getSupportFragmentManager().a()
          .b(R.id.frame_container, twoFactorSettingsFragment, "TwoFactorSettingsFragme")
          .c();
    }
  }

  private void showChannelFragment() {
    hideToolbar();
    // Marks DNA setup as running, so a back press before the token arrives cancels it on the
    // overview.
    setupInProgress = true;
    getSupportFragmentManager()
        .a()
        .b(R.id.frame_container, new DnaSetupFragment(), DnaSetupFragment.TAG)
        .c();
  }

  private void showTwoFactorPrompt() {
    Bundle bundle = new Bundle();
    // The prompt gets the enforcement message and the stored email address, and the channel is set
    // to DNA before it is shown.
    bundle.putString("resultMessage", getString(R.string.strEnforcement2faRequired));
    bundle.putString("username", PreferenceStore.getString("email_address"));

    TwoFactorFragment fragment = new TwoFactorFragment();
    fragment.setArguments(bundle);
    PersistentData.INSTANCE.setChannel(TwoFactorChannel.Dna.getValue());

    // While paused, the prompt is deferred through the intent extra, which onResume reads.
    if (!paused) {
      getSupportFragmentManager()
          .a()
          .b(R.id.frame_container, fragment, TwoFactorFragment.TAG)
          .c();
    } else {
      getIntent().putExtra("show_two_factor_prompt", true);
    }
  }

  @Override
  public void onDeviceTimeout() {
    showToolbar();
    Toast.makeText(
        this,
        getResources().getString(R.string.strTwoFactorRequestError),
        Toast.LENGTH_SHORT).show();
    // The wearable option is switched off in preferences, and the user returns to the required
    // prompt.
    PreferenceStore.putBoolean("isWearableDeviceTwoFactorEnabled", false);
    showTwoFactorPrompt();
  }

  @Override
  public void onDeviceTokenReceived() {
    showToolbar();
    // Set before unregisterRestrictionsReceiver, so the running setup counts as finished and is
    // not cancelled.
    deviceTokenReceived = true;

    // The overview should not reload on display, since submitTwoFactorCode refreshes it after
    // validation.
    if (settingsFragment != null && settingsFragment.getArguments() != null) {
      settingsFragment.getArguments().putBoolean("LOAD_TWO_FACTOR_SETTINGS_ON_STARTUP", false);
    }

    unregisterRestrictionsReceiver();
    // Validates the verification code kept in PersistentData on the DNA channel, with an empty
    // device name.
    submitTwoFactorCode("", PersistentData.INSTANCE.getVerificationCode(), TwoFactorChannel.Dna.getValue());
  }

  @Override
  public void onDeviceVerificationDenied() {
    showToolbar();

    Toast.makeText(
        this,
        getResources().getString(R.string.strTwoFactorRequestError),
        Toast.LENGTH_SHORT).show();
    // deviceTokenReceived stays false here, so if setup was running the back path below cancels it
    // on the overview.
    PreferenceStore.putBoolean("isWearableDeviceTwoFactorEnabled", false);
    if (settingsFragment != null) {
      settingsFragment.refresh();
    }
    unregisterRestrictionsReceiver();
  }

  private void finishDnaActivation() {
    // Marks the wearable option enabled, tells the user, and refreshes the overview.
    PreferenceStore.putBoolean("isWearableDeviceTwoFactorEnabled", true);
    showDnaActivatedDialog();
    if (settingsFragment != null) {
      settingsFragment.refresh();
    }
  }

  private void showDnaActivatedDialog() {
    BaseFragmentActivity.MessageDialogFragment dialog =
        BaseFragmentActivity.MessageDialogFragment.newDialog(getString(
            R.string.strActivationSuccessful),
            getString(R.string.strTwoFactorGoodToGo),
        getString(R.string.dialogs_dismiss));

    // The dialog cannot be dismissed by back or an outside tap, only by its button.
    dialog.setCancelable(false);
    dialog.show(getSupportFragmentManager(), "dna_activated_info");
  }

  @Override
  public void onDnaRetry() {
    // Flags are cleared first, so this retry does not count as a setup in progress.
    resetSetupFlags();

    if (settingsFragment != null && settingsFragment.getArguments() != null) {
      settingsFragment.getArguments().putBoolean("LOAD_TWO_FACTOR_SETTINGS_ON_STARTUP", false);
    }
    getSupportFragmentManager().a().a(R.id.frame_container, settingsFragment, TwoFactorOverviewFragment.TAG).c();
    submitTwoFactorCode("", PersistentData.INSTANCE.getVerificationCode(), TwoFactorChannel.Dna.getValue());
  }

  private void resetSetupFlags() {
    setupInProgress = false;
    deviceTokenReceived = false;
    requiredEnrollmentActive = false;
  }

  private void requestTwoFactorSetup(final String channel, String phoneNumber) {
    // Set before the request; a back press while it runs clears it again in dismissSnackbar.
    PersistentData.INSTANCE.setAwaitingVerification(true);
    new ProgressTransformer(this, ProgressTransformer.ProgressStyle.PROGRESS_BAR)
        .execute(
            TwoFactorCommands.setup(channel, phoneNumber, PersistentData.INSTANCE.getSessionToken()),
            new ProgressTransformer.ResponseListener() {
              @Override
              public void responseIs(org.json.JSONObject response, Context ctx) {
                // A successful setup response needs no action here.
                if (ResponseValidator.isSuccess(response)) {
                  return;
                }

                // need_totp on the DNA channel opens the DNA setup screen. Any other failure shows
                // the error and, for DNA, turns the wearable option back off.
                if ("need_totp".equals(response.optString("result_code"))
                    && TwoFactorChannel.Dna.getValue().equals(channel)) {
                  // The field is overwritten even with an empty string; only a non-empty key
                  // reaches PersistentData.
                  secretKey = response.optString("secret_key");

                  // Only store the secret key when the server returned one
                  if (!StringUtils.isEmpty(secretKey)) {
                    PersistentData.INSTANCE.setSecretKey(secretKey);
                  }
                  showChannelFragment();
                } else {
                  showErrorMessage(response);
                  if (TwoFactorChannel.Dna.getValue().equals(channel)) {
                    resetWearFlags();
                  }
                }
              }
            });
  }

  private void submitTwoFactorCode(String deviceName, String code, String channel) {
    new ProgressTransformer(this, ProgressTransformer.ProgressStyle.PROGRESS_BAR)
        .execute(
            TwoFactorCommands.validate(channel, deviceName, code, PersistentData.INSTANCE
                .getSessionToken()),
            new ProgressTransformer.ResponseListener() {
              @Override
              public void responseIs(org.json.JSONObject response, Context ctx) {
                if (ResponseValidator.isSuccess(response)) {
                  PersistentData.INSTANCE.setAwaitingVerification(false);
                  // Stores the returned device token with its scope and the channel that was
                  // validated.
                  PersistentData.INSTANCE
                      .setDeviceToken(
                        response.optString("device_token"),
                        response.optString("dt_scope"));
                  PersistentData.INSTANCE.setChannel(channel);

                  if (response.has("backup_codes")) {
                    final JSONArray backupCodes = response.optJSONArray("backup_codes");
                    // Builds the hint, a blank line and one code per line; for codes ["a", "b"]
                    // the text is the hint followed by "\n\na\nb\n".
                    StringBuilder codesString = new StringBuilder(getString(R.string.twoFactorBackupCodesHint)).append("\n\n");

                    for (int i = 0; i < backupCodes.length(); i++) {
                      codesString.append(backupCodes.opt(i)).append("\n");
                    }
                    // Shown only while not paused and with a fragment in the container; either
                    // button or a cancel then finishes the activation.
                    if (!paused && registerRestrictionsReceiver() != null) {
                      new DialogBuilder.Builder()
                          .setTitle(getString(R.string.twoFactorBackupCodesTitle))
                          .setMessage(codesString.toString())
                          .setPositiveButton(getString(R.string.strBackupCodeFullScreenButtonText))
                          .setListener(new DialogBuilder.Listener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                              dialog.cancel();
                              finishDnaActivation();
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                              dialog.cancel();
                              finishDnaActivation();
                            }

                            @Override
                            public void onNeutralClick(DialogInterface dialog) {

                            }
                          })
                          .build()
                          .show(getSupportFragmentManager(), "backup_codes");
                    }
                  } else {
                    finishDnaActivation();
                  }
                } else {
                  showErrorMessage(response);
                }
                // Cleared after every response, success or failure.
                PersistentData.INSTANCE.setExpirationSelected(false);
              }
            });
  }

  private void showErrorMessage(JSONObject response) {
    // Errors that arrive while paused are not shown; the result code serves as the dialog tag.
    if (!paused) {
      new DialogBuilder.Builder()
          .setTitle(getString(R.string.dialog_error))
          .setMessage(response.optString("message"))
          .setPositiveButton(getString(R.string.dialogs_dismiss))
          .setListener(new DialogBuilder.Listener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
              dialog.cancel();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
              dialog.cancel();
            }

            @Override
            public void onNeutralClick(DialogInterface dialog) {

            }
          })
          .build()
          .show(getSupportFragmentManager(), response.optString("result_code"));
    }
  }

  @Override
  public void onEnrollmentCancelled() {
    unregisterRestrictionsReceiver();
  }

  @Override
  public void onEnrollmentDismissed() {
    unregisterRestrictionsReceiver();
  }

  @Override
  public void onDuoEnrolled() {
    showToolbar();
    // The token flag is set before returning to the overview, so setup counts as complete.
    deviceTokenReceived = true;
    broadcastEnforcementsLoaded();
  }

  @Override
  public void onDuoEnrollRequested() {
    showDuoEnrollmentFlow();
  }

  @Override
  public void onDuoChannelRequested() {
    showDuoChannelSettings();
  }


  @Override
  public void onNothingRequired() {
  }

  private void showDuoEnrollmentFlow() {
    DuoEnrollmentFlowFragment flowFragment = DuoEnrollmentFlowFragment.newInstance(pendingUsername);
    showSettingsFragment(flowFragment, DuoEnrollmentFlowFragment.TAG);
  }

  private void showDuoChannelSettings() {
    // Starts from the launching intent's extras when present, preselects Duo, and passes false for
    // addFragmentToBackStack.
    final Bundle args = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
    args.putString("pre_selected_channel", TwoFactorChannel.Duo.getValue());
    showSettingsFragment(false, args);
  }

  private void hideToolbar() {
    if(toolbar != null) {
      toolbar.setVisibility(View.GONE);
    }
  }

  private void showToolbar() {
    if(toolbar != null) {
      toolbar.setVisibility(View.VISIBLE);
    }
  }

  private void showTwoFactorExpirationDialog() {
    TwoFactorExpirationDialog dialog = new TwoFactorExpirationDialog();
    dialog.setListener(new TwoFactorExpirationDialog.Listener() {
      @Override
      public void onExpirationSelected(int numVal) {
        // A null or Invalid result leaves setup untouched and switches the wearable option back
        // off. A valid pick stores its day count under device_token_expire_days and starts DNA
        // setup with no phone number.
        TwoFactorExpiration result = TwoFactorExpiration.fromValue(numVal);
        if (result != null && result != TwoFactorExpiration.Invalid) {
          PersistentData.INSTANCE.setExpirationSelected(true);
          PreferenceStore.put("device_token_expire_days", result.getDays());
          requestTwoFactorSetup(TwoFactorChannel.Dna.getValue(), "");
        } else {
          TwoFactorSettingsActivity.this.settingsFragment.setSwitch("isWearableDeviceTwoFactorEnabled", false);
        }
      }

      @Override
      public void onCancelled() {
        // Cancelling the dialog also switches the wearable option off.
        TwoFactorSettingsActivity.this.settingsFragment.setSwitch("isWearableDeviceTwoFactorEnabled", false);
      }

    });
    dialog.show(getSupportFragmentManager(), TwoFactorExpirationDialog.TAG);
  }
}
