/*
 * Fetches FillRequestPresenter from the application's Hilt singleton graph through
 * FillRequestPresenterEntryPoint on each call, storing only the application context taken from the
 * one it is given.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_impl.fill.FillRequestPresenter
import dagger.hilt.android.EntryPointAccessors

internal class FillRequestPresenterProvider(context: Context) {

    private val context: Context = context.applicationContext

    fun getFillRequestPresenter(): FillRequestPresenter {
        return EntryPointAccessors.fromApplication(
            context,
            FillRequestPresenterEntryPoint::class.java
        ).fillRequestPresenter()
    }

}
