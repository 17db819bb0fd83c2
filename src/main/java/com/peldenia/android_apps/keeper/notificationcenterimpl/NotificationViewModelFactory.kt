/*
 * Builds the notification center's view model by hand for the lifecycle framework. create wires a
 * new set of repositories, API clients, crypto helpers and formatting utilities around one
 * Application and passes them into NotificationViewModel. Several objects are built once and
 * handed to more than one consumer, so those consumers share one instance inside a single view
 * model: the database handle, the settings, the encrypter and the ECIES helper. Objects reached
 * through getInstance or INSTANCE are fetched, not created.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain.ApproveDeviceModel
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.NotificationUtils
import com.peldenia.android_apps.keeper.notificationcenterimpl.converter.KeeperNotificationConverter
import com.peldenia.android_apps.keeper.routerservicecallapi.di.WorkflowAccessApiProvider
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.servicecallapi.di.NotificationApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ShareInviteApiProvider
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.utilsui.DateUtil

class NotificationViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass and builds a NotificationViewModel on every call. Each call creates new
     * instances of everything except the objects fetched through getInstance or INSTANCE, so two
     * view models from this factory never share the repository, settings or API objects.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val markNotificationReadApi = NotificationApiProvider(application).getMarkNotificationReadApi2()
        val notificationRepository =
            NotificationRepository(KeeperDatabase.getInstance(application))

        // This one database handle feeds both Settings and TeamDAO below, so both work against the
        // same db object.
        val db = Database.getDB(application)

        // The same encrypter goes to both NotificationUtils and the view model.
        val encrypter = EncrypterFactory.getDefaultEncrypter()
        val notificationUtils = NotificationUtils(application, encrypter)
        val dateUtil = DateUtil(application)
        val resourceProvider = AndroidResourceProvider(application)
        // One ECIES helper instance is shared by the converter, the view model and
        // ApproveDeviceModel.
        val eciesCryptoHelper = EciesCryptoHelper()
        // LoginStatus.INSTANCE must be non-null at this point, or the !! throws before the view
        // model exists.
        val converter = KeeperNotificationConverter(
            application,
            notificationUtils,
            dateUtil,
            resourceProvider,
            LoginStatus.INSTANCE,
            eciesCryptoHelper
        )
        // Settings is built with EncrypterFactory.INSTANCE, not with the encrypter from
        // getDefaultEncrypter above. The same settings object goes to both the view model and
        // ApproveDeviceModel.
        val settings = Settings(db, EncrypterFactory.INSTANCE)

        // API is constructed three times with ProgressType.NONE: once for ApproveDeviceModel, once
        // for AccountSummaryModel and once for GetPublicKeysProcessor. Those three consumers
        // therefore do not share an API object.
        val notificationViewModel = NotificationViewModel(
            settings,
            notificationUtils,
            converter,
            dateUtil,
            resourceProvider,
            notificationRepository,
            encrypter,
            eciesCryptoHelper = eciesCryptoHelper,
            recordDaoFacade = RecordDaoFacade(),
            sharedFolderService = SharedFolderService.getInstance(),
            teamDao = TeamDAO(db),
            markNotificationReadApi = markNotificationReadApi,
            networkStatus = NetworkStatus(application),
            shareInviteApi = ShareInviteApiProvider(application).getShareInviteApi(),
            approveDeviceModel = ApproveDeviceModel(
                api = API(application, API.ProgressType.NONE),
                settings = settings,
                keyManager = KeyManager.getInstance(),
                eciesCryptoHelper = eciesCryptoHelper,
                localAccountHelper = LocalAccountHelper(application, SharedDatabaseFacade.INSTANCE)
            ),
            deviceApprovalRequestProvider = DeviceApprovalRequestProvider(
                AccountSummaryModel(API(application, API.ProgressType.NONE)),
                UserLocale
            ),
            workflowAccessApiProvider = WorkflowAccessApiProvider(application),
            publicKeysFetcher = PublicKeysFetcher(
                application,
                GetPublicKeysProcessor(API(application, API.ProgressType.NONE)),
                APICommand()
            ),
            syncProvider = SyncProvider(application),
        )
        // The cast is unchecked because T is erased at runtime, so the result is only usable where
        // the caller asked for NotificationViewModel or one of its supertypes.
        return notificationViewModel as T

    }
}
