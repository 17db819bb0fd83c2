/*
 * Decides whether the vault's get-started progress card is shown and builds its contents. Cheap
 * checks on folder, network, plan, dismissal and login run first. Task data is fetched only when
 * all of those pass. The card then gets a completion fraction and a localized status string.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskApiOptions
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper
import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.VaultGetStartedCardState

class VaultScreenStateHelper(
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan,
    private val getStartedTaskDataHelper: GetStartedTaskDataHelper,
    private val getStartedUserSettingsHelper: GetStartedUserSettingsHelper,
    private val networkStatus: NetworkStatus,
    private val loginStatus: LoginStatus
) {
    /**
     * Returns null whenever any guard fails or the feature cannot launch; otherwise returns the
     * progress fraction and its text.
     */
    fun buildGetStartedCardState(inRootFolder: Boolean, autofillServiceStatus: AutofillServiceStatus): VaultGetStartedCardState? {
        if (!inRootFolder) return null
        if (!networkStatus.isNetworkAvailable()) return null
        if (accountPlan.isEnterpriseAccount()) return null
        if (accountPlan.isExpired()) return null
        // Comparing with true treats a null dismissal setting as not dismissed.
        if (getStartedUserSettingsHelper.isGetStartedCardDismissed() == true) return null
        if (!loginStatus.isLoggedIn()) return null
        // Requests task data with the data-breach and Eeid scan tasks both marked as not allowed.
        val data = getStartedTaskDataHelper.getTaskData(
            autofillServiceStatus,
            GetStartedTaskApiOptions (
                isDataBreachScanTaskAllowed = false,
                isEeidScanTaskAllowed = false
            )
        )
        if (!data.canLaunchGetStartedFeature) return null
        // Fills the XXX and YYY placeholders with the completed and total counts, for example 2
        // and 5.
        val completionStatusText = resourceProvider.getString(R.string.get_started_completed)
            .replace("XXX", data.completedTasks.toString())
            .replace("YYY", data.totalTasks.toString())
        // Progress is completed divided by total as a float, so 2 of 5 gives 0.4.
        return VaultGetStartedCardState(
            data.completedTasks.toFloat() / data.totalTasks,
            completionStatusText
        )
    }
}
