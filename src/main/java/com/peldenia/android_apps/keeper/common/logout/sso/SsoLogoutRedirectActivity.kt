/*
 * Finishes an SSO logout redirect. Each time the activity starts, it clears the stored SSO session
 * id and asks its view model to parse the intent's data URI. If the result is an error token with
 * a non-blank message, it shows a long secure toast. It then finishes with RESULT_OK whatever the
 * outcome.
 */
package com.peldenia.android_apps.keeper.common.logout.sso

import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.login.sso.SsoRedirectUrlParser
import com.peldenia.android_apps.keeper.common.login.sso.SsoUrlParseResult
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class SsoLogoutRedirectActivity : AppCompatActivity() {

    /**
     * Builds only SsoLogoutRedirectViewModel, wiring in the shared
     * AppAuthenticationParams.INSTANCE and a new parser; any other requested class throws.
     */
    private val viewModelFactory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == SsoLogoutRedirectViewModel::class.java) {
                return SsoLogoutRedirectViewModel(
                        appAuthenticationParams = AppAuthenticationParams.INSTANCE,
                        ssoRedirectUrlParser = SsoRedirectUrlParser()
                ) as T
            }
            throw IllegalArgumentException("unknown view-model type $modelClass")
        }
    }

    private val viewModel: SsoLogoutRedirectViewModel by viewModels { viewModelFactory }

    override fun onStart() {
        super.onStart()

        // Runs before parsing, so the session id is cleared even when the intent has no data or
        // the URL does not parse.
        viewModel.clearSsoSessionId()

        val intentDataUri = intent?.data?.toString()
        val urlParseResult = viewModel.parseIntentDataUri(intentDataUri)
        if (urlParseResult is SsoUrlParseResult.ErrorToken) {
            // A missing message comes back as an empty string, which the blank check drops, so no
            // empty toast is shown.
            viewModel.getErrorMessage(urlParseResult)
                    .takeIf { StringUtil.notBlank(it) }
                    ?.let { errorMessage ->
                        DisplayUtils.makeSecureToast(
                                this,
                                errorMessage,
                                Toast.LENGTH_LONG
                        )
                    }
                    ?.show()
        }

        setResult(RESULT_OK)
        finish()
    }

    companion object {

        private const val TAG = "SsoLogoutRedirectActivity"
    }
}
