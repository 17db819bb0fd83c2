/*
 * Sends Singular attribution sessions and events, mostly for users who are logged in and not on an
 * enterprise plan. The public entry points launch fire-and-forget coroutines on GlobalScope with
 * the IO dispatcher. These call sendSessionInternal or sendEventInternal, which gather device data
 * and identifiers and forward them to SingularApi. Identifiers are fetched once and cached in
 * fields, each behind its own mutex. One-time milestones are tracked as boolean flags in a private
 * SharedPreferences file, which also holds a pending deep link until the next session uses it.
 */
package com.peldenia.android_apps.keeper.common.analytics

import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.analytics.util.AdIdUtil
import com.peldenia.android_apps.keeper.common.analytics.util.AppInstallTimeUtil
import com.peldenia.android_apps.keeper.common.analytics.util.AppSetIdUtil
import com.peldenia.android_apps.keeper.common.analytics.util.GoogleInstallReferrerUtil
import com.peldenia.android_apps.keeper.common.analytics.util.InstallerPackageNameUtil
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularEvent
import com.peldenia.android_apps.keeper.utils.ApplicationVersionUtil
import com.peldenia.android_apps.keeper.utils.DeviceInformationUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Identifier caches and mutexes belong to the instance, so each instance fetches its own
 * identifiers once.
 */
