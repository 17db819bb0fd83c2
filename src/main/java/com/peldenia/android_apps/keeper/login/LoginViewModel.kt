/*
 * Backs the login screen by holding the chosen account, the current login step and a stream of
 * one-shot view events that the screen observes through LiveData. It reads the local user list
 * from the repository's LiveData, and works out each user's offline-availability flag from
 * enforcement settings and the biometric state, saving the flag only when it changes.
 * selectedAccount must be assigned before any method that reads it, including the default
 * arguments, or Kotlin throws UninitializedPropertyAccessException. Blocking lookups and writes
 * run on the helper's IO context, while events are posted from the main dispatcher.
 */
package com.peldenia.android_apps.keeper.login

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.login.accountchooser.AccountInfo
import kotlinx.coroutines.Job

class LoginViewModel(
    loginDisplayHelper: LoginDisplayHelper,
    private val userRepository: UserRepository,
    private val localAccountHelper: LocalAccountHelper,
    contextProvider: CoroutineContextProvider,
    private val localUserProcessor: LocalUserProcessor,
    private val enforcementHelper: EnforcementHelper,
    private val localAccountRetriever: LoginViewLocalAccountRetriever,
    internal val notificationPermissionPromptDateHelper: NotificationPermissionPromptDateHelper
) : ViewModel() {
    /**
     * Must be assigned before showLoginMessage is called, because reading an unset lateinit
     * property throws.
     */
    lateinit var loginMessage: String

    lateinit var selectedAccount: LocalAccountInfo
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    var encryptedLoginToken: ByteArray? = null

    /**
     * Usernames whose flag has already been checked in this ViewModel. Entries are only added and
     * never removed, so each username is refreshed at most once per instance.
     */
    private val usernamesWithCurrentAvailableOfflineStatus = mutableSetOf<String>()
    /**
     * While this job is active, further refresh requests are dropped, including requests for a
     * different account.
     */
    private var updateAvailableOfflineStatusJob: Job? = null

    private val _viewEvents: MutableLiveData<ViewEvent<LoginViewEvent>> = MutableLiveData()
    fun viewEvents(): LiveData<ViewEvent<LoginViewEvent>> = _viewEvents

    /**
     * getUser searches this LiveData's current value, so lookups find nothing until it holds a
     * list.
     */
    private val _localUsers: LiveData<List<LocalUser>> = userRepository.getAllUsers()
    fun localUsers(): LiveData<List<LocalUser>> = _localUsers

    val dontHaveAnAccountText = loginDisplayHelper.dontHaveAnAccountText()
    val copyright = loginDisplayHelper.copyright

    /**
     * enableSubmit reads this field to decide whether a password is required.
     */
    var loginStep: LoginStep = LoginStep.Username

    fun showLoginMessage() = !loginMessage.isBlank()

    fun getAccountDisplayName(account: LocalAccountInfo = selectedAccount): String {
        return account.username
    }

    fun createAccountInfoList(displayAccounts: List<LocalAccountInfo>): List<AccountInfo> {
        return displayAccounts.map {
            AccountInfo(
                localAccountInfo = it,
                displayName = getAccountDisplayName(it),
                availableOffline = getAvailableOffline(it.username)
            )
        }
    }

    /**
     * The account is captured when the call is made, so a later change of selectedAccount does not
     * affect the running job. If the user is not found, the username is not marked as done and a
     * later call will try again.
     */
    fun updateAvailableOfflineStatus(hasBiometricLogin: Boolean) {
        val account = selectedAccount
        val username = account.username
        if (updateAvailableOfflineStatusJob?.isActive == true) return
        if (usernamesWithCurrentAvailableOfflineStatus.contains(username)) return

        updateAvailableOfflineStatusJob = coroutineHelper.launchOnMain {
            val user = getUser(username) ?: return@launchOnMain
            user.updateAvailableOffline(account.isSso, hasBiometricLogin)
            usernamesWithCurrentAvailableOfflineStatus.add(username)
        }
    }

    /**
     * The new value is written only when it differs from the stored one. The copy is given the
     * original id so the update applies to the existing record and does not describe a new one.
     */
    @MainThread
    private suspend fun LocalUser.updateAvailableOffline(
        isSso: Boolean,
        hasBiometricLogin: Boolean
    ) = coroutineHelper.ioContext {
        val newValue = isAvailableOffline(isSso, hasBiometricLogin)
        if (availableOffline == newValue) return@ioContext

        this@updateAvailableOffline.copy(availableOffline = newValue).also {
            it.id = this@updateAvailableOffline.id
            userRepository.update(it)
        }
    }

    /**
     * The enforcement rule takes priority. With restrictOfflineAccess set the result is always
     * false. Otherwise isSso=true with hasBiometricLogin=false gives false, and any non-SSO
     * account gives true.
     */
    private fun isAvailableOffline(isSso: Boolean, hasBiometricLogin: Boolean): Boolean {
        if (enforcementHelper.getBoolean(Enforcement.restrictOfflineAccess)) return false
        // SSO accounts are only available offline with biometric login
        if (isSso && !hasBiometricLogin) return false

        return true
    }

    @MainThread
    fun getAvailableOffline(email: String = selectedAccount.username): Boolean {
        // Falls back to false when the user list has not loaded or no user matches.
        return getUser(email)?.availableOffline ?: false
    }

    /**
     * Compares primaryEmail with the given username and takes the first match.
     */
    private fun getUser(email: String): LocalUser? = _localUsers.value?.firstOrNull { it.primaryEmail == email }

    /**
     * If the account lookup returns null, no event is posted.
     */
    fun ssoRedirect(username: String) {
        coroutineHelper.launchOnMain {
            findLocalAccountInfo(username)?.let {
                performSsoLoginEvent(it)
            }
        }
    }

    fun addNewAccount() {
        addAccount(RegistrationActivityReference.InitialScreen.NewUser)
    }

    fun addExistingUser() {
        addAccount(RegistrationActivityReference.InitialScreen.ExistingUser)
    }

    fun addExistingUserSso() {
        addAccount(RegistrationActivityReference.InitialScreen.ExistingUserSso)
    }

    private fun addAccount(initialRegistrationScreen: RegistrationActivityReference.InitialScreen) {
        // Assigning LiveData.value must happen on the main thread.
        _viewEvents.value = if (isFreeTrial()) {
            ViewEvent(LoginViewEvent.ShowAddAccountFreeTrialError)
        } else {
            ViewEvent(LoginViewEvent.LaunchRegistration(initialRegistrationScreen))
        }
    }

    /**
     * SSO accounts never count as a free trial. When Global.emergencyCheck is null, a default
     * EmergencyCheck decides.
     */
    private fun isFreeTrial(): Boolean {
        if (selectedAccount.isSso) {
            return false
        }
        return (Global.emergencyCheck ?: EmergencyCheck()).isFreeTrial
    }

    private suspend fun findLocalAccountInfo(username: String): LocalAccountInfo? = coroutineHelper.ioContext {
        localAccountHelper.findLocalAccountInfo(username)
    }

    /**
     * require throws IllegalArgumentException for a non-SSO account, so the event is then never
     * posted.
     */
    fun loginClickedForSsoUser(localAccountInfo: LocalAccountInfo): Unit = require(localAccountInfo.isSso) {
        "$localAccountInfo is not an SSO user"
    }.also {
        performSsoLoginEvent(localAccountInfo)
    }

    private fun performSsoLoginEvent(localAccountInfo: LocalAccountInfo) {
        _viewEvents.value = ViewEvent(LoginViewEvent.PerformSsoLogin(localAccountInfo))
    }

    /**
     * On the Username step this is always true. On the Password step a null, empty or
     * whitespace-only password, such as "  ", gives false.
     */
    fun enableSubmit(password: CharSequence?) = loginStep != LoginStep.Password || (password != null && !password.isBlank())

    /**
     * Returns null when the processor has no local user for that username.
     */
    fun getAccountUid(username: String): ByteArray? {
        return localUserProcessor.getLocalUser(username)?.uidBytes()
    }

    fun onResume() {
        updateSelectedAccountIfNecessary()
    }

    /**
     * Does nothing before the first selection. When the display list is empty, the old selection
     * is kept even if it is no longer shown.
     */
    private fun updateSelectedAccountIfNecessary() {
        if (!this::selectedAccount.isInitialized) return

        val displayAccounts = localAccountRetriever.getDisplayAccounts()
        val displayAccountUsernames = displayAccounts.map { it.username }.toSet()

        if (!displayAccountUsernames.contains(selectedAccount.username) && displayAccounts.isNotEmpty()) {
            // If the selectedAccount is no longer in our displayAccounts list, replace it with the first in the list
            selectedAccount = displayAccounts.first()
        }
    }

    fun shouldShowNotificationPermissionPrompt(): Boolean = notificationPermissionPromptDateHelper.shouldShowPrompt()

    /**
     * The coroutine is launched on main, and the date write itself runs on the IO context.
     */
    fun updateNotificationPromptDate() {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                notificationPermissionPromptDateHelper.updatePromptDate()
            }
        }
    }

    companion object {
        private const val TAG = "LoginViewModel"
    }
}
