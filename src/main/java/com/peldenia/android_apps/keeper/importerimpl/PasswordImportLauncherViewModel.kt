package com.peldenia.android_apps.keeper.importerimpl

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.importerapi.PotentialPasswordImportData
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Backs [PasswordImportLauncherActivity]: keeps the data handed in and turns the importer the user
 * picks into one [PasswordImportLauncherEvent], after the import, record-creation and login record
 * type enforcements are checked in that order.
 */
@HiltViewModel
class PasswordImportLauncherViewModel @Inject constructor(
    @ApplicationContext context: Context,
    internal val recordTypeChecker: RecordTypeChecker,
) : ViewModel() {

    enum class ImportType { GooglePasswordManager, CredentialManager }

    /** Tells whether the enforcements leave the login record type open to the current user. */
    class RecordTypeChecker @Inject constructor(
        private val enforcedRecordTemplateHelper: EnforcedRecordTemplateHelper,
    ) {
        suspend fun isLoginRecordAllowed(): Boolean = withContext(Dispatchers.IO) {
            val userId = LoginStatus.INSTANCE.localUser?.id ?: return@withContext false
            enforcedRecordTemplateHelper.getEnforcedRecordTemplates(userId)
                .any { it.template == RecordTypes.StandardTemplates.Login }
        }
    }

    private val enforcements = GranularEnforcementsFacade.createFacade(context)
    private val events = MutableStateFlow<PasswordImportLauncherEvent?>(null)
    private var importData: PotentialPasswordImportData? = null
    private var importHandled = false

    fun events(): StateFlow<PasswordImportLauncherEvent?> = events

    fun setImportData(data: PotentialPasswordImportData?) {
        importData = data
    }

    fun isImportHandled(): Boolean = importHandled

    /** Clears the pending event once the activity has acted on it. */
    fun onEventHandled() {
        events.value = null
    }

    fun selectImport(importType: ImportType) {
        importHandled = true
        viewModelScope.launch {
            events.value = when {
                enforcements.importHelper.isImportRestricted() -> PasswordImportLauncherEvent.ShowImportRestrictedDialog
                enforcements.createHelper.isCreateRecordRestricted() -> PasswordImportLauncherEvent.ShowCreatingRestrictedDialog
                !LoginRecordAllowedCheck(this@PasswordImportLauncherViewModel)() -> PasswordImportLauncherEvent.ShowLoginRecordTypeDisallowed
                importType == ImportType.CredentialManager -> PasswordImportLauncherEvent.LaunchCredentialManagerImport
                else -> PasswordImportLauncherEvent.LaunchGooglePasswordManagerImport(importData)
            }
        }
    }
}
