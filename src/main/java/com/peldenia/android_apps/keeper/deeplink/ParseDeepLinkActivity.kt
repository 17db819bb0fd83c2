package com.peldenia.android_apps.keeper.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.DetailLoadActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.registration.verifyaccount.VerifyCreateAccountDeepLinkParams
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import dagger.hilt.android.AndroidEntryPoint

/**
 * The deep-link entry: routes the link in the intent's data to the screen it names, then finishes.
 * A link for a user who must log in first is routed again after login.
 */
@AndroidEntryPoint
class ParseDeepLinkActivity : Hilt_ParseDeepLinkActivity(), DeepLinkHandler.Callback {

    private val viewModel: ParseDeepLinkViewModel by viewModels()

    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = intent?.data
        if (uri != null && LoginStatus.INSTANCE.isLoggedIn()) handle(uri) else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
        // Without a URI there is nothing to route. A recreated activity has already routed it.
        val uri = intent?.data
        if (uri == null) {
            finish()
        } else if (savedInstanceState == null) {
            handle(uri)
        }
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }

    private fun handle(uri: Uri) = viewModel.handleLink(this, uri, this)

    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun launchDetailLoadActivity(recordUid: String) {
        start(Intent(this, DetailLoadActivityReference.ACTIVITY_CLASS)
            .putExtra(DetailLoadActivityReference.RECORD_SERVER_UID_EXTRA, recordUid))
    }

    /** The vault opens the shared folder, as the app's other shared-folder links do (ActivityUtil.openSharedFolder). */
    override fun launchSharedFolder(sharedFolderUid: String) {
        start(Intent(this, VaultActivityReference.ACTIVITY_CLASS)
            .also { VaultActivityParams(FolderParams.SharedFolderParams(sharedFolderUid)).putInIntent(it) })
    }

    override fun launchRegistration(defaultEmail: String?, verificationCode: String?, topLevelDomain: String?, newKeeperUser: Boolean) {
        start(RegistrationActivityReference.Companion.IntentBuilder(this)
            .setTopLevelDomain(topLevelDomain)
            .setGroupVerificationCode(verificationCode?.ifEmpty { null })
            .setNewKeeperUser(newKeeperUser)
            .build()
            .putExtra(EXTRA_EMAIL, defaultEmail))
    }

    override fun launchLoginAndTryAgain(defaultEmail: String?) {
        loginLauncher.launch(Intent(this, LoginActivityReference.ACTIVITY_CLASS).putExtra(EXTRA_EMAIL, defaultEmail))
    }

    override fun launchVaultActivity(defaultEmail: String?, verificationCode: String?) {
        start(Intent(this, VaultActivityReference.ACTIVITY_CLASS)
            .putExtra(EXTRA_EMAIL, defaultEmail)
            .putExtra(EXTRA_VERIFICATION_CODE, verificationCode))
    }

    override fun launchWebPage(uri: Uri) {
        start(Intent(Intent.ACTION_VIEW, uri))
    }

    /** The vault reads the promo code and the plan from the link itself. */
    override fun launchPromoPaymentLink(promoCode: String?) = launchPaymentLink()

    override fun launchPaymentLink() {
        start(Intent(this, VaultActivityReference.ACTIVITY_CLASS)
            .setData(intent.data)
            .putExtra(VaultActivityReference.LAUNCH_PAYMENT, true))
    }

    /** The server approves the device when its process-token link is opened. */
    override fun launchVerifyDevice(verificationCode: String?, processTokenUri: Uri) = processKeeperAppToken(processTokenUri)

    override fun launchVerifyCreateAccount(verifyCreateAccountToken: String?, processTokenUri: Uri) {
        start(RegistrationActivityReference.Companion.IntentBuilder(this)
            .setVerifyCreateAccountDeepLinkParams(VerifyCreateAccountDeepLinkParams(verifyCreateAccountToken.orEmpty(), processTokenUri))
            .build())
    }

    override fun processKeeperAppToken(processTokenUri: Uri) {
        viewModel.processKeeperAppToken(processTokenUri) { next ->
            current?.run { if (next != null) handle(next) else launchVaultActivity(null, null) }
        }
    }

    companion object {
        const val EXTRA_EMAIL = "extra_email"
        const val EXTRA_VERIFICATION_CODE = "extra_verification_code"

        private var current: ParseDeepLinkActivity? = null
    }
}
