package com.peldenia.android_apps.keeper

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityInterface
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.util.ActivityUtil
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer
import com.peldenia.android_apps.keeper.vault.VaultActivityViewModel
import com.peldenia.android_apps.keeper.vault.VaultSharedActivityViewEvent
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory
import com.peldenia.android_apps.keeper.vault.presentation.VaultActivityBindingHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher: the vault screen. Shortcuts, notifications and deep links start it, with the folder
 * to open in [com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams]. It
 * shows [VaultFragment] in the drawer layout; a new user is sent to registration first, and a
 * logged-out user to login by the base activity's onResume.
 */
@AndroidEntryPoint
@Suppress("DEPRECATION")
class VaultActivity : Hilt_VaultActivity(), VaultActivityInterface {

    @Inject
    lateinit var xmlDrawer: KeeperXmlDrawer

    private lateinit var viewModel: VaultActivityViewModel
    private lateinit var bindingHelper: VaultActivityBindingHelper
    private var emergencyCheckCompleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, VaultViewModelFactory(this))[VaultActivityViewModel::class.java]
        viewModel.setActivityParams(intent)

        bindingHelper = VaultActivityBindingHelper(viewModel.getBindingLayout(isTablet), layoutInflater)
        setContentView(bindingHelper.getRootView())
        xmlDrawer.init(bindingHelper.getNavDrawer())
        // The vault list asks its host to open what was tapped: a folder in a new list, a record
        // in its detail screen.
        VaultSharedViewModelFactory.getVaultSharedViewModel(this).liveActivityViewEvents.observe(this,
            ViewEventObserver { event ->
                if (event is VaultSharedActivityViewEvent.OpenVaultNode) openVaultNode(event.node)
            })

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(ShowFragmentParams(VaultFragment.newInstance(viewModel.createBaseVaultFragmentParams()), VaultFragment.TAG))
        }
    }

    override fun tag(): String = TAG

    private fun openVaultNode(node: VaultNode) {
        if (node.isRecordNode) {
            ActivityUtil.launchRecordDetail(this, DetailLogicParams.ViewRecordParams(node.uid), true)
        } else {
            viewModel.createVaultFragmentParams(node)?.let {
                showFragment(ShowFragmentParams(VaultFragment.newInstance(it), VaultFragment.TAG))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.setActivityParams(intent)
    }

    override fun onStart() {
        super.onStart()
        // New users are sent to registration first. The flag stops the comeback notification while
        // they are away.
        if (LoginStatus.INSTANCE.isNewUser) {
            RegistrationActivityReference.skipComebackNotification = true
            val registration = Intent(this, RegistrationActivityReference.ACTIVITY_CLASS)
            registration.action = intent.action
            startActivityForResult(registration, REQUEST_CODE_REGISTRATION)
        }
    }

    override fun onResume() {
        super.onResume()
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            xmlDrawer.reload(true)
            viewModel.updateBreachWatchDot()
        }
    }

    /** The vault lists what the activity's sync brought (after a move or a delete), as the other vault hosts do. */
    override fun onInternetSyncComplete(syncSuccess: Boolean) {
        super.onInternetSyncComplete(syncSuccess)
        VaultSharedViewModelFactory.getVaultSharedViewModel(this).reloadVault()
    }

    override fun onInternetSyncCancelled() {
        super.onInternetSyncCancelled()
        VaultSharedViewModelFactory.getVaultSharedViewModel(this).reloadVault()
    }

    override fun onBackPressed() {
        if (xmlDrawer.isOpen()) {
            xmlDrawer.close()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called once the emergency check has finished or was cancelled; the queued popups may then be
     * shown.
     */
    fun emergencyCheckCompleted() {
        emergencyCheckCompleted = true
        if (!isFinishing && LoginStatus.INSTANCE.isLoggedIn()) {
            viewModel.startShowingPopups()
        }
    }

    override fun onECUpdateUIStarted() {
        invalidateOptionsMenu()
    }

    override fun onECUpdateUIFinished() {
        emergencyCheckCompleted()
    }

    override fun onECPayNowDialogState() {
        setIntent(Intent(this, javaClass))
    }

    override fun onPayNowDialogNegativeButtonPressed() {
        setIntent(Intent(this, javaClass))
    }

    companion object {
        private const val TAG = "VaultActivity"
        private const val REQUEST_CODE_REGISTRATION = 1
    }
}
