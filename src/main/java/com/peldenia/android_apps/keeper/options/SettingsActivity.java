/*
 * Hosts the settings screen. On creation it marks the session logged in when a password string is
 * held, then shows the settings fragment at a saved scroll offset and sets up the drawer. Fragment
 * callbacks come back here. The theme and screenshot switches store the current scroll offset in
 * the launching intent and relaunch the activity. Reset-password and email-change open fragments
 * unless SSO is configured. Security-question reset starts a separate activity, and both its
 * completion and its cancel navigate back.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.registration.SecurityQuestionActivity;

import unnamed.ActivityUtils;
import unnamed.AnalyticsTracker;
import unnamed.CipherFactory;
import unnamed.DatabaseManager;
import unnamed.SettingsStore;
import unnamed.SsoUtils;
import unnamed.AdvancedSettingsNavigator;
import unnamed.ResetPasswordFragmentHelper;
import unnamed.StringUtils;
import unnamed.ThemeUtil;
import unnamed.EncryptionManager;
import unnamed.SessionManager;

public class SettingsActivity extends BaseFragmentActivity implements
    ResetSecurityQuestionFragment.ResetSecurityQuestionListener, SettingsFragment.SettingsInterface {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this stays ahead of
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_PROGRESS);

    super.onCreate(savedInstanceState);

    // The session is marked logged in whenever a non-blank password string is held.
    if (!StringUtils.isBlank(EncryptionManager.instance.getPasswordString())) {
      SessionManager.INSTANCE.setLoggedIn(true);
    }

    // RESULT_OK is set up front, so the caller sees OK unless a later call replaces it.
    setResult(RESULT_OK);
    setContentView(R.layout.settings_preference_layout, R.layout.settings_header);

    // Falls back to 0 when the intent has no extras or lacks the key. A relaunch saved at 480
    // pixels arrives here as 480 and is passed to SettingsFragment.
    int previousScrollPosition = getIntent().getExtras() != null ? getIntent().getExtras().getInt("previousScrollPosition", 0) :
                                                                                                                              0;

    showFragment(SettingsFragment.newInstance(previousScrollPosition), SettingsFragment.TAG);
    ActivityUtils.prepareActivity(this);
    setupDrawer((AppCompatActivity) this);
  }

  /**
   * Reuses getIntent() rather than a new intent, so existing extras survive the relaunch alongside
   * the saved scroll offset.
   */
  private void openPurchaseScreen() {
    ScrollView scrollView = (ScrollView) findViewById(R.id.settings_scroller);
    int previousScrollPosition = scrollView.getScrollY();

    Intent intent = getIntent();
    intent.putExtra("previousScrollPosition", previousScrollPosition);
    relaunch(intent);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    ThemeUtil.refreshTheme(this);
  }

  @Override public void onResume() {
    super.onResume();
    AnalyticsTracker.trackScreen(this, "Settings");

    // Checked on every resume, including returns from other screens. When setup is still needed,
    // the service is started and this screen closes.
    if (EncryptionManager.instance.needsSetup()) {
      MainService.start(this);
      finish();
    }
  }

  @Override
  public void onSetupComplete() {
    // Keeps the soft keyboard hidden and removes the whole content view from layout, leaving only
    // the window decor.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


    /**
     * Completion and cancellation of the security-question reset take the same path back.
     */
    @Override
    public void onSecurityQuestionReset() {
        navigateBack();
    }

    @Override
    public void onSecurityQuestionResetCanceled() {
        navigateBack();
    }


  @Override
  public void onPreventScreenshotsSwitchClicked(boolean checked) {
    openPurchaseScreen();
  }

  @Override
  public void onResetSecurityQuestionClicked() {
      onCancel();
  }

  /**
   * Opens the security question screen outside the registration flow. SINGLE_TOP reuses that
   * activity if it is already on top instead of stacking a copy.
   */
  private void onCancel() {
      Intent resetIntent = new Intent(this, SecurityQuestionActivity.class);
      resetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      resetIntent.putExtra("REGISTRATION_FLOW", false);
      startActivity(resetIntent);
  }

  @Override
  public void onThemeSwitched() {
    openPurchaseScreen();
  }

    @Override
    public void onResetPasswordButtonClicked() {
      // With SSO configured, password reset is refused with a short toast and no fragment is
      // shown.
      if(SsoUtils.isSsoConfigured()) {
        Toast.makeText(this, getString(R.string.disabledForSSO), Toast.LENGTH_SHORT).show();
      } else {
          showFragment(ResetPasswordFragmentHelper.newInstance(), ResetPasswordFragmentHelper.TAG);
      }
    }

    @Override
    public void onEmailChangeClick(View v) {
      if (SsoUtils.isSsoConfigured()) {
        Toast.makeText(this, getString(R.string.disabledForSSO), Toast.LENGTH_SHORT).show();
      } else {
        showFragment(ChangeEmailFragment.newInstance(), ChangeEmailFragment.TAG);
      }
    }

    @Override
    public void onAdvancedSettingsClick() {
        AdvancedSettingsFragment advancedSettingsFragment = AdvancedSettingsFragment.newInstance();
        // The navigator receives the fragment, a settings store over the database and cipher, the
        // SSO flag and the encryption manager. No reference to it is kept in this activity.
        new AdvancedSettingsNavigator(this,
                                      advancedSettingsFragment,
                                      new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance),
                                      SsoUtils.isSsoConfigured(),
                                      EncryptionManager.instance);
        showFragment(advancedSettingsFragment, AdvancedSettingsFragment.TAG);
    }

  @Override
  public String getActivityTag() {
    // Fixed identifier returned for this activity, independent of the class name at runtime.
    return "SettingsActivity";
  }
}
