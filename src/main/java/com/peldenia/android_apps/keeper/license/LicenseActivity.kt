/*
 * Shows license text in a scrolling view, fed by a LicenseViewModel. onCreate calls
 * SessionHelper.startLogin when the user is not logged in, then builds the view, runs a security
 * check, and reads the license mode from the intent. Only after that does it create the view
 * model. The view model's loading flag drives the progress bar, and its text fills the text view.
 * onResume asks for the text again on every return to the screen. The back key and the toolbar
 * home button both hide the keyboard and finish after a delay.
 */
package com.peldenia.android_apps.keeper.license

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife

import com.peldenia.android_apps.keeper.BaseFragmentActivity
import com.peldenia.android_apps.keeper.KeeperApp
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.registration.RegistrationActivity
import com.peldenia.android_apps.keeper.view.ProgressBarHelper

import unnamed.ActivityHelper
import unnamed.AppEncryptionParams
import unnamed.AppUtils
import unnamed.CryptoUtils
import unnamed.LoginStatus
import unnamed.RepositoryProvider
import unnamed.SessionHelper
import unnamed.ViewUtils

class LicenseActivity : BaseFragmentActivity() {

    private lateinit var progressBarHelper: ProgressBarHelper
    private lateinit var viewModel: LicenseViewModel
    /**
     * Stays 0 unless the intent carries a positive mode; values 3 and 2 each pick a toast when
     * text arrives.
     */
    private var licenseMode: Int = 0

    @BindView(R.id.main_layout)
    lateinit var mainLayout: ScrollView

    @BindView(R.id.main_text)
    lateinit var mainTextView: TextView

    @BindView(R.id.license_progress_bar)
    lateinit var progressBar: ProgressBar

    override fun tag(): String {
        return TAG
    }

    /**
     * setupLicenseMode must run before setupViewModel so the mode reaches the view model, and
     * setupView must come first because the observers use progressBarHelper and the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            SessionHelper.startLogin(this)
        }
        super.setPreLogin(BaseFragmentActivity.PreLogin.YES)
        super.onCreate(savedInstanceState)
        setupView()
        securityCheck()
        setupLicenseMode()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        ActivityHelper.handleResume(this)
        ViewUtils.logActionBar(TAG, supportActionBar)
        loadLicenseText()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the ACTION_DOWN of the back key is consumed; every other key goes to super.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissKeyboardThenFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        AppUtils.handlePause(this)
        if (LoginStatus.INSTANCE.isSessionActive()) {
            ActivityHelper.handlePause(this)
        }
        val app = application
        if (app is KeeperApp) {
            app.notifyActivityPaused()
        }
        // Cleared on every pause, whatever the login or session state.
        RegistrationActivity.licenseVisible = false
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            dismissKeyboardThenFinish()
            return true
        }
        // Items other than home are not passed to super and are reported as unhandled.
        return false
    }

    private fun loadLicenseText() {
        viewModel.loadLicenseText()
    }

    private fun getViewModel(activity: LicenseActivity): LicenseViewModel {

        // The factory builds only LicenseViewModel; any other class throws, so the unchecked cast
        // is only reached after the class check.
        val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == LicenseViewModel::class.java) {
                    return LicenseViewModel(this@LicenseActivity.application, RepositoryProvider.provide()) as T
                }
                throw IllegalArgumentException("Unknown model class $modelClass")
            }
        }
        // The provider scopes the instance to the activity, so a recreated activity gets the same
        // view model instead of a new one from the factory.
        val recoveryViewModel: LicenseViewModel = ViewModelProviders
                .of(activity, viewModelFactory)
                .get(LicenseViewModel::class.java)
        return recoveryViewModel
    }

    private fun setupView() {
        setContentView(R.layout.activity_license)
        ButterKnife.bind(this)
        ViewUtils.setupToolbar(this, true)
        progressBarHelper = ProgressBarHelper(progressBar)
    }

    private fun setupViewModel() {
        viewModel = getViewModel(this)
        viewModel.setLicenseMode(licenseMode)

        // A null loading value counts as false and hides the progress bar.
        viewModel.isLoading.observe(this, Observer { value -> progressBarHelper.show(value == true) })

        // Each emission shows the text and makes its links clickable; mode 3 or 2 then shows a
        // toast, so the toast repeats whenever the text is emitted again.
        viewModel.licenseText.observe(this, Observer { text ->
            mainTextView.setVisibility(View.VISIBLE)
            mainTextView.setText(text)
            mainTextView.setMovementMethod(LinkMovementMethod.getInstance())
            if (licenseMode == 3) {
                ViewUtils.showToast(this@LicenseActivity, getString(R.string.autocheck_license_toast))
            } else if (licenseMode == 2) {
                ViewUtils.showToast(this@LicenseActivity, getString(R.string.view_license_toast))
            }
        })
    }

    private fun securityCheck() {
        // A failed check only sets the flag; the activity carries on loading.
        if (!CryptoUtils.isValid(AppEncryptionParams.INSTANCE.getParams())) {
            LoginStatus.INSTANCE.setSecurityCheckFailed(true)
        }
    }

    private fun setupLicenseMode() {
        val i = intent

        val b = i.extras
        if (b != null) {
            // getInt returns 0 for a missing key, so an absent extra or a value such as -1 leaves
            // the mode at 0.
            if (b.getInt(ACTION_LICENSE_MODE_PARAM) > 0) {
                licenseMode = b.getInt(ACTION_LICENSE_MODE_PARAM)
            }
        }
        // The result is OK whatever mode was read.
        setResult(Activity.RESULT_OK)
    }

    private fun dismissKeyboardThenFinish() {
        val handler = Handler()
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(mainLayout.windowToken, 0)
        // finish runs 500 ms after the keyboard hide request; pressing again within that time
        // queues another finish.
        handler.postDelayed({ finish() }, 500)
    }

    companion object {
        /**
         * Intent extra key read by setupLicenseMode.
         */
        const val ACTION_LICENSE_MODE_PARAM = "com.peldenia.android_apps.keeper.LICENSE_MODE"
        private val TAG = LicenseActivity::class.java.simpleName
    }
}
