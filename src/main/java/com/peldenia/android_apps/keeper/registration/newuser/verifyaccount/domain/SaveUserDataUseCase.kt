/*
 * Stores an account locally after registration or verification, and loads its decrypted keys into
 * the shared KeyManager. Each of the three public entry points follows the same order: it sets the
 * keys in memory, sets the iteration count when it has one, and calls saveUserDataToDatabase. It
 * then sets the SSO session id. Cloud SSO paths pass no password or client key, so no client key
 * is stored locally. Instead they mark the key status in memory as OnServer. Only the two new-user
 * paths set the initial-account-creation-install flag.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Collaborators are passed in so they can be replaced. newInstance wires the default instances.
 */
class SaveUserDataUseCase(
    context: Context,
    private val loginStatus: LoginStatus,
    private val appClientKey: AppClientKey,
    private val localAccountHelper: LocalAccountHelper,
    private val keyManager: KeyManager,
    private val localUserProcessor: LocalUserProcessor,
    private val iterationsUtil: IterationsUtil,
    private val appAuthenticationParams: AppAuthenticationParams
) {
    /**
     * Only the application context is kept, so this object does not hold a reference to the
     * context that was passed in.
     */
    private val applicationContext = context.applicationContext

    /**
     * Handles a master-password registration. The password and client key are passed on, so a
     * local copy of the client key can be stored when the local user row is saved.
     */
    fun saveNewlyCreatedUser(newUserSaveData: NewUserSaveData) {
        keyManager.privateKey = newUserSaveData.rsaPrivateKey
        keyManager.clientKey = newUserSaveData.decryptedClientKey
        keyManager.dataKey = newUserSaveData.decryptedDataKey
        keyManager.eccPrivateKey = newUserSaveData.decryptedEccPrivateKey
        // The iteration count comes from the auth verifier and is set before any database writes.
        updateIterations(newUserSaveData.authVerifier.iterations)
        saveUserDataToDatabase(
            newUserSaveData.ssoProviderDescription,
            newUserSaveData.emailAddress,
            newUserSaveData.accountUid,
            newUserSaveData.masterPassword,
            newUserSaveData.clientKey
        )

        // The session id may be null, and null is passed through unchanged.
        setSsoSessionId(newUserSaveData.ssoSessionId)
        setInitialAccountCreationInstall()
    }

    /**
     * Handles a new cloud SSO account. There is no master password, so saveUserDataToDatabase
     * receives default nulls and skips saving the client key. The key status is set in memory
     * only, after the database step.
     */
    fun saveNewlyCreatedCloudSsoUser(newUserSaveData: NewCloudSsoUserSaveData) {
        keyManager.privateKey = newUserSaveData.rsaPrivateKey
        keyManager.clientKey = newUserSaveData.decryptedClientKey
        keyManager.dataKey = newUserSaveData.decryptedDataKey
        keyManager.eccPrivateKey = newUserSaveData.decryptedEccPrivateKey
        saveUserDataToDatabase(
            newUserSaveData.ssoProviderDescription,
            newUserSaveData.emailAddress,
            newUserSaveData.accountUid,
        )

        setClientKeyStatusInMemoryAsOnServer()
        setSsoSessionId(newUserSaveData.ssoSessionId)
        setInitialAccountCreationInstall()
    }

    /**
     * Only the UserSaveData subtype carries iterations, a master password and a client key. For
     * CloudSsoUserSaveData the safe casts below give null, so no client key is saved. Unlike the
     * new-user paths, this one does not set the initial-account-creation-install flag.
     */
    fun saveExistingUser(existingUserSaveData: ExistingUserSaveData) {
        keyManager.privateKey = existingUserSaveData.rsaPrivateKey
        keyManager.clientKey = existingUserSaveData.decryptedClientKey
        keyManager.dataKey = existingUserSaveData.decryptedDataKey
        keyManager.eccPrivateKey = existingUserSaveData.decryptedEccPrivateKey
        if (existingUserSaveData is ExistingUserSaveData.UserSaveData) {
            updateIterations(existingUserSaveData.encryptionParams.iterations)
        }
        val isCloudSso = existingUserSaveData is ExistingUserSaveData.CloudSsoUserSaveData
        saveUserDataToDatabase(
            existingUserSaveData.ssoProviderDescription,
            existingUserSaveData.emailAddress,
            existingUserSaveData.accountUid,
            (existingUserSaveData as? ExistingUserSaveData.UserSaveData)?.masterPassword,
            (existingUserSaveData as? ExistingUserSaveData.UserSaveData)?.clientKey
        )

        if (isCloudSso) {
            setClientKeyStatusInMemoryAsOnServer()
        }

        setSsoSessionId(existingUserSaveData.ssoSessionId)
    }

    /**
     * A blank stored uid is reported as null, so callers see a single "no uid" case.
     */
    private fun getCurrentDatabaseUid(): String? {
        val uid = getSettings().getString("uid")
        return if (uid.isBlank()) null else uid
    }

    private fun setClientKeyStatusInMemoryAsOnServer() {
        appClientKey.setClientKeyStatusInMemory(ClientKeyStatus.OnServer)
    }

    private fun setSsoSessionId(ssoSessionId: String?) {
        appAuthenticationParams.setSsoSessionId(ssoSessionId)
    }

    private fun updateIterations(iterations: Int) {
        iterationsUtil.setIterations(iterations)
    }

    /**
     * Builds a new Settings over the app database on every call, and each helper calls it for
     * itself.
     */
    private fun getSettings(): Settings {
        return Settings(Database.getDB(applicationContext), EncrypterFactory.INSTANCE)
    }

    /**
     * Reads the current uid before any writes and saves it again last through saveOrCreateUid, so
     * an existing uid survives. The TLD is read from HostProvider before the local writes and
     * applied again after them. The client key is saved only when saveLocalUser returns true and
     * both the key and the password are non-null.
     */
    private fun saveUserDataToDatabase(
        ssoProvider: SsoProviderDescription?,
        emailAddress: String,
        accountUid: ByteArray,
        password: String? = null,
        clientKey: ClientKey? = null
    ) {
        val lowerCaseEmailAddress = emailAddress.lowercase(Locale.ENGLISH)
        val currentDatabaseUid = getCurrentDatabaseUid()
        val account = createLocalAccountInfo(ssoProvider, lowerCaseEmailAddress)
        localAccountHelper.saveLocalAccountInfo(account)
        val currentTld = HostProvider.get().tld
        // The processor's result decides whether this call stores the client key under the master
        // password.
        if (saveLocalUser(lowerCaseEmailAddress, accountUid)) {
            clientKey?.let { key ->
                password?.let { pin ->
                    saveClientKey(key, pin)
                }
            }
        }
        loginStatus.setAccountName(applicationContext, lowerCaseEmailAddress)
        saveRegistrationSettings(lowerCaseEmailAddress)
        setTopLevelDomain(currentTld)

        // Only SSO accounts record a provider for the current user.
        ssoProvider?.let {
            SsoHelper.saveProviderForCurrentUser(applicationContext, ssoProvider)
        }

        saveOrCreateUid(currentDatabaseUid)
    }

    private fun setTopLevelDomain(topLevelDomain: TLD) {
        HostProvider.get().swapTLD(topLevelDomain)
    }

    // Keeps the existing database uid unless it is missing, blank or "0"
    private fun saveOrCreateUid(currentUid: String?) {
        val settings = getSettings()
        if (currentUid.isNullOrBlank() || currentUid == "0") {
            // A fresh Uid replaces a missing value, a blank value or the value "0". Any other
            // value is written back unchanged.
            val uid = Uid().toString()
            settings.save("uid", uid, SettingsInterface.Options.PLAINTEXT)
        } else {
            settings.save("uid", currentUid, SettingsInterface.Options.PLAINTEXT)
        }
    }

    /**
     * With no SSO provider this creates a plain account. Otherwise it also records the provider's
     * name, url, cloud-SSO flag and client version.
     */
    private fun createLocalAccountInfo(
        ssoProvider: SsoProviderDescription?,
        emailAddress: String
    ) = if (ssoProvider == null) {
        LocalAccountInfo.create(emailAddress)
    } else {
        LocalAccountInfo.createForSso(
            emailAddress,
            ssoProvider.name,
            ssoProvider.url,
            ssoProvider.cloudSso,
            ssoProvider.clientVersion
        )
    }


    /**
     * Writes "first_time" as 0 and stores the lowercased email in plaintext.
     */
    private fun saveRegistrationSettings(emailLowerCaseEnglish: String) {
        val settings = getSettings()
        settings.save("first_time", 0)
        settings.save("email_address", emailLowerCaseEnglish, SettingsInterface.Options.PLAINTEXT)
    }

    /**
     * Stores the client key encrypted under the master password, then records its status as
     * OnServer.
     */
    private fun saveClientKey(clientKey: ClientKey, password: String) {
        appClientKey.saveClientKey(clientKey, password, LocalKeyType.MasterPassword)
        appClientKey.saveClientKeyStatus(ClientKeyStatus.OnServer)
    }

    /**
     * The account uid bytes are stored as Base64. The Boolean result from saveOrUpdateUser decides
     * whether the caller also saves the client key.
     */
    private fun saveLocalUser(primaryEmail: String, accountUid: ByteArray): Boolean {
        return localUserProcessor.saveOrUpdateUser(primaryEmail, accountUid.base64Encode())
    }

    /**
     * Called only from the two new-user entry points.
     */
    private fun setInitialAccountCreationInstall() {
        getSettings().save("initial_account_creation_install", true)
    }

    companion object {
        private const val TAG = "SaveUserDataUseCase"

        /**
         * Every dependency is built from the application context or taken from a shared instance.
         */
        @JvmStatic
        fun newInstance(context: Context): SaveUserDataUseCase {
            return SaveUserDataUseCase(
                context = context.applicationContext,
                localAccountHelper = LocalAccountHelper(context.applicationContext, SharedDatabaseFacade.INSTANCE),
                appClientKey = AppClientKey.getInstance(),
                loginStatus = LoginStatus.INSTANCE,
                keyManager = KeyManager.getInstance(),
                localUserProcessor = LocalUserProcessor(context.applicationContext),
                iterationsUtil = IterationsUtil.newInstance(context.applicationContext),
                appAuthenticationParams = AppAuthenticationParams.INSTANCE
            )
        }
    }
}
