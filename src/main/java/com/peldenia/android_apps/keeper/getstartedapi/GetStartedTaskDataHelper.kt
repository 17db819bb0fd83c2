package com.peldenia.android_apps.keeper.getstartedapi

import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus

/**
 * autofillServiceStatus may be null, but a non-null GetStartedTaskData is always returned.
 */
interface GetStartedTaskDataHelper {

    /**
     * Builds the [GetStartedTaskData] describing the get started tasks.
     *
     * @param autofillServiceStatus the current [AutofillServiceStatus].
     * @param apiOptions [GetStartedTaskApiOptions] used to configure how the tasks are retrieved.
     */
    fun getTaskData(
        autofillServiceStatus: AutofillServiceStatus?,
        apiOptions: GetStartedTaskApiOptions,
    ): GetStartedTaskData
}
