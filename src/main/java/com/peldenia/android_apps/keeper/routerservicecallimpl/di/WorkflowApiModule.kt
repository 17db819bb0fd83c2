/*
 * Hilt module in the singleton component that answers requests for ApproveOrDenyWorkflowAccessApi
 * with the injected DefaultApproveOrDenyWorkflowAccessApi.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl.di

import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi
import com.peldenia.android_apps.keeper.routerservicecallimpl.workflow.DefaultApproveOrDenyWorkflowAccessApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object WorkflowApiModule {

    /**
     * This binding is unscoped, so sharing of one instance depends on
     * DefaultApproveOrDenyWorkflowAccessApi's own scope.
     */
    @Provides
    fun providesApproveOrDenyWorkflowAccessApi(
        workflowAccessApi: DefaultApproveOrDenyWorkflowAccessApi
    ): ApproveOrDenyWorkflowAccessApi = workflowAccessApi
}
