/*
 * Implements RecordLaunchDependencyInterface by forwarding openRecord straight to
 * ActivityUtil.launchRecordDetail, passing the possibly null activity and params and the
 * back-stack flag without any checks of its own.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface
import com.peldenia.android_apps.keeper.util.ActivityUtil

class RecordLaunchDependencyImpl : RecordLaunchDependencyInterface {
    override fun openRecord(activity: BaseFragmentActivity?, params: DetailLogicParams?, clearBackStack: Boolean) {
        ActivityUtil.launchRecordDetail(activity, params, clearBackStack)
    }
}
