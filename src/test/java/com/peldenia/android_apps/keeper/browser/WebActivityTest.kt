package com.peldenia.android_apps.keeper.browser

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import com.peldenia.android_apps.keeper.KeeperApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowRestrictionsManager
import org.robolectric.shadow.api.Shadow
import android.content.RestrictionsManager

/** Job 63: the in-app web view opens the link that it is given, over https. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = KeeperApp::class)
class WebActivityTest {

    @Test
    fun webViewOpensTheGivenLinkOverHttps() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowRestrictionsManager>(app.getSystemService(RestrictionsManager::class.java))
            .setApplicationRestrictions(Bundle())
        val intent = Intent(app, WebActivity::class.java)
            .putExtra("com.peldenia.android_apps.keeper.CUSTOM_LINK", "http://www.example.com/help")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<WebView>(com.peldenia.android_apps.keeper.R.id.web_view)
        assertEquals("https://www.example.com/help", shadowOf(webView).lastLoadedUrl)
    }
}
