/*
 * Decides which account-policy enforcements apply after login and acts on them.
 * checkRequiredEnforcements reads policy values from EnforcementHelper, the stored timeout
 * setting, network state and the user's two-factor channels, and packs the outcome into a bit-flag
 * RequiredEnforcementsResult. processEnforcements builds that result and handles it in a fixed
 * priority. It may lower the logout timer first, then stops at the first blocking case: an alert,
 * a two-factor setup launch or an iterations update. LoginStatus's post-login handling flag is
 * cleared only when processing ends without such a stop. Screens are opened through
 * ActivityLauncher, so either an activity or a fragment can receive the result.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.DatabaseFacade
import com.peldenia.android_apps.keeper.common.login.IterationsEnforcementLoginHelperFactory
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorSettingsActivityReference
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.enforcement.restrictions.AppRestrictionsLoader
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels
import com.peldenia.android_apps.keeper.twofactorapi.di.EnforcedTwoFactorChannelsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

import java.util.concurrent.TimeUnit

/**
 * Every collaborator comes in through the constructor so tests can supply their own; the
 * newInstance factories fill them from the activity and shared singletons.
 */
class EnforcementProcessor(
    private val activity: AppCompatActivity,
    private val activityLauncher: ActivityLauncher,
    private val loginStatus: LoginStatus,
    private val databaseFacade: DatabaseFacade,
    private val networkStatus: NetworkStatus,
    private val enforcementHelper: EnforcementHelper,
    private val enforcedTwoFactorChannels: EnforcedTwoFactorChannels
) {

    companion object {
        /**
         * Launches go straight through the activity, so its onActivityResult receives the request
         * codes below.
         */
        @JvmStatic
        fun newInstance(activity: AppCompatActivity): EnforcementProcessor {
            return EnforcementProcessor(
                activity,
                AppCompatActivityLauncher(activity),
                LoginStatus.INSTANCE,
                DatabaseFacade(),
                activity.networkStatus(),
                EnforcementHelper.newInstance(activity.applicationContext),
                activity.applicationContext.getEnforcedTwoFactorChannels()
            )
        }

        /**
         * Lets the caller choose where results are delivered, for example a
         * FragmentActivityLauncher so a fragment gets onActivityResult.
         */
        @JvmStatic
        fun newInstance(activity: AppCompatActivity, activityLauncher: ActivityLauncher): EnforcementProcessor {
            return EnforcementProcessor(
                activity,
                activityLauncher,
                LoginStatus.INSTANCE,
                DatabaseFacade(),
                activity.networkStatus(),
                EnforcementHelper.newInstance(activity.applicationContext),
                activity.applicationContext.getEnforcedTwoFactorChannels()
            )
        }

        private fun Context.networkStatus() = NetworkStatus(applicationContext)

        private fun Context.getEnforcedTwoFactorChannels() =
            EnforcedTwoFactorChannelsProvider(this).getEnforcedTwoFactorChannels()

        /**
         * Request codes reserved for enforcement flows, so a host can tell whether an incoming
         * activity result belongs to them; a new set is built on each read.
         */
        val activityRequestCodesUsed: Set<Int>
            get() {
                return setOf(
                    ActivityRequestCode.CHANGE_MASTER_PASSWORD_ACTIVITY_FOR_ENFORCEMENT_REQUEST.requestCode,
                    ActivityRequestCode.TWO_FACTOR_SETUP_REQUIRED_ACTIVITY_REQUEST.requestCode
                )
            }
    }

    fun processEnforcements(params: EnforcementProcessorParams) {
        // Accounts that are neither enterprise, group nor in a managed profile skip every check
        // and are marked as handled at once.
        if (!doesAccountSupportEnforcements(params)) {
            loginStatus.setHandlePostLoginRestrictionsAndEnforcements(false)
            return
        }

        // When logged out this result is empty, so the block below is skipped and the flag is
        // cleared.
        val result = checkRequiredEnforcements(params)
        if (loginStatus.isLoggedIn) {
            with(result) {
                // The timer update does not return, so the checks below still run in the same
                // pass.
                if (isLogoutTimerUpdateRequired) {
                    updateLogoutTimerMax()
                }
                // The order of these checks sets the priority: for example, with both mobile and
                // offline restrictions, only the mobile alert is shown. Each return leaves the
                // post-login flag set.
                if (isMobileAccessRestricted) {
                    showNoMobileAccess(activity)
                    return
                }
                if (isAccessDeniedDeviceOffline) {
                    showNoOfflineAccess(activity)
                    return
                }
                if (isTwoFactorSetupRequired) {
                    // Already on the two-factor settings screen, so no second copy is launched;
                    // the flag still stays set.
                    if (isTwoFactorSettingsActivity(activity)) return
                    launchTwoFactorSetup(activity)
                    return
                }
                if (isTwoFactorSecurityKeySetupRequired) {
                    if (isTwoFactorSettingsActivity(activity)) return
                    launchTwoFactorSecurityKeySetup(activity)
                    return
                }
                // Repeating the null check lets password be passed as a non-null String.
                if (params.password != null && !params.biometricLogin && !params.summaryElements.settings.ssoUser && isIterationsUpdateRequired) {
                    updateForkMinIterationsEnforcement(activity, params.password)
                    return
                }
            }
        }

        // Reached when logged out, or when nothing blocking was required (a timer update alone
        // counts as non-blocking).
        loginStatus.setHandlePostLoginRestrictionsAndEnforcements(false)
    }

    /**
     * Each check sets its own flag, so several can be true together, except the two two-factor
     * flags, which exclude each other.
     */
    fun checkRequiredEnforcements(params: EnforcementProcessorParams): RequiredEnforcementsResult {
        var builder: RequiredEnforcementsResult.Companion.Builder = RequiredEnforcementsResult.Companion.Builder()

        if (!doesAccountSupportEnforcements(params)) return builder.build()
        if (!loginStatus.isLoggedIn) return builder.build()

        if (isLogoutTimerUpdateRequired) {
            builder = builder.logoutTimerUpdateRequired()
        }

        if (isMobileAccessRestricted()) {
            builder = builder.mobileAccessRestricted()
        }

        // Offline restriction only blocks when the device is actually offline; online devices pass
        // even with the policy on.
        if (isOfflineAccessRestricted() && !isDeviceOnline()) {
            builder = builder.offlineAccessRestricted()
        }

        if (twoFactorNeedsToBeEnabled(params.twoFactorChannelInfo)) {
            // Picks the security-key flow when WebAuthn is the only permitted channel, otherwise
            // the general setup flow.
            if (isWebauthnTheOnlyAllowed2fa()) {
                builder = builder.twoFactorSecurityKeySetupRequired()
            } else {
                builder = builder.twoFactorSetupRequired()
            }
        }

        // Iterations are only checked for password logins that are neither biometric nor SSO,
        // since the update needs the typed password.
        if (params.password != null && !params.biometricLogin && !params.summaryElements.settings.ssoUser &&
            isIterationsUpdateRequired(activity)
        ) {
            builder = builder.iterationsUpdateRequired()
        }

        return builder.build()
    }

    /**
     * Any one of the three conditions is enough.
     */
    private fun doesAccountSupportEnforcements(params: EnforcementProcessorParams): Boolean {
        return params.summaryElements.license.isEnterpriseAccount ||
            params.summaryElements.group.isGroupAccount ||
            isInManagedProfile()
    }

    private fun isInManagedProfile(): Boolean {
        return AppRestrictionsLoader.isInManagedProfile(activity.applicationContext)
    }

    private fun isMobileAccessRestricted(): Boolean {
        return enforcementHelper.getBoolean(Enforcement.restrictMobileAccess)
    }

    private fun isOfflineAccessRestricted(): Boolean {
        return enforcementHelper.getBoolean(Enforcement.restrictOfflineAccess)
    }

    private fun isDeviceOnline(): Boolean {
        return networkStatus.isOnline
    }

    private fun twoFactorNeedsToBeEnabled(twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>): Boolean {
        // Any channel at all counts as enabled; the type of the channel is not checked.
        val userHasEnabledTwoFactor = twoFactorChannelInfo.isNotEmpty()
        // Either enforcement key turns the requirement on.
        val isEnforcementSet = enforcementHelper.getBoolean(Enforcement.requireTwoFactor) ||
            enforcementHelper.getBoolean(Enforcement.twoFactorRequiredSetting)

        return isEnforcementSet && !userHasEnabledTwoFactor
    }

    private fun isWebauthnTheOnlyAllowed2fa(): Boolean {
        val allowedTwoFactorChannels = enforcedTwoFactorChannels.allowedTwoFactorChannels
        // True only for exactly one allowed channel that is WebAuthn; a set of WebAuthn plus
        // another type gives false.
        return allowedTwoFactorChannels.size == 1 &&
            allowedTwoFactorChannels.contains(Authentication.TwoFactorChannelType.TWO_FA_CT_WEBAUTHN)
    }

    /**
     * isInstance also matches subclasses of the settings activity.
     */
    private fun isTwoFactorSettingsActivity(activity: FragmentActivity): Boolean {
        return TwoFactorSettingsActivityReference.ACTIVITY_CLASS.isInstance(activity)
    }

    private val AccountSummary.License.isEnterpriseAccount: Boolean
        get() = AccountType.isEnterpriseAccount(this)

    private val AccountSummary.Group.isGroupAccount: Boolean
        get() = AccountType.isGroupAccount(this)

    /**
     * A new helper is made per call; updateForkMinIterationsEnforcement builds its own from the
     * same factory.
     */
    private fun isIterationsUpdateRequired(context: Context): Boolean {
        val loginHelper = IterationsEnforcementLoginHelperFactory.newInstance(context)
        return loginHelper.isIterationUpdatedRequired
    }

    private fun updateForkMinIterationsEnforcement(context: Context, password: String) {
        val loginHelper = IterationsEnforcementLoginHelperFactory.newInstance(context)
        loginHelper.updateForkMinIterationsEnforcement(password)
    }

    private fun showNoOfflineAccess(activity: AppCompatActivity) {
        EnforcementDialogUtil.showNoAccessAlert(activity, activity.getString(R.string.offline_access_restricted))
    }

    private fun showNoMobileAccess(activity: AppCompatActivity) {
        EnforcementDialogUtil.showNoAccessAlert(activity, activity.getString(R.string.restricted_client_type))
    }

    /**
     * Only ever lowers the timeout. With a 5-minute policy (300 s), a stored 600 becomes 300, a
     * stored 120 stays, and a policy of 0 means no limit and leaves it alone.
     */
    private fun updateLogoutTimerMax() {
        val timerSettings = getLogoutTimerSettings()
        val (logoutEnforcementMins, currentTimeoutSecs, logoutEnforcementSecs) = timerSettings
        // Same test as isLogoutTimerUpdateRequired, so both agree on whether a write happens.
        if (logoutEnforcementMins > 0 && currentTimeoutSecs > logoutEnforcementSecs) {
            databaseFacade.setNumericSetting("timeout_secs", logoutEnforcementSecs)
        }
    }

    /**
     * Reads policy and database again on every access, so it reflects the current stored value.
     */
    private val isLogoutTimerUpdateRequired: Boolean
        get() {
            val timerSettings = getLogoutTimerSettings()
            return with(timerSettings) {
                logoutEnforcementMins > 0 && currentTimeoutSecs > logoutEnforcementSecs
            }
        }

    private fun getLogoutTimerSettings(): LogoutTimerSettings {
        val logoutEnforcementMins = enforcementHelper.getLong(Enforcement.logoutTimerMax)
        // A missing setting reads as 0, which never exceeds the policy and so never triggers an
        // update.
        val currentTimeoutSecs = databaseFacade.getIntSetting("timeout_secs", 0)
        return LogoutTimerSettings(
            logoutEnforcementMins,
            currentTimeoutSecs,
            TimeUnit.MINUTES.toSeconds(logoutEnforcementMins).toInt()
        )
    }

    private fun launchTwoFactorSetup(activity: AppCompatActivity) {
        val intent: Intent = TwoFactorSettingsActivityReference.createIntent(activity).apply {
            // SINGLE_TOP and REORDER_TO_FRONT bring an existing settings screen forward instead of
            // stacking another instance.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        activityLauncher.startActivityForResult(intent, ActivityRequestCode.TWO_FACTOR_SETUP_REQUIRED_ACTIVITY_REQUEST.requestCode)
    }

    private fun launchTwoFactorSecurityKeySetup(activity: AppCompatActivity) {
        val intent: Intent = TwoFactorSettingsActivityReference.createIntent(activity).apply {
            // Same intent as the general setup, with an extra marking it to open the security-key
            // screen.
            TwoFactorSettingsActivityReference.setShouldLaunchSecurityKeyScreen(this)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        activityLauncher.startActivityForResult(intent, ActivityRequestCode.TWO_FACTOR_SETUP_REQUIRED_ACTIVITY_REQUEST.requestCode)
    }

    /**
     * Hides whether an activity or a fragment starts the screen, so the result reaches whichever
     * one asked.
     */
    interface ActivityLauncher {
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

    // Required enforcements are kept as bit flags set through the builder.
    class RequiredEnforcementsResult private constructor(builder: Companion.Builder) {
        /**
         * Copied from the builder at construction; since it is an Int, later builder changes do
         * not affect a built result.
         */
        private val flags = builder.flags

        companion object {
            /**
             * Each constant takes one distinct bit, so flags can be combined with or and tested
             * independently.
             */
            private const val MOBILE_ACCESS_RESTRICTED = 1 shl 0
            private const val LOGOUT_TIMER_UPDATE_REQUIRED = 1 shl 1
            private const val ACCESS_DENIED_DEVICE_OFFLINE = 1 shl 2
            private const val TWO_FACTOR_SETUP_REQUIRED = 1 shl 3
            private const val ITERATIONS_UPDATE_REQUIRED = 1 shl 4
            private const val TWO_FACTOR_SECURITY_KEY_SETUP_REQUIRED = 1 shl 5

            class Builder {
                /**
                 * Starts at 0, meaning no enforcement required; each method below ORs in one bit
                 * and returns this builder for chaining.
                 */
                var flags: Int = 0

                fun mobileAccessRestricted() = apply {
                    flags = flags or MOBILE_ACCESS_RESTRICTED
                }

                fun logoutTimerUpdateRequired() = apply {
                    flags = flags or LOGOUT_TIMER_UPDATE_REQUIRED
                }

                fun offlineAccessRestricted() = apply {
                    flags = flags or ACCESS_DENIED_DEVICE_OFFLINE
                }

                fun twoFactorSetupRequired() = apply {
                    flags = flags or TWO_FACTOR_SETUP_REQUIRED
                }

                fun twoFactorSecurityKeySetupRequired() = apply {
                    flags = flags or TWO_FACTOR_SECURITY_KEY_SETUP_REQUIRED
                }

                fun iterationsUpdateRequired() = apply {
                    flags = flags or ITERATIONS_UPDATE_REQUIRED
                }

                /**
                 * Snapshots the current flags into an immutable result.
                 */
                fun build() = RequiredEnforcementsResult(this)
            }
        }

        /**
         * Infix and binds tighter than ==, so this reads (flags and BIT) == BIT, true only when
         * that bit is set.
         */
        val isMobileAccessRestricted get() = flags and MOBILE_ACCESS_RESTRICTED == MOBILE_ACCESS_RESTRICTED
        val isLogoutTimerUpdateRequired get() = flags and LOGOUT_TIMER_UPDATE_REQUIRED == LOGOUT_TIMER_UPDATE_REQUIRED
        val isAccessDeniedDeviceOffline get() = flags and ACCESS_DENIED_DEVICE_OFFLINE == ACCESS_DENIED_DEVICE_OFFLINE
        val isTwoFactorSetupRequired get() = flags and TWO_FACTOR_SETUP_REQUIRED == TWO_FACTOR_SETUP_REQUIRED
        val isTwoFactorSecurityKeySetupRequired get() = flags and TWO_FACTOR_SECURITY_KEY_SETUP_REQUIRED == TWO_FACTOR_SECURITY_KEY_SETUP_REQUIRED
        val isIterationsUpdateRequired get() = flags and ITERATIONS_UPDATE_REQUIRED == ITERATIONS_UPDATE_REQUIRED
        /**
         * True when any flag is set, including a timer update alone.
         */
        val areAnyEnforcementsRequired get() = flags != 0
        /**
         * The two-factor cases finish in another activity, so their outcome arrives later through
         * an activity result.
         */
        val containsAsyncEnforcement get() = isTwoFactorSetupRequired || isTwoFactorSecurityKeySetupRequired // Add any other async operations here

        override fun toString(): String {
            return "isMobileAccessRestricted=" + isMobileAccessRestricted +
                ", isLogoutTimerUpdateRequired=" + isLogoutTimerUpdateRequired +
                ", isAccessDeniedDeviceOffline=" + isAccessDeniedDeviceOffline +
                ", isTwoFactorSetupRequired=" + isTwoFactorSetupRequired +
                ", isIterationsUpdateRequired=" + isIterationsUpdateRequired
        }
    }

    /**
     * Describes an enforcement-support check that needs only the account summary elements.
     */
    interface EnforcementsSupportedHelper {
        data class EnforcementsSupportedParams(
            val summaryElements: AccountSummary.AccountSummaryElements
        )

        fun doesAccountSupportEnforcements(params: EnforcementsSupportedParams): Boolean
    }

    data class EnforcementProcessorParams(
        val summaryElements: AccountSummary.AccountSummaryElements,
        val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
        val password: String?,
        val biometricLogin: Boolean
    ) {
        /**
         * The password and summary are masked so logging these params does not print them.
         */
        override fun toString(): String {
            return "EnforcementProcessorParams(" +
                "password=<omitted>, " +
                "summaryElements=<omitted>," +
                "twoFactorChannelInfo=" + twoFactorChannelInfo +
                ")"
        }
    }

    /**
     * Holds the policy in minutes and seconds alongside the stored timeout, which is in seconds.
     */
    private data class LogoutTimerSettings(
        val logoutEnforcementMins: Long,
        val currentTimeoutSecs: Int,
        val logoutEnforcementSecs: Int
    )

    /**
     * Results come back to the activity's onActivityResult.
     */
    class AppCompatActivityLauncher(private val appCompatActivity: AppCompatActivity) : ActivityLauncher {
        override fun startActivityForResult(intent: Intent, requestCode: Int) {
            appCompatActivity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Results come back to the fragment's onActivityResult rather than its host activity's.
     */
    class FragmentActivityLauncher(private val fragment: Fragment) : ActivityLauncher {
        override fun startActivityForResult(intent: Intent, requestCode: Int) {
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
