/*
 * Builds the get-started checklist. It works out each setup task's status from the autofill state,
 * stored user settings, the local record count, and cached or server-fetched account data, then
 * tallies the tasks into a GetStartedTaskData. getTaskData calls the per-task getters in turn. The
 * two-factor and account-recovery getters both read the DataCache first and call the caching APIs
 * only when the cache is empty or doesn't show completion. Ignore flags come from
 * GetStartedUserSettingsHelper, which is also told once every task is finished.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTask
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskApiOptions
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskData
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper
import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

class GetStartedTaskDataHelperImpl(
  private val recordDaoFacade: RecordDaoFacade,
  private val dataCache: DataCache,
  private val userSettingsHelper: UserSettingsHelper,
  private val getStartedUserSettingsHelper: GetStartedUserSettingsHelper,
  private val cachingTwoFactorListApi: TwoFactorListApi,
  private val cachingAccountSummaryApi: AccountSummaryApi,
  private val granularEnforcementsFacade: GranularEnforcementsFacade
) : GetStartedTaskDataHelper {

  override fun getTaskData(autofillServiceStatus: AutofillServiceStatus?, apiOptions: GetStartedTaskApiOptions) : GetStartedTaskData {
    val fillSetupTask = getFillSetupTask(autofillServiceStatus)
    val accountRecoverySetupTask = getAccountRecoverySetupTask(apiOptions.checkServerForAccountRecoveryCompletion)
    val twoFactorSetupTask = getTwoFactorSetupTask(apiOptions.checkServerForTwoFactorCompletion)
    val importPasswordsTask = getImportPasswordsTask()

    // the import task is left out when it is not available
    val tasksList = listOfNotNull(
        GetStartedTask.AccountCreationTask,
        fillSetupTask,
        accountRecoverySetupTask,
        twoFactorSetupTask,
        importPasswordsTask
    )

    val tasksCompleted = tasksList.count { it.status == GetStartedTask.Status.Completed || it.status == GetStartedTask.Status.Ignored }

    val getStartedCompleted = tasksCompleted == tasksList.size
    if(getStartedCompleted){
      // This runs on every call where all tasks are done, not only the first such call.
      getStartedUserSettingsHelper.markGetStartedCompleted()
    }

    // A single Unknown status, from missing two-factor or account data, disables launching, just
    // as having every task done does.
    val hasUnknownData = tasksList.isNotEmpty() && tasksList.any { it.status == GetStartedTask.Status.Unknown }
    val enableLaunch = !getStartedCompleted && !hasUnknownData
    return GetStartedTaskData(
        tasksList,
        tasksList.size,
        tasksCompleted,
        enableLaunch
    )
  }

  fun getFillSetupTask(autofillServiceStatus: AutofillServiceStatus?): GetStartedTask.FillSetupTask {
    val status = if(autofillServiceStatus?.keeperAutofillEnabled == true) {
      GetStartedTask.Status.Completed
    } else if(getStartedUserSettingsHelper.getFillSetupIgnored() == true) {
      GetStartedTask.Status.Ignored
    } else {
      GetStartedTask.Status.Todo
    }
    return GetStartedTask.FillSetupTask(status)
  }

  fun getImportPasswordsTask(): GetStartedTask.ImportPasswordsTask? {
    // When import is restricted, returning null drops the task from the list entirely, so it
    // counts toward neither the total nor the completed tally.
    if(granularEnforcementsFacade.importHelper.isImportRestricted()){
      return null
    }

    val syncAllowed = userSettingsHelper.getSyncAllowed() ?: true
    val passwordImported = (recordDaoFacade.countAllRecords() >= 10)
    val status = if (syncAllowed || passwordImported) {
      GetStartedTask.Status.Completed
    } else if(getStartedUserSettingsHelper.getImportPasswordsIgnored() == true) {
      GetStartedTask.Status.Ignored
    } else {
      GetStartedTask.Status.Todo
    }
    return GetStartedTask.ImportPasswordsTask(status)
  }

  /**
   * Without the server check, cached data is used when present, and the server only when the cache
   * is empty. With the check, the server is queried unless the cache already shows completion. A
   * failed server call falls back to the cached list.
   */
  fun getTwoFactorSetupTask(checkServerForCompletion: Boolean): GetStartedTask.TwoFactorSetupTask {
    // don't hit the server if we don't have to
    val status = if (!checkServerForCompletion) {
      val cachedTwoFactorList = getCachedTwoFactorList()
      if (cachedTwoFactorList != null) {
        getTwoFactorStatus(cachedTwoFactorList)
      } else {
        // fall back to using the server data if we don't have cached data
        getTwoFactorStatus(loadTwoFactorList())
      }
    } else {
      // first check the cached data - if it doesn't show completion we need to check the server API for updates
      val cachedTwoFactorList = getCachedTwoFactorList()
      val status = getTwoFactorStatus(cachedTwoFactorList)
      if (status is GetStartedTask.Status.Completed) {
        // if cache shows enabled no need to check further
        status
      } else {
        // otherwise query the server and use that data to determine status
        val twoFactorList = loadTwoFactorList()
        // If the server call fails, the cached list is reused, so Unknown results only when both
        // sources are missing and the task isn't ignored.
        getTwoFactorStatus(twoFactorList ?: cachedTwoFactorList)
      }
    }

    return GetStartedTask.TwoFactorSetupTask(status)
  }

  /**
   * Follows the same cache-then-server order as getTwoFactorSetupTask. There is no ignore flag
   * here, so missing data from both sources gives Unknown.
   */
  fun getAccountRecoverySetupTask(checkServerForCompletion: Boolean): GetStartedTask.AccountRecoverySetupTask {
    // don't hit the server if we don't have to
    val status = if (!checkServerForCompletion) {
      val cachedAccountSummary = getCachedAccountSummary()
      if (cachedAccountSummary != null) {
        getAccountRecoveryStatus(cachedAccountSummary)
      } else {
        // fall back to using the server data if we don't have cached data
        getAccountRecoveryStatus(loadAccountSummary())
      }
    } else {
      // first check the cached data - if it doesn't show completion we need to check the server API for updates
      val cachedAccountSummary = getCachedAccountSummary()
      val status = getAccountRecoveryStatus(cachedAccountSummary)
      if (status is GetStartedTask.Status.Completed) {
        // if cache shows enabled no need to check further
        status
      } else {
        // otherwise query the server and use that data to determine status
        val accountSummary = loadAccountSummary()
        // A failed server call falls back to the cached summary rather than discarding it.
        getAccountRecoveryStatus(accountSummary ?: cachedAccountSummary)
      }
    }

    return GetStartedTask.AccountRecoverySetupTask(status)
  }

  fun getAccountRecoveryStatus(accountSummary: AccountSummary.AccountSummaryElements?): GetStartedTask.AccountRecoverySetupTaskStatus {
    return accountSummary?.accountRecovery?.let {
      if (it) GetStartedTask.Status.Completed else GetStartedTask.Status.Todo
    } ?: GetStartedTask.Status.Unknown
  }

  fun loadAccountSummary(): AccountSummary.AccountSummaryElements? {
    val result = cachingAccountSummaryApi.requestAccountSummary()
    // Failure is turned into null so that callers can fall back to the cached data or report
    // Unknown.
    return when (result) {
      is AccountSummaryApi.AccountSummaryResult.Failure -> null
      is AccountSummaryApi.AccountSummaryResult.Success -> {
        result.accountSummaryElements
      }
    }
  }

  fun loadTwoFactorList(): List<Authentication.TwoFactorChannelInfo>? {
    val result = cachingTwoFactorListApi.getTwoFactorList()
    return when (result) {
      is TwoFactorListApi.TwoFactorListApiResult.Failure -> null
      is TwoFactorListApi.TwoFactorListApiResult.Success -> result.twoFactorChannelData
    }
  }

  fun getCachedAccountSummary(): AccountSummary.AccountSummaryElements? {
    // The stored item is cast to the summary type, so an item of another type under this key would
    // throw ClassCastException.
    val accountSummaryCacheData = dataCache[DataCache.Key.AccountSummary]
    return if (accountSummaryCacheData.isPresent) {
      accountSummaryCacheData.item as AccountSummary.AccountSummaryElements
    } else {
      null
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun getCachedTwoFactorList(): List<Authentication.TwoFactorChannelInfo>? {
    val twoFactorCacheData = dataCache[DataCache.Key.TwoFactorList]
    return if (twoFactorCacheData.isPresent) {
      // Because of type erasure this cast checks only that the item is a List, not its element
      // type.
      twoFactorCacheData.item as List<Authentication.TwoFactorChannelInfo>
    } else {
      null
    }
  }

  fun getTwoFactorStatus(twoFactorList: List<Authentication.TwoFactorChannelInfo>?): GetStartedTask.Status {
    val hasTwoFactor = twoFactorList?.isNotEmpty()

    val status =
      if (hasTwoFactor == true) GetStartedTask.Status.Completed
      else if (getStartedUserSettingsHelper.getTwoFactorSetupIgnored() == true) GetStartedTask.Status.Ignored
      else if (hasTwoFactor == null) GetStartedTask.Status.Unknown
      else GetStartedTask.Status.Todo
    return status
  }

  companion object
}
