/*
 * Full-screen login view that shows either a fingerprint prompt or a master password form inside
 * an AppCompatActivity. refreshLayout chooses the form: it hands straight to the activity if
 * already logged in, otherwise it rebuilds the views, then shows the fingerprint form or the
 * password form and drops the FingerprintAuthenticator. The public static methods let listener and
 * callback objects reach private members. Successful login runs through disableInputs,
 * startLoginCheck and completeLogin, which restores the action bar, starts syncing and tells the
 * host activity. The action bar is hidden while this view is in use and shown again on completion
 * or detach.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.ApiRequests;
import unnamed.AppLocale;
import unnamed.AppModeState;
import unnamed.DatabaseHelper;
import unnamed.FingerprintAuthenticator;
import unnamed.InternetSyncTask;
import unnamed.LoginViewActionListener;
import unnamed.LoginViewCallback;
import unnamed.LoginViewClickListener;
import unnamed.LoginViewRefreshRunnable;
import unnamed.NavigationCallback;
import unnamed.PasswordUnlocker;
import unnamed.PasswordUpgradeController;
import unnamed.PopupUtils;
import unnamed.RecordCache;

public class LoginView extends RelativeLayout
{
  private static final String       logTag         = LoginView.class.getSimpleName();
  private FingerprintAuthenticator loginController;
  private Button                    loginButton;
  private AppCompatActivity         activity;
  private RelativeLayout            contentLayout;
  private EditText                  passwordField;
  /**
   * True while the fingerprint form is the active layout. onConfigurationChanged and
   * buildPasswordForm read it.
   */
  private boolean                   quickLogin     = false;

  // Accessors for the listener and callback classes.
  public static void openPasswordForm(LoginView view)
  {
    view.buildPasswordForm();
  }

  public static void applyLayout(LoginView view, boolean quickLogin)
  {
    view.refreshLayout(quickLogin);
  }

  public static AppCompatActivity getHostActivity(LoginView view)
  {
    return view.activity;
  }

  public static void finishLogin(LoginView view, boolean matched)
  {
    view.completeLogin(matched);
  }

  public LoginView(AppCompatActivity parentActivity)
  {
    super(parentActivity);
    activity = parentActivity;
    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().hide();
    }

    // Created before refreshLayout because its readiness picks the initial form, and
    // showQuickLoginForm uses it.
    loginController = FingerprintAuthenticator.create(activity);

    refreshLayout(loginController.isReadyForLogin());
  }

  private void refreshLayout(boolean initialState)
  {
    // When already logged in, no views are built and the activity, which must implement
    // NavigationCallback, is told to begin.
    if(AppModeState.INSTANCE.isLoggedIn())
    {
      ((NavigationCallback)activity).onBegin();
    }
    else {

      this.quickLogin = initialState;

      PopupUtils.enableVault(activity);

      // Removes all children, so the form builders below must run after it to find their views.
      inflateLayout();

      setLogoImage();

      if(!quickLogin)
      {
        buildPasswordForm();
      }

      if(quickLogin)
      {
        if(quickLogin)
        {
          showQuickLoginForm();
        }
        else
        {
          releaseController();
        }
      }
      else
      {
        // On the password path the authenticator is destroyed and nulled. onConfigurationChanged
        // then no longer rebuilds on rotation.
        releaseController();
      }
    }
  }

  private void releaseController()
  {
    if (loginController != null)
    {
      loginController.destroy();
      // Nulling makes later calls, such as the one on detach, do nothing.
      loginController = null;
    }
  }

  @SuppressLint("NewApi")
  private void showQuickLoginForm()
  {
    // Hides the same view that buildPasswordForm uses as the password field.
    findViewById(2131689832).setVisibility(RelativeLayout.GONE);
    findViewById(R.id.login_view_top_margin).setVisibility(RelativeLayout.VISIBLE);
    findViewById(R.id.fingerprint_text_header).setVisibility(View.VISIBLE);
    loginButton = (Button) findViewById(R.id.login_button);
    loginButton.setText(activity.getString(R.string.use_fingerprint).toUpperCase(AppLocale.INSTANCE.getLocale()));
    loginButton.setOnClickListener(new LoginViewClickListener(this));
    loginController.setListener(new LoginViewActionListener(this));
    loginController.beginAuthentication(-1);
  }

  private void buildPasswordForm()
  {
    // A stored setting passed to PasswordUnlocker. It is separate from the quickLogin field, which
    // the check below reads.
    boolean quickLogin = DatabaseHelper.getBoolean("quick_login");
    findViewById(R.id.login_view_top_margin).setVisibility(RelativeLayout.GONE);
    findViewById(R.id.fingerprint_text_header).setVisibility(RelativeLayout.GONE);
    loginButton = (Button) findViewById(R.id.login_button);
    loginButton.setTextColor(loginButton.getCurrentTextColor());
    loginButton.setText(activity.getString(2131165363).toUpperCase(AppLocale.INSTANCE.getLocale()));
    passwordField = (EditText) findViewById(2131689832);
    passwordField.setVisibility(RelativeLayout.VISIBLE);
    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    // Each rebuild starts with an empty password.
    passwordField.setText("");
    if(this.quickLogin)
    {
      View vault = findViewById(2131689831);
      vault.setFocusable(true);
      vault.setFocusableInTouchMode(true);
    }
    LoginViewRefreshRunnable refresher = new LoginViewRefreshRunnable(this);

    // The unlocker is given a runnable that holds this view, so it can act on the layout later.
    new PasswordUnlocker(activity).attachListeners(activity, quickLogin, loginButton, passwordField, refresher);
  }

  private void inflateLayout()
  {
    removeAllViews();
    // Inflated without a parent, then attached with match-parent params so the box fills this
    // view.
    contentLayout = (RelativeLayout) RelativeLayout.inflate(activity, R.layout.master_password_box, null);
    addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    RelativeLayout inner = (RelativeLayout) findViewById(2131689790);
    inner.setBackgroundResource(PopupUtils.resolveAttrResource(activity, R.attr.layoutBackground));
  }

  private void setLogoImage()
  {
    ImageView keeperImage = (ImageView) findViewById(2131689830);
    keeperImage.setImageResource(2130837852);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig)
  {
    // Rebuilds only while the fingerprint form is active and its authenticator still exists. This
    // re-runs showQuickLoginForm and restarts authentication.
    if(quickLogin && loginController!=null) {
      refreshLayout(quickLogin);
      super.onConfigurationChanged(newConfig);
    }
    else
    {
      super.onConfigurationChanged(newConfig);
    }
  }

  public void disableInputs()
  {
    // Null checks are needed because these fields are set only once a form has been built.
    if (passwordField != null)
    {
      passwordField.setEnabled(false);
    }
    if (loginButton != null)
    {
      loginButton.setEnabled(false);
    }

    // The login check runs only for hosts implementing NavigationCallback. Others just end up with
    // disabled inputs.
    if(activity instanceof NavigationCallback)
    {
      startLoginCheck();
    }
  }

  private void startLoginCheck()
  {
    // When the column check passes, login completes at once as matched. Otherwise
    // PasswordUpgradeController runs with a callback that holds this view.
    if(RecordCache.hasRecordUidColumn())
    {
      completeLogin(true);
    }
    else {
      PasswordUpgradeController upgrader = new PasswordUpgradeController(activity,DatabaseHelper.getDatabase());
      upgrader.start(false,new LoginViewCallback(this));
    }
  }

  private void completeLogin(boolean matched)
  {
    // Order: clear the expired flag and show the action bar, then sync unless the host is
    // ResultsActivity, then begin only if matched, then notify the host and leave the vault.
    AppModeState.INSTANCE.setExpired(false);
    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().show();
    }

    if(!(activity instanceof ResultsActivity)) {
      new InternetSyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
    if(matched) {
      notifyLoggedIn();
    }
    ApiRequests.startLoginForSavedEmail(activity);
    if (activity instanceof ResultsActivity)
    {
      ((ResultsActivity) activity).onLoginComplete(false);
    }
    else if(activity instanceof NavigationCallback)
    {
      ((NavigationCallback)activity).onCancel2();
    }

    PopupUtils.exitVault(activity);

    PopupUtils.applyBackground(activity,activity.findViewById(2131689756));
  }

  private void notifyLoggedIn()
  {
    ((NavigationCallback) activity).onBegin();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Detaching always releases the authenticator and restores the action bar and vault state,
    // even if login never finished.
    releaseController();
    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().show();
    }
    PopupUtils.exitVault(activity);
    super.onDetachedFromWindow();
  }

  public void resetLoginState()
  {
    // The expired flag is saved, cleared for completeLogin, and then restored after the logout
    // time is updated. A flag of true before the call is true again afterwards. Passing false
    // skips the onBegin call.
    boolean expiredState = AppModeState.INSTANCE.isExpired();
    AppModeState.INSTANCE.setExpired(false);
    completeLogin(false);
    AppModeState.INSTANCE.updateLogoutTime();
    AppModeState.INSTANCE.setExpired(expiredState);
  }
}
