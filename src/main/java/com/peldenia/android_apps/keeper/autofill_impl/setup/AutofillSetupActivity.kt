/*
 * Guides the user through choosing this app as the system autofill service. Each resume re-reads
 * AutofillManager: unsupported devices close the screen, an enabled service shows the done text,
 * and otherwise the intro text's OK button opens the system picker. After the picker launches,
 * isEnabled is polled on an io thread once a second, up to 180 times, with results handled on the
 * main thread. A true result stops polling, an error finishes the activity, and running out of
 * checks relaunches setup. A single Disposable is disposed before each new poll and in onDestroy.
 */
package com.peldenia.android_apps.keeper.autofill_impl.setup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillSetupWizardBinding
import com.peldenia.android_apps.keeper.common.reference.activity.AutofillSetupActivityReference
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutofillSetupActivity : AppCompatActivity() {

    private lateinit var binding: AutofillSetupWizardBinding

    private lateinit var title: TextView

    private lateinit var instructions: TextView

    private lateinit var okButton: Button

    private var autofillManager: AutofillManager? = null

    private var subscription: Disposable? = null

    override fun attachBaseContext(newBase: Context) {
        DayNightUtils.forceDayMode(this)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.autofill_setup_wizard)

        title = binding.title
        instructions = binding.instructions
        okButton = binding.okButton
    }

    override fun onDestroy() {
        unsubscribe()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        autofillManager = getAutofillManager()
        if (!autofillManager!!.isAutofillSupported) {
            finish()
        } else {
            // hasEnabledAutofillServices is true only when this app's own service is the enabled
            // one, so another app's autofill service still shows the intro.
            if (autofillManager!!.isEnabled && autofillManager!!.hasEnabledAutofillServices()) {
                displayFinalText()
            } else {
                displayIntroText()
            }
        }
    }

    private fun launchRequestAutofillIntent() {
        val intent = Intent(
            Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE,
            Uri.parse("package:$packageName")
        )
        intent.flags = (
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        )

        // With no activity to handle the intent, startActivity would throw, so the user sees an
        // error toast and the screen closes instead.
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
            // Polling begins right away, while the settings screen covers this activity.
            waitForAutofillEnabled()
        } else {
            DisplayUtils.makeSecureToast(this, R.string.Error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun getAutofillManager(): AutofillManager {
        if (autofillManager == null) {
            // The !! throws if the system returns no AutofillManager.
            autofillManager = getSystemService(AutofillManager::class.java)!!
        }
        return autofillManager!!
    }

    private fun waitForAutofillEnabled() {
        unsubscribe()
        // interval emits 0, 1, 2… every second, starting one second after subscribe, and take caps
        // it at 180 checks, about three minutes, before completion fires.
        subscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .take(MAX_ENABLED_CHECKS.toLong())
            .map { getAutofillManager().isEnabled }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { autofillEnabled ->
                    if (autofillEnabled) {
                        // Disposing here also stops the completion callback, so no relaunch
                        // follows; the done text appears when onResume runs again.
                        autofillEnabled()
                    }
                },
                {
                    finish()
                },
                {
                    // Reached only after all 180 checks returned false.
                    timedOutWaitingForAutofill()
                }
            )
    }

    private fun timedOutWaitingForAutofill() {
        unsubscribe()
        reLaunchAutofillSetup()
    }

    private fun autofillEnabled() {
        unsubscribe()
    }

    private fun reLaunchAutofillSetup() {
        // NEW_TASK is needed because the start goes through the base context rather than the
        // activity. This instance then shows the done text.
        val intent = AutofillSetupActivityReference.createIntent(baseContext)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseContext.startActivity(intent)
        displayFinalText()
    }

    private fun unsubscribe() {
        // A null subscription gives null, which is not false, so nothing is disposed.
        if (subscription?.isDisposed == false) {
            subscription!!.dispose()
        }
    }

    private fun displayIntroText() {
        title.visibility = View.VISIBLE
        instructions.text = getString(R.string.autofill_setup_intro)
        okButton.text = getString(R.string.OK)
        // Each display method replaces the click listener, so the button's action always matches
        // the text last shown.
        okButton.setOnClickListener {
            launchRequestAutofillIntent()
        }
    }

    private fun displayFinalText() {
        title.visibility = View.GONE
        instructions.text = getString(R.string.autofill_setup_done)
        okButton.text = getString(R.string.reg_keeperfill_intro_button)
        okButton.setOnClickListener {
            finish()
        }
    }

    companion object {
        private const val TAG = "AutofillSetupActivity"
        /**
         * 60 * 3 = 180 one-second checks.
         */
        private const val MAX_ENABLED_CHECKS = 60 * 3
    }
}
