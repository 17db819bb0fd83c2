/*
 * Get-started task list plus its total and completed counts and a launch flag.
 */
package com.peldenia.android_apps.keeper.getstartedapi

data class GetStartedTaskData(
    val tasks: List<GetStartedTask>,
    val totalTasks: Int,
    val completedTasks: Int,
    val canLaunchGetStartedFeature: Boolean
)
