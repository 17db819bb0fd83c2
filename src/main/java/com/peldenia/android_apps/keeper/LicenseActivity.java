/*
 * Displays one of two HTML license texts chosen by an integer extra, with a progress dialog while
 * the text is parsed off the main thread. onCreate reads the mode, sets the result to OK, suspends
 * the session when a username is known and starts a LicenseTextLoader for mode 3 or 2; any other
 * mode loads no text. Back and the toolbar home button both go through dismissAndFinish, which
 * hides the keyboard and finishes half a second later. onPause and onResume unregister and
 * re-register with ReliablePipeSupport and save session state.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.registration.RegistrationActivity;

import unnamed.ActivityTracker;
import unnamed.DisplayUtils;
import unnamed.KeyDerivation;
import unnamed.ReliablePipeSupport;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.UiUtils;

@SuppressLint("NewApi")
public class LicenseActivity extends AppCompatActivity {
    private ScrollView scrollView;
    private TextView textView;
    /**
     * Stays 0 unless the intent carries a positive value; only 2 and 3 load a text.
     */
    private int licenseMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!SessionManager.instance.isLoggedIn()) {
            // Applied before super.onCreate and setContentView so the layout inflates with it; a
            // logged-in session keeps the current theme.
            ThemeUtils.applyTheme(this);
        }

        // Window features must be requested before any content is set, which setContentView below
        // does.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);

        ReliablePipeSupport.register(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("com.peldenia.android_apps.keeper.LICENSE_MODE") > 0) {
            licenseMode = extras.getInt("com.peldenia.android_apps.keeper.LICENSE_MODE");
        }
        // Set before anything can finish the activity, and nothing else here sets a result, so the
        // caller receives RESULT_OK however the screen is left.
        setResult(Activity.RESULT_OK);

        if (!StringUtils.isEmpty(KeyDerivation.instance.getUsername())) {
            SessionManager.instance.setSuspended(true);
        }

        setContentView(R.layout.license_activity);

        scrollView = (ScrollView) findViewById(R.id.licenseScrollView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 20), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 0));

        textView = (TextView) findViewById(R.id.licenseTextView);

        UiUtils.setupToolbar(this, true);
        if (licenseMode == 3) {
            showLicenseText();
        } else if (licenseMode == 2) {
            showAlternateLicenseText();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed on the down event so the delayed finish replaces the default immediate
        // one.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dismissAndFinish();
                    return true;

                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void dismissAndFinish() {
        Handler handler = new Handler();

        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through scrollView's window token, then finish runs 500 ms later
        // on the main thread through the Handler.
        inputManager.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        ActivityTracker.onPaused(this);

        // Unregistering happens only while the session is active, whereas onResume registers again
        // unconditionally.
        if (SessionManager.instance.isActive()) {
            ReliablePipeSupport.unregister(this);
        }

        SessionManager.instance.saveState();

        ((KeeperApp)getApplication()).onActivityPaused();

        RegistrationActivity.registrationInProgress = false;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ReliablePipeSupport.register(this);
        UiUtils.logActionBar("LicenseActivity", getSupportActionBar());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                dismissAndFinish();
                return true;
            default:
                break;
        }
        // Other items are reported as unhandled without consulting the superclass.
        return false;
    }

    public void showLicenseText() {
        LicenseTextLoader loader = new LicenseTextLoader(R.string.eula);
        loader.execute();

        UiUtils.setTitle(this, getString(R.string.keepers_end_user_license_agreement));
    }

    public void showAlternateLicenseText() {
        LicenseTextLoader loader = new LicenseTextLoader(R.string.eula_adh);
        loader.execute();

        UiUtils.setTitle(this, getString(R.string.pref_app_eula));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
    }

    /**
     * Turns one string resource from HTML into a Spanned in doInBackground; onPreExecute and
     * showHtml run on the main thread, so the spinner appears before parsing and the TextView is
     * touched only after it.
     */
    class LicenseTextLoader extends AsyncTask<Void, Void, Void> {
        final Handler handler = new Handler();
        private ProgressDialog progressDialog;
        private int stringResId;
        private Spanned spanned;

        public LicenseTextLoader(int stringResId) {
            this.stringResId = stringResId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(LicenseActivity.this, "", getString(R.string.loading_text), true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String licenseText = getString(stringResId);
            spanned = Html.fromHtml(licenseText);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showHtml(result);
        }

        protected void showHtml(Void result) {
            super.onPostExecute(result);
            textView.setVisibility(View.VISIBLE);
            textView.setText(spanned);
            // LinkMovementMethod makes links in the parsed HTML clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // The spinner closes 2 s after the text is set; the isShowing check and the caught
            // IllegalArgumentException cover a dialog whose window is already gone, for example
            // after the activity finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (IllegalArgumentException ex) {
                            // a failed dismiss is ignored
                        }
                    }
                }
            }, 2000);
        }
    }
}
