/*
 * Opens a full-screen page that shows the referral terms in a WebView, using a night M2 theme
 * configured through BaseFragmentActivity.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.os.Bundle
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.ReferralTermsWebviewBinding
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

class ReferralTermsActivity : BaseFragmentActivity() {
    private lateinit var binding: ReferralTermsWebviewBinding

    public override fun tag(): String {
        return TAG
    }

    /**
     * The base activity reads this config, so the terms screen stays in night mode regardless of
     * the app setting.
     */
    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(
                themeMode = ThemeMode.NIGHT,
                themeVersion = ThemeVersion.M2
            )
    }

    /**
     * The page address comes from the referralTermsUrl string resource; JavaScript and DOM storage
     * are enabled on the same WebView so the page can run scripts and keep local storage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReferralTermsWebviewBinding.inflate(layoutInflater)

        val view = binding.root
        with(binding.webView){
            loadUrl(getString(R.string.referralTermsUrl))
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }

        setContentView(view)
    }

    companion object {
        private val TAG = ReferralTermsActivity::class.java.simpleName
    }
}
