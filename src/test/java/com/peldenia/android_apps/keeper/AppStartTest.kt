package com.peldenia.android_apps.keeper

import android.app.Application
import android.content.RestrictionsManager
import android.graphics.Bitmap
import android.os.Bundle
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowRestrictionsManager
import org.robolectric.RuntimeEnvironment

/**
 * The start as the system runs it, and the README's start command: KeeperApp (through its Hilt component), then the
 * launcher VaultActivity. On a fresh install the vault sends the user to registration, which shows its welcome
 * screen. Prints the screen's visible text and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = KeeperApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun freshInstallOpensRegistrationWelcome() {
        // A device without a managed configuration answers an empty bundle; Robolectric's service answers none.
        val app: Application = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowRestrictionsManager>(app.getSystemService(RestrictionsManager::class.java))
            .setApplicationRestrictions(Bundle())

        val vault = Robolectric.buildActivity(VaultActivity::class.java).setup().get()

        val started = shadowOf(vault).nextStartedActivity
        assertEquals(RegistrationActivityReference.ACTIVITY_CLASS.name, started.component?.className)

        @Suppress("UNCHECKED_CAST")
        val registrationClass = RegistrationActivityReference.ACTIVITY_CLASS as Class<FragmentActivity>
        val registration = Robolectric.buildActivity(registrationClass, started).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        val welcome = registration.supportFragmentManager.fragments.filterIsInstance<WelcomeFragment>().single()
        val createAccount = welcome.requireView().findViewById<Button>(R.id.createAccountButton)
        val login = welcome.requireView().findViewById<Button>(R.id.loginButton)
        assertTrue(createAccount.isShown && createAccount.text.isNotBlank())
        assertTrue(login.isShown && login.text.isNotBlank())

        val root = registration.window.decorView
        println("First screen (${registration.javaClass.simpleName}): " + visibleTexts(root).joinToString(" | "))
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/start-screen.png").apply { parentFile?.mkdirs() }.outputStream().use {
            shot.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
