/*
 * Plain immutable holder of file storage plan, usage and renewal values; nothing here computes or
 * checks them.
 */
package com.peldenia.android_apps.keeper.account

/**
 * Not a data class, so equality is by identity and there is no copy().
 */
class FileStorageSectionState(
    val planType: Int,
    val isFilePlanTypeNone: Boolean,
    val filesRemaining: Int,
    val isShowFileUpgradeWithFilePlanTypeNone: Boolean,
    val fileUsagePercent: Int,
    val isShowFileUpgradeToExistingFilePlan: Boolean,
    val isShowFileRenewToExistingFilePlan: Boolean,
    val filePlanDescription: String,
    val storageRenewalDate: String
)
