/*
 * Reports whether re-authentication is required by returning checkEnforcementRestricted()
 * unchanged.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private fun RecordDetailViewModel.reAuthRequired(): Boolean {
    return checkEnforcementRestricted()
}
