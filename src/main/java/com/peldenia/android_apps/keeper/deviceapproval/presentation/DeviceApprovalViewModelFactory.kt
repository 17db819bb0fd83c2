/*
 * Builds the view models of the device-approval flows, both for approving this device and for
 * handling incoming approval requests, from just the Application. On each create call it first
 * constructs the network, token, resource and region-switching collaborators. It then matches the
 * requested class exactly and wires in only what that view model needs. Collaborators built in one
 * call are shared among that view model's dependencies, but separate create calls get separate
 * instances. Unknown classes fail with IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModelFactory
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.deviceapproval.admin.domain.RequestDeviceAdminApprovalModel
import com.peldenia.android_apps.keeper.deviceapproval.admin.presentation.AdminApprovalPendingViewModel
import com.peldenia.android_apps.keeper.deviceapproval.domain.CrossRegionTwoFactorPush
import com.peldenia.android_apps.keeper.deviceapproval.domain.RequestDeviceVerificationModel
import com.peldenia.android_apps.keeper.deviceapproval.domain.TwoFactorPushModel
import com.peldenia.android_apps.keeper.deviceapproval.email.domain.ValidateDeviceVerificationCodeModel
import com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalViewModel
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain.ApproveDeviceModel
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel
import com.peldenia.android_apps.keeper.deviceapproval.incoming.result.IncomingApprovalResultViewModel
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsViewModel
import com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsViewModel
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel
import com.peldenia.android_apps.keeper.deviceapproval.push.KeeperPushApprovalPendingViewModel
import com.peldenia.android_apps.keeper.deviceapproval.result.ApprovedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.result.DeniedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.CrossRegionTwoFactorValidate
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.TwoFactorValidateModel
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel
import com.peldenia.android_apps.keeper.utils.UserLocale

/**
 * Extends NewInstanceFactory only for the factory contract; create is fully overridden, so the
 * no-argument reflection path of the superclass is never reached.
 */
class DeviceApprovalViewModelFactory(private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked at compile time. It holds at run time because each branch builds an
     * instance of exactly the class it compared against.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // API is created with ProgressType.NONE, and this one instance backs every request model
        // built below in the same call.
        val api = API(application, API.ProgressType.NONE)
        val requestDeviceVerificationModel = RequestDeviceVerificationModel(api)
        val encryptedDeviceTokenModel = EncryptedDeviceTokenModelFactory.create(application)
        val resourceProvider: ResourceProvider = AndroidResourceProvider(application)
        val copyrightHelper = CopyrightHelper(resourceProvider)
        val validatorPush = TwoFactorPushModel(api)
        val hostProvider = HostProvider.get()
        val changeRegionHelper = ChangeRegionHelper.create(application)
        // Wraps the push model with the host and region helpers. The same wrapper goes to the
        // additional-methods, SSO and two-factor view models.
        val crossRegionTwoFactorPush = CrossRegionTwoFactorPush(validatorPush, hostProvider, changeRegionHelper)

        // Comparison is by class equality, so a subclass of a listed view model falls through to
        // the else branch and throws.
        when {
            // Uses the default coroutine context provider.
            modelClass == DeviceApprovalViewModel::class.java -> return DeviceApprovalViewModel() as T
            // Built with no arguments; the host must set username and tldToEncryptedLoginToken
            // afterwards.
            modelClass == DeviceApprovalSharedViewModel::class.java -> return DeviceApprovalSharedViewModel() as T
            // Uses the same requestDeviceVerificationModel and encryptedDeviceTokenModel locals as
            // the email branch, though each create call builds its own.
            modelClass == ApprovalMethodsViewModel::class.java ->
                return ApprovalMethodsViewModel(
                    requestDeviceVerificationModel,
                    encryptedDeviceTokenModel,
                    copyrightHelper = copyrightHelper
                ) as T
            modelClass == AdditionalApprovalMethodsViewModel::class.java ->
                return AdditionalApprovalMethodsViewModel(
                    crossRegionTwoFactorPush,
                    copyrightHelper
                ) as T
            // This is the only branch that needs an admin-approval request model, which it builds
            // inline from the shared api.
            modelClass == SsoApprovalMethodsViewModel::class.java ->
                return SsoApprovalMethodsViewModel(
                    RequestDeviceAdminApprovalModel(api),
                    encryptedDeviceTokenModel,
                    crossRegionTwoFactorPush,
                    copyrightHelper
                ) as T
            // This is the only view model given the Application itself, plus a fresh code
            // validator. Named arguments fix which model fills which slot.
            modelClass == EmailVerificationViewModel::class.java ->
                return EmailVerificationViewModel(
                    application,
                    copyrightHelper,
                    validateDeviceVerificationCodeModel = ValidateDeviceVerificationCodeModel(api),
                    requestDeviceVerificationModel = requestDeviceVerificationModel,
                    encryptedDeviceTokenModel = encryptedDeviceTokenModel,
                    resourceProvider = resourceProvider
                ) as T
            modelClass == KeeperPushApprovalPendingViewModel::class.java ->
                return KeeperPushApprovalPendingViewModel(copyrightHelper) as T
            modelClass == AdminApprovalPendingViewModel::class.java ->
                return AdminApprovalPendingViewModel(copyrightHelper) as T
            // Gets both the push wrapper and the validate wrapper, and the two share one
            // hostProvider and changeRegionHelper.
            modelClass == TwoFactorVerificationViewModel::class.java ->
                return TwoFactorVerificationViewModel(
                    copyrightHelper,
                    crossRegionTwoFactorPush = crossRegionTwoFactorPush,
                    crossRegionTwoFactorValidate = CrossRegionTwoFactorValidate(
                        TwoFactorValidateModel(api),
                        hostProvider,
                        changeRegionHelper
                    )
                ) as T
            modelClass == ApprovedViewModel::class.java -> return ApprovedViewModel(copyrightHelper) as T
            modelClass == DeniedViewModel::class.java -> return DeniedViewModel(copyrightHelper) as T

            // The incoming-approval branches below use none of the locals built above except api
            // and application.
            modelClass == IncomingDeviceApprovalViewModel::class.java ->
                return IncomingDeviceApprovalViewModel(
                    DeviceApprovalRequestProvider(AccountSummaryModel(api), UserLocale),
                    LoginStatus.INSTANCE
                ) as T
            modelClass == IncomingDeviceApprovalSharedViewModel::class.java ->
                return IncomingDeviceApprovalSharedViewModel() as T
            // ApproveDeviceModel is assembled from the API, a Settings over the database, the
            // KeyManager instance, an ECIES helper and a local account helper.
            modelClass == IncomingApprovalRequestViewModel::class.java ->
                return IncomingApprovalRequestViewModel(
                    ApproveDeviceModel(
                        api,
                        Settings(Database.getDB(), EncrypterFactory.INSTANCE),
                        KeyManager.getInstance(),
                        EciesCryptoHelper(),
                        LocalAccountHelper(application, SharedDatabaseFacade.INSTANCE)
                    )
                ) as T
            // Any class not matched above, including subclasses, ends in an
            // IllegalArgumentException that names the class.
            modelClass == IncomingApprovalResultViewModel::class.java -> return IncomingApprovalResultViewModel() as T
            else -> throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }
    }
}
