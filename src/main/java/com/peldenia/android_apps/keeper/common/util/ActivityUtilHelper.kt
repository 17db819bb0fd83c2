/*
 * Wraps the static ActivityUtil record-detail navigation in an instance method, passing the
 * activity, the parameters and the clear-back-stack flag straight through.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams

/**
 * Helper class to wrap static ActivityUtil calls.
 */
class ActivityUtilHelper {

    fun navigateToDetail(activity: BaseFragmentActivity, params: DetailLogicParams, clearBackStack: Boolean) {
        ActivityUtil.openRecordDetailWithFlag(activity, params, clearBackStack)
    }
}
