/*
 * Turns a DefaultApproveOrDenyWorkflowAccessApi into the ApproveOrDenyWorkflowAccessApi interface
 * through the single shared WorkflowApiModule INSTANCE, so code that needs the interface is given
 * this implementation.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl.di;

import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi;
import com.peldenia.android_apps.keeper.routerservicecallimpl.workflow.DefaultApproveOrDenyWorkflowAccessApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class WorkflowApiModule_ProvidesApproveOrDenyWorkflowAccessApiFactory implements Factory<ApproveOrDenyWorkflowAccessApi> {
  public static ApproveOrDenyWorkflowAccessApi proxyProvidesApproveOrDenyWorkflowAccessApi(
      DefaultApproveOrDenyWorkflowAccessApi api) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(WorkflowApiModule.INSTANCE.providesApproveOrDenyWorkflowAccessApi(api));
  }
}
