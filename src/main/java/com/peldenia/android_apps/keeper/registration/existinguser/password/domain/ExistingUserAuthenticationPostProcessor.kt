/*
 * Runs the work that follows a successful existing-user login, in one fixed sequence inside
 * process. It syncs device info when a device token is available, saves enforcements, stores the
 * record-types flag on the local user and converts the client key. It then starts analytics,
 * audits and breach-scans the master password, fetches record types, and finally hands the account
 * summary to PopupProcessor and clears the backgrounded flag. All collaborators come through the
 * constructor, and newInstance wires the default ones from a Context. Shared app state is touched
 * through LoginStatus, RecordTypeStatus and PopupProcessor.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import android.app.Application
import android.content.Context
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.DeviceInfoUpdater
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesFactory
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesProcessor
import com.peldenia.android_apps.keeper.common.util.MasterPasswordAuditor
import com.peldenia.android_apps.keeper.common.util.encryption.NewClientKeyProcessor
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.DeviceRenameApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.DeviceUpdateApiProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import kotlin.jvm.JvmStatic

class ExistingUserAuthenticationPostProcessor(
        context: Context,
        private val asyncAnalyticsProcessor: AsyncAnalyticsProcessor,
        private val popupProcessor: PopupProcessor,
        private val loginStatus: LoginStatus,
        private val enforcementHelper: EnforcementHelper,
        private val getRecordTypesProcessor: GetRecordTypesProcessor,
        private val localUserProcessor: LocalUserProcessor,
        private val masterPasswordAuditor: MasterPasswordAuditor,
        private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
        private val deviceInfoUpdater: DeviceInfoUpdater) {

    /**
     * Used for client key conversion, the breach-watch scan and the backgrounded flag, none of
     * which take the caller's context.
     */
    private val applicationContext = context.applicationContext;

    fun process(params: ExistingUserPostLoginProcessorParams) {

        // The device's own name, form factor and platform reach the server, as on the login screen's login
        (encryptedDeviceTokenModel.getDeviceToken() as? EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success)
            ?.let { deviceInfoUpdater.syncDeviceInfo(it) }
        // No step catches exceptions here, so a throw in any step skips all later ones, including
        // setServerLoginComplete.
        saveEnforcements(params.accountSummaryElements, params.twoFactorChannelInfo)
        setRecordTypesEnabled(params.accountSummaryElements.settings)
        runClientKeyConversion(params.password, params.accountSummaryElements)
        runAnalyticsProcessor()
        scanMasterPassword(params.password)
        // The fetch decision reads RecordTypeStatus rather than the settings passed to
        // setRecordTypesEnabled two steps earlier.
        getRecordTypes()
        // Runs last, so the popup processor receives the summary and the backgrounded flag changes
        // only after every earlier step has returned.
        setServerLoginComplete(params.accountSummaryElements)
    }

    private fun saveEnforcements(summaryElements: AccountSummary.AccountSummaryElements, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>) {
        enforcementHelper.saveEnforcements(summaryElements, twoFactorChannelInfo)
    }

    private fun setRecordTypesEnabled(settings: AccountSummary.Settings?) {
        // A null settings object or a missing local user leaves the stored user unchanged.
        settings ?: return
        val localUser = loginStatus.localUser ?: return
        // The flag is set on the LoginStatus local user object and then persisted through
        // localUserProcessor.
        localUser.recordTypesEnabled = settings.recordTypesEnabled
        localUserProcessor.updateLocalUser(localUser)
    }

    private fun getRecordTypes() {
        // Record types are requested only when RecordTypeStatus reports them enabled; otherwise
        // this step does nothing.
        if (RecordTypeStatus.instance.isRecordTypesEnabled) {
            getRecordTypesProcessor.getRecordTypesSync()
        }
    }

    private fun runClientKeyConversion(password: String?, summaryElements: AccountSummary.AccountSummaryElements) {
        // null, "" and whitespace-only passwords all skip conversion, so no NewClientKeyProcessor
        // is created.
        if (password.isNullOrBlank()) {
            return
        }

        // The account summary's client key is copied out as a byte array and processed together
        // with the password.
        NewClientKeyProcessor(applicationContext, summaryElements.clientKey.toByteArray(), 1).processClientKey(password)
    }

    private fun runAnalyticsProcessor() {
        asyncAnalyticsProcessor.runAnalyticsProcessor()
    }

    private fun scanMasterPassword(password: String?) {
        // Unlike runClientKeyConversion, this step has no null or blank check: the auditor and a
        // new MasterPasswordBreachWatchHelper both receive the password exactly as given.
        masterPasswordAuditor.audit(password)
        MasterPasswordBreachWatchHelper(applicationContext).scanPassword(password)
    }

    private fun setServerLoginComplete(elements: AccountSummary.AccountSummaryElements) {
        // The account summary from this login is stored on the shared PopupProcessor before the
        // backgrounded flag is cleared.
        popupProcessor.accountSummaryElements = elements
        loginStatus.setBackgrounded(applicationContext, false)
    }

    /**
     * Inputs for process; password may be null, in which case client key conversion is skipped but
     * the password audit and scan still run.
     */
    data class ExistingUserPostLoginProcessorParams(
            val accountSummaryElements: AccountSummary.AccountSummaryElements,
            val password: String?,
            val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
    )

    companion object {
        private const val TAG = "ExistingUserAuthenticationPostProcessor"

        /**
         * Lets Java callers use ExistingUserAuthenticationPostProcessor.newInstance(context)
         * without going through Companion.
         */
        @JvmStatic
        fun newInstance(context: Context): ExistingUserAuthenticationPostProcessor {
            // The cast relies on the application context being the Application object, which holds
            // for a standard Android app.
            val getRecordTypesProcessor = GetRecordTypesFactory.createGetRecordTypesProcessor(context.applicationContext as Application)
            val localUserProcessor = LocalUserProcessor(context.applicationContext)
            // The auditor gets new AuditDataProcessor and PasswordStrengthMeter objects and the
            // same LoginStatus.INSTANCE that is passed below as loginStatus.
            val masterPasswordAuditor = MasterPasswordAuditor(AuditDataProcessor(), PasswordStrengthMeter(), LoginStatus.INSTANCE)
            val asyncAnalyticsProcessor = AsyncAnalyticsProcessor(context.applicationContext)
            val popupProcessor = PopupProcessor.instance
            val enforcementHelper= EnforcementHelper.newInstance(context)

            // DeviceInfoUpdater is assembled from the device update and device rename APIs, the
            // user settings helper and the application context.
            return ExistingUserAuthenticationPostProcessor(
                    context,
                    asyncAnalyticsProcessor,
                    popupProcessor,
                    LoginStatus.INSTANCE,
                    enforcementHelper,
                    getRecordTypesProcessor,
                    localUserProcessor,
                    masterPasswordAuditor,
                    EncryptedDeviceTokenModel.create(context),
                    DeviceInfoUpdater(DeviceUpdateApiProvider(context).getDeviceUpdateApi2(),
                        DeviceRenameApiProvider(context).getDeviceRenameApi2(),
                        UserSettingsHelperProvider(context).getUserSettingsHelper(), context.applicationContext))
        }
    }
}
