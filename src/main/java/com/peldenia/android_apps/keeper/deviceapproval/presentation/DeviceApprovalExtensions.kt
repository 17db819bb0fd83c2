/*
 * Gives activities and fragments lazy ViewModel delegates that all build
 * DeviceApprovalViewModelFactory from the application. The three differ only in the ViewModelStore
 * they use: the activity's own, the host activity's, or the fragment's own.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

public inline fun <reified VM : ViewModel> ComponentActivity.deviceApprovalViewModels(): ViewModelLazy<VM>
    = ViewModelLazy(VM::class, { this.viewModelStore }, { DeviceApprovalViewModelFactory(this.application) })

/**
 * Because this uses the host activity's store, the fragment gets the same instance as the activity
 * and sibling fragments, and requireActivity throws if the delegate is read before the fragment is
 * attached.
 */
public inline fun <reified VM : ViewModel> Fragment.deviceApprovalActivityViewModels(): Lazy<VM>
    = createViewModelLazy(VM::class, { requireActivity().viewModelStore }, factoryProducer = { DeviceApprovalViewModelFactory(requireActivity().application) })

public inline fun <reified VM : ViewModel> Fragment.deviceApprovalViewModels(): Lazy<VM>
    = createViewModelLazy(VM::class, { this.viewModelStore }, factoryProducer = { DeviceApprovalViewModelFactory(requireActivity().application) })