class SingularApiUtil @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: SingularApi,
    private val accountPlan: AccountPlan
) {

    companion object {
        /**
         * One preferences file holds the deep link, the first-run flags, the first launch time and
         * the event flags.
         */
        private const val SINGULAR_PREFS_NAME = "KeeperSingularPrefs"
        private const val KEY_DEEP_LINK_URI = "KeeperSingularDeepLinkUri"

        /**
         * Each flag key is a boolean that checkAndRecordEvent flips to true once; nothing here
         * resets it.
         */
        private const val KEY_IS_FIRST_INSTALL = "KeeperSingularIsFirstInstall"
        private const val KEY_IS_FIRST_APP_OPEN = "KeeperSingularIsFirstAppOpen"
        /**
         * Stored in epoch seconds, where 0 means no value has been saved yet.
         */
        private const val KEY_FIRST_LAUNCH_TIME = "KeeperSingularFirstLaunchTime"

        private const val KEY_EVENT_SETUP_KEEPER_FILL = "KeeperSingularEventSetupKeeperFill"
        private const val KEY_EVENT_RETENTION_D1 = "KeeperSingularEventRetentionD1"
        private const val KEY_EVENT_RETENTION_D2 = "KeeperSingularEventRetentionD2"
        private const val KEY_EVENT_RETENTION_D7 = "KeeperSingularEventRetentionD7"
        private const val KEY_EVENT_USER_LOGS_1_RECORD = "KeeperSingularEventUserLogs1Record"
        private const val KEY_EVENT_USER_LOGS_5_RECORD = "KeeperSingularEventUserLogs5Record"
        private const val KEY_EVENT_USER_LOGS_10_RECORD = "KeeperSingularEventUserLogs10Record"

        /**
         * Lives in the companion so it can run before an instance exists. A null uri or host, or a
         * host without "sng.link", saves nothing. A newer link overwrites one not yet sent.
         */
        fun saveDeepLinkIfFromSingular(context: Context, uri: Uri?) {
            uri?.let {
                if (it.host?.contains("sng.link") == true) {
                    val prefs = context.getSharedPreferences(SINGULAR_PREFS_NAME, Context.MODE_PRIVATE)
                    prefs.edit().putString(KEY_DEEP_LINK_URI, uri.toString()).apply()
                }
            }
        }
    }

    /**
     * Device values are read once, when the instance is constructed.
     */
    val platform = DeviceInformationUtil.getOsName()
    val osVersion = DeviceInformationUtil.getOsVersion()
    val make = DeviceInformationUtil.getManufacturer()
    val model = DeviceInformationUtil.getModel()
    val locale = DeviceInformationUtil.getLocaleTag()
    val build = DeviceInformationUtil.getBuildLabel()

    val appIdentifier = DeviceInformationUtil.getAppPackageName(context)
    /**
     * A null version is sent as an empty string.
     */
    val applicationVersion = ApplicationVersionUtil.getApplicationVersion(context).orEmpty()

    val installSource = InstallerPackageNameUtil.getInstallerPackageName(context).orEmpty()

    /**
     * Separate locks keep one identifier's fetch from blocking another. eventMutex makes the flag
     * read-then-write atomic, so two coroutines can't both see false.
     */
    private val appSetIdMutex = Mutex()
    private val googleAdIdMutex = Mutex()
    private val installTimeMutex = Mutex()
    private val updateTimeMutex = Mutex()
    private val deepLinkMutex = Mutex()
    private val eventMutex = Mutex()

    /**
     * Null means not fetched yet or the fetch gave null, so a null result is fetched again on the
     * next call.
     */
    private var appSetId: String? = null
    private var googleAdId: String? = null
    private var installTime: Long? = null
    private var updateTime: Long? = null

    /**
     * Canceled covers a skipped send, a missing app set ID and an API failure alike.
     */
    sealed class SendEventResult {
        data object Success: SendEventResult()
        data object Canceled: SendEventResult()
    }

    /**
     * Gate checked synchronously before any coroutine is launched.
     */
    private fun isLoggedInAndNotEnterprise(): Boolean {
        return LoginStatus.INSTANCE.isLoggedIn && !accountPlan.isEnterprise
    }

    /**
     * SETUP_KEEPER_FILL is sent at most once. Its flag is set before the API call, so a failed
     * send is not retried.
     */
    private suspend fun sendEventInternal(singularEvent: SingularEvent, isPreLogin: Boolean = false): SendEventResult {
        if (singularEvent == SingularEvent.SETUP_KEEPER_FILL) {
            if (!checkAndRecordEvent(KEY_EVENT_SETUP_KEEPER_FILL)) {
                return SendEventResult.Canceled
            }
        }

        // The app set ID is required, while the ad ID may be null and is passed through as is.
        val appSetId = fetchAndSetAppSetId() ?: return SendEventResult.Canceled
        val googleAdIdValue = fetchAndSetGoogleAdId()

        val result = api.sendEvent(
            isPreLogin = isPreLogin,
            appSetId = appSetId,
            gAId = googleAdIdValue,
            platform = platform,
            osVersion = osVersion,
            make = make,
            model = model,
            locale = locale,
            build = build,
            appIdentifier = appIdentifier,
            singularEvent = singularEvent
        )

        return when (result) {
            is SingularApi.SingularApiResult.Failure -> SendEventResult.Canceled
            SingularApi.SingularApiResult.Success -> SendEventResult.Success
        }
    }

    sealed class SendSessionResult {
        data object Success: SendSessionResult()
        data object Canceled: SendSessionResult()
    }

    /**
     * Builds the session payload. The first-install flag is consumed here, so only the first
     * session ever reports isInstall true and fetches the install referrer.
     */
    private suspend fun sendSessionInternal(isPreLogin: Boolean = false): SendSessionResult {
        val appSetId = fetchAndSetAppSetId() ?: return SendSessionResult.Canceled

        // Recorded even if the API call below fails, so a failed first session is later resent as
        // a non-install.
        val isFirstInstall = checkAndRecordEvent(KEY_IS_FIRST_INSTALL)

        val installTime = fetchAndSetInstallTime()
        val updateTime = fetchAndSetUpdateTime()

        val googleAdIdValue = fetchAndSetGoogleAdId()
        // The stored deep link is removed before sending, so it is not resent if this call fails.
        val deepLinkUri = getDeepLinkForSingularAndRemove(context)

        // Referrer info is fetched only on the first install and is otherwise sent as an empty
        // string.
        val installReferrerInfoJson = if (isFirstInstall) (GoogleInstallReferrerUtil.getInstallReferrerInfoJson(context).orEmpty()) else ""

        val result = api.sendInstallEvent(
            isPreLogin = isPreLogin,
            appSetId = appSetId,
            gAId = googleAdIdValue,
            platform = platform,
            osVersion = osVersion,
            make = make,
            model = model,
            locale = locale,
            build = build,
            appIdentifier = appIdentifier,
            applicationVersion = applicationVersion,
            isInstall = isFirstInstall,
            installTime = installTime,
            updateTime = updateTime,
            installSource = installSource,
            openUri = deepLinkUri,
            ddlEnabled = false,
            installRef = installReferrerInfoJson,
            metaRef = ""
        )

        return when (result) {
            is SingularApi.SingularApiResult.Failure -> SendSessionResult.Canceled
            SingularApi.SingularApiResult.Success -> SendSessionResult.Success
        }
    }

    /**
     * The result is ignored, because the coroutine is not awaited.
     */
    fun sendSession() {
        if (!isLoggedInAndNotEnterprise()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            sendSessionInternal()
        }
    }

    /**
     * Has no login gate and sends with isPreLogin true. The first-open flag is set before the
     * session, so if the session fails the FIRST_APP_OPEN event is never sent.
     */
    fun sendFirstAppOpenEventIfNeeded() {
        GlobalScope.launch(Dispatchers.IO) {
            val isFirstAppOpen = checkAndRecordEvent(KEY_IS_FIRST_APP_OPEN)
            if (!isFirstAppOpen) {
                return@launch
            }

            val sendSessionResult = sendSessionInternal(isPreLogin = true)

            if (sendSessionResult is SendSessionResult.Success) {
                // Follow-up event calls wait one second after a successful session.
                val pauseTime = 1000.milliseconds
                delay(pauseTime) // Pause for 1 second between calls
                sendEventInternal(SingularEvent.FIRST_APP_OPEN, isPreLogin = true)
            }
        }
    }

    /**
     * Not suspend and not locked: it reads prefs on the caller's thread. Example: no saved value
     * and a clock of 1700000000123 ms stores and returns 1700000000.
     */
    fun getOrSetFirstLaunchTimeInSeconds(): Long {
        val prefs = context.getSharedPreferences(SINGULAR_PREFS_NAME, Context.MODE_PRIVATE)
        val firstLaunchTime = prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0L)
        if (firstLaunchTime == 0L) {
            val currentTime = (System.currentTimeMillis() / 1000)
            prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, currentTime).apply()
            return currentTime
        }
        return firstLaunchTime
    }

    /**
     * Hours since first launch use integer division. Example: 30.9 hours gives 30, which falls in
     * the D1 window. Hours 0–23, 72–167 and 192 or more send nothing. The window's flag is
     * recorded before sending, and sendEvent launches a separate coroutine that checks the gate
     * again.
     */
    private fun checkForRetentionEvents() {
        if (!isLoggedInAndNotEnterprise()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val firstLaunchTI = getOrSetFirstLaunchTimeInSeconds()
            if (firstLaunchTI == 0L) {
                return@launch
            }

            // Stored seconds are converted back to milliseconds to match currentTimeMillis.
            val firstLaunchTime = firstLaunchTI * 1000
            val currentTime = System.currentTimeMillis()
            val diffInHours = (currentTime - firstLaunchTime) / (1000 * 60 * 60)

            if (diffInHours >= 24 && diffInHours < 48) {
                if (checkAndRecordEvent(KEY_EVENT_RETENTION_D1)) {
                    sendEvent(SingularEvent.RETENTION_D1)
                }
            } else if (diffInHours >= 48 && diffInHours < 72) {
                if (checkAndRecordEvent(KEY_EVENT_RETENTION_D2)) {
                    sendEvent(SingularEvent.RETENTION_D2)
                }
            } else if (diffInHours >= 168 && diffInHours < 192) {
                if (checkAndRecordEvent(KEY_EVENT_RETENTION_D7)) {
                    sendEvent(SingularEvent.RETENTION_D7)
                }
            }
        }
    }

    /**
     * Retention is checked only after a successful session.
     */
    fun sendSessionThenCheckForRetentionEvents() {
        if (!isLoggedInAndNotEnterprise()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val sendSessionResult = sendSessionInternal()

            if (sendSessionResult is SendSessionResult.Success) {
                val pauseTime = 1000.milliseconds
                delay(pauseTime) // Pause for 1 second between calls
                checkForRetentionEvents()
            }
        }
    }

    fun sendEvent(singularEvent: SingularEvent) {
        if (!isLoggedInAndNotEnterprise()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            sendEventInternal(singularEvent)
        }
    }

    /**
     * The retention check runs after the event whatever the event's result, but only if the
     * session succeeded.
     */
    fun sendSessionThenSendEventAndCheckForRetentionEvents(singularEvent: SingularEvent) {
        if (!isLoggedInAndNotEnterprise()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val sendSessionResult = sendSessionInternal()

            if (sendSessionResult is SendSessionResult.Success) {
                val pauseTime = 1000.milliseconds
                delay(pauseTime) // Pause for 1 second between calls
                sendEventInternal(singularEvent)
                checkForRetentionEvents()
            }
        }
    }

    /**
     * Only exact counts of 1, 5 and 10 trigger anything. Reaching a higher milestone also marks
     * the lower ones, so a later count of 1 or 5 sends nothing. Example: a count going straight to
     * 5 sends USER_LOGS_5_RECORDS and sets the 1-record flag.
     */
    fun checkRecordCountEvents(numRecords: Int) {
        if (!isLoggedInAndNotEnterprise()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            when (numRecords) {
                1 -> {
                    if (checkAndRecordEvent(KEY_EVENT_USER_LOGS_1_RECORD)) {
                        sendEvent(SingularEvent.USER_LOGS_RECORD)
                    }
                }

                5 -> {
                    if (checkAndRecordEvent(KEY_EVENT_USER_LOGS_5_RECORD)) {
                        sendEvent(SingularEvent.USER_LOGS_5_RECORDS)
                        // Marks the lower milestone without sending its event.
                        checkAndRecordEvent(KEY_EVENT_USER_LOGS_1_RECORD)
                    }
                }

                10 -> {
                    if (checkAndRecordEvent(KEY_EVENT_USER_LOGS_10_RECORD)) {
                        sendEvent(SingularEvent.USER_LOGS_10_RECORDS)
                        checkAndRecordEvent(KEY_EVENT_USER_LOGS_1_RECORD)
                        checkAndRecordEvent(KEY_EVENT_USER_LOGS_5_RECORD)
                    }
                }

                else -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * Returns true only the first time it is called for a key, and sets the flag in the same
     * locked step. apply updates the in-memory prefs at once, so the next call sees true before
     * the write reaches disk.
     */
    private suspend fun checkAndRecordEvent(key: String): Boolean {
        eventMutex.withLock {
            val prefs = context.getSharedPreferences(SINGULAR_PREFS_NAME, Context.MODE_PRIVATE)
            val eventValue = prefs.getBoolean(key, false)
            if (!eventValue) {
                prefs.edit().putBoolean(key, true).apply()
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Checks the cache before locking so the common case takes no lock, then checks again inside
     * the lock so only one caller runs the fetch.
     */
    private suspend fun fetchAndSetAppSetId(): String? {
        if (appSetId != null) {
            return appSetId
        }
        appSetIdMutex.withLock {
            if (appSetId == null) {
                appSetId = AppSetIdUtil.getAppSetId(context)
            }
        }
        return appSetId
    }

    private suspend fun fetchAndSetGoogleAdId(): String? {
        if (googleAdId != null) {
            return googleAdId
        }
        googleAdIdMutex.withLock {
            if (googleAdId == null) {
                googleAdId = AdIdUtil.getGoogleAdId(context)
            }
        }
        return googleAdId
    }

    /**
     * A null install time from the util is sent as 0 and fetched again on the next call. The same
     * holds for the update time.
     */
    private suspend fun fetchAndSetInstallTime(): Long {
        if (installTime != null) {
            return installTime ?: 0L
        }
        installTimeMutex.withLock {
            if (installTime == null) {
                installTime = AppInstallTimeUtil.getAppInstallTimeInSeconds(context)
            }
        }
        return installTime ?: 0L
    }

    private suspend fun fetchAndSetUpdateTime(): Long {
        if (updateTime != null) {
            return updateTime ?: 0L
        }
        updateTimeMutex.withLock {
            if (updateTime == null) {
                updateTime = AppInstallTimeUtil.getAppLastUpdateTimeInSeconds(context)
            }
        }
        return updateTime ?: 0L
    }

    /**
     * Reading and removing under one lock means only one session can get a stored link.
     */
    private suspend fun getDeepLinkForSingularAndRemove(context: Context): String? {
        deepLinkMutex.withLock {
            val prefs = context.getSharedPreferences(SINGULAR_PREFS_NAME, Context.MODE_PRIVATE)
            val deepLinkUri = prefs.getString(KEY_DEEP_LINK_URI, null)

            if (deepLinkUri != null) {
                prefs.edit().remove(KEY_DEEP_LINK_URI).apply()
            }

            return deepLinkUri
        }
    }

}
