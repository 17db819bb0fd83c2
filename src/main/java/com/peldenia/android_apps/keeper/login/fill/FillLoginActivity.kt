/*
 * Login screen variant for fill requests: it applies its own theme, reads the fill-login
 * parameters from its launch intent after the base setup, and on back press lets a visible login
 * fragment handle the press first. When the fragment does not handle it, the login is reported as
 * failed and the activity finishes with a canceled result.
 */
package com.peldenia.android_apps.keeper.login.fill

import android.app.Activity
import android.os.Bundle
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityParams
import com.peldenia.android_apps.keeper.login.LoginActivity
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment

class FillLoginActivity : LoginActivity() {

    private var fillLoginParams: FillLoginActivityParams? = null

    override fun tag() = TAG

    override fun setupTheme() {
        setTheme(R.style.Theme_Keeper_M2_Login_Fill)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fillLoginParams stays null when fromIntent yields nothing, so getLoginTypeName then
        // returns null.
        fillLoginParams = FillLoginActivityParams.fromIntent(intent)
    }

    override fun onBackPressed() {
        val loginFragment = supportFragmentManager.findFragmentByTag("LoginFragment") as? LoginFragment
        // A visible LoginFragment whose onBackPressed returns true has handled the press, so the
        // failure report and finish below are skipped.
        if (loginFragment != null && loginFragment.isVisible && loginFragment.onBackPressed()) return
        LoginStatus.INSTANCE.onLoginFailed(applicationContext)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun getLoginTypeName(): String? {
        return fillLoginParams?.loginType?.name
    }


    companion object {
        private const val TAG = "FillLoginActivity"
    }
}
