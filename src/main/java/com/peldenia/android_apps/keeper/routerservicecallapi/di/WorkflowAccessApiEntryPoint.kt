/*
 * Exposes the ApproveOrDenyWorkflowAccessApi binding from Hilt's singleton component. Code that
 * Hilt does not inject can fetch it through EntryPointAccessors, as WorkflowAccessApiProvider
 * does.
 */
package com.peldenia.android_apps.keeper.routerservicecallapi.di

import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkflowAccessApiEntryPoint {
    fun approveOrDenyWorkflowAccessApi(): ApproveOrDenyWorkflowAccessApi
}
