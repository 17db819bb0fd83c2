/*
 * Creates every view model of the shared folder management screens. Each call to create builds a
 * fresh set of collaborators from the application: database settings, enforcement, resources,
 * delete and link-record helpers, and a save helper that combines them. It then picks the view
 * model whose class exactly equals the requested one and hands it only the collaborators it needs.
 * The whole set is built on every call, even for view models that take no arguments. Any class not
 * listed makes the call throw an IllegalStateException through error.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.SaveSharedFolderHelper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions.SharedFolderRecordPermissionsViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.domain.ContactMapper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewModel

/**
 * Keeps only the Application; every collaborator is rebuilt inside create, so no state is shared
 * between view models made by separate calls.
 */
class ManageSharedFolderViewModelFactory(private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * The final cast is unchecked because the when expression's type is the common ViewModel
     * supertype, not T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val encrypterFactory = EncrypterFactory
        val database = Database.getDB(application)
        // Settings and, later, the link-record and subfolder factories all receive the same
        // encrypterFactory instance.
        val settings = Settings(database, encrypterFactory)

        val enforcementHelper = EnforcementHelper(settings, application)
        val resourceProvider = AndroidResourceProvider(application)

        val preDeleteProcessor = DeleteFactory.createPreDeleteProcessor(application)
        // deleteHelper reaches the view models only through saveSharedFolderHelper.
        val deleteHelper =
            DeleteHelper(preDeleteProcessor, resourceProvider, AccountPlan())

        val linkRecordFactory = LinkRecordFactory
        val linkRecordProcessor = linkRecordFactory.createMoveSync(encrypterFactory, application)
        // The same subfolderRepository instance goes to both linkRecordHelper and
        // saveSharedFolderHelper.
        val subfolderRepository =
            SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, application)
        val linkRecordHelper =
            LinkRecordHelper(linkRecordProcessor, subfolderRepository, resourceProvider)

        val sharedFolderService = SharedFolderService.getInstance()
        // Must come after deleteHelper, linkRecordHelper and subfolderRepository, since it takes
        // all of them.
        val saveSharedFolderHelper = SaveSharedFolderHelper(
            subfolderRepository, sharedFolderService, deleteHelper, linkRecordHelper, resourceProvider
        )

        // Matching is by Class equality, so a subclass of a listed view model falls through to the
        // error branch.
        val viewModel = when (modelClass) {
            ManageSharedFolderViewModel::class.java -> {
                ManageSharedFolderViewModel(sharedFolderService, saveSharedFolderHelper)
            }
            ManageSharedFolderSharedViewModel::class.java -> {
                ManageSharedFolderSharedViewModel()
            }
            ManageSharedFolderUsersViewModel::class.java -> {
                val contactMapper = ContactMapper()
                ManageSharedFolderUsersViewModel(
                    settings, enforcementHelper, contactMapper, resourceProvider
                )
            }
            ManageSharedFolderRecordsViewModel::class.java -> {
                val sharedFoldersRecord = RecordDaoFacade()
                ManageSharedFolderRecordsViewModel(
                    sharedFoldersRecord, enforcementHelper, resourceProvider
                )
            }
            SharedFolderUserPermissionsViewModel::class.java -> {
                SharedFolderUserPermissionsViewModel()
            }
            SharedFolderRecordPermissionsViewModel::class.java -> {
                SharedFolderRecordPermissionsViewModel()
            }
            else -> error("unexpected view model type $modelClass")
        }

        // Each branch builds an instance of exactly the class that was matched, so the object
        // returned is of type T.
        return viewModel as T
    }
}
