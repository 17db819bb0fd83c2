/*
 * Connects the drawer's Compose UI to a view model from the host activity's ViewModelProvider, and
 * turns the view model's navigation events into activity or payment launches. init stores the
 * close callback and subscribes the observer. resetViewModel fetches the view model again and
 * subscribes again. init must run before resetViewModel, because both subscribe and the observer
 * calls the lateinit closeDrawer. When contact permission is handled, the header reloads.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerContent
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerContent
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerContactPermissionRequest
import javax.inject.Inject

class KeeperDrawerContentImpl @Inject constructor(
    private val activity: FragmentActivity
) : KeeperDrawerContent {
    private lateinit var closeDrawer: () -> Unit
    private var viewModel: KeeperDrawerContentViewModel = retrieveViewModel()
    /**
     * Reloads the header with true, the same argument reload passes when isGranted() holds.
     */
    private val drawerContactPermissionRequest = DrawerContactPermissionRequest(activity) {
        viewModel.reloadHeader(true)
    }

    private val navEventObserver = ViewEventObserver<KeeperDrawerContentNavEvent> {
        // A null event is dropped without closing the drawer.
        if (it == null) return@ViewEventObserver

        when (it) {
            is KeeperDrawerContentNavEvent.LaunchActivity -> {
                launchActivity(it.activityClass)
            }

            is KeeperDrawerContentNavEvent.LaunchPlgPayment -> {
                launchPlgPayment(it)
            }
            
            is KeeperDrawerContentNavEvent.LaunchReferral -> {
                ReferralDialogs.showReferral(activity)
            }
        }

        // The drawer closes after every non-null event, whichever branch ran.
        closeDrawer()
    }



    fun requestContactPermission() {
        drawerContactPermissionRequest.requestPermission()
    }

    override fun init(closeDrawer: () -> Unit) {
        this.closeDrawer = closeDrawer
        setupViewModel()
    }

    private fun retrieveViewModel(): KeeperDrawerContentViewModel {
        return ViewModelProvider(activity)[KeeperDrawerContentViewModel::class.java]
    }

    private fun setupViewModel() {
        // The activity is the lifecycle owner of this subscription.
        viewModel.navEvents().observe(activity, navEventObserver)
    }

    override fun resetViewModel() {
        // The same activity-scoped provider returns a new instance only if the old one was cleared
        // from the store.
        viewModel = retrieveViewModel()
        setupViewModel()
    }


    override fun reload(reloadHeader: Boolean) {
        if (reloadHeader) {
            viewModel.reloadHeader(drawerContactPermissionRequest.isGranted())
        }

        // Content reloads on every call with the host activity's class, and the header reloads
        // only when asked.
        viewModel.reloadContent(activity::class.java)
    }

    @Composable
    override fun DrawerContentComposable() {
        DrawerContent(
            state = viewModel.uiState,
            onDrawerHeaderClick = viewModel::handleDrawerHeaderClick,
            onDrawerRowClick = viewModel::handleDrawerRowClick,
            onErrorDialogDismiss = viewModel::handleErrorDismiss
        )
    }

    private fun launchActivity(activityClass: Class<*>) {
        // The login screen is opened through LoginActivityReference.launch instead of a plain
        // intent, and the current activity is kept.
        if (activityClass == LoginActivityReference.ACTIVITY_CLASS) {
            LoginActivityReference.launch(activity)
            return
        }

        // A non-root activity finishes before the new one starts, so it does not stay beneath it.
        // The task root is kept.
        if (!activity.isTaskRoot) {
            activity.finish()
        }
        activity.startActivity(Intent(activity, activityClass))
    }

    private fun launchPlgPayment(paymentEvent: KeeperDrawerContentNavEvent.LaunchPlgPayment) {
        // The event's purchaseId is passed as the analytics id.
        PaymentHelperProvider(activity).getPaymentHelper().launchPaymentWithPlgDialog(
            activity = activity,
            paymentMode = paymentEvent.paymentMode,
            analyticsId = paymentEvent.purchaseId,
            plgDialogType = paymentEvent.dialogType
        )
    }
}
