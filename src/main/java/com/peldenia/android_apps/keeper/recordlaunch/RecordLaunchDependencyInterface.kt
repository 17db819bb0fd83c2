/*
 * Declares a single hook that opens a record's detail from an activity, optionally clearing the
 * back stack.
 */
package com.peldenia.android_apps.keeper.recordlaunch

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams

interface RecordLaunchDependencyInterface {
    fun openRecord(activity: BaseFragmentActivity?, params: DetailLogicParams?, clearBackStack: Boolean)
}
