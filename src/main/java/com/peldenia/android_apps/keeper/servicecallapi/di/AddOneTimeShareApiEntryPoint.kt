/*
 * Entry point that the matching provider queries to obtain AddOneTimeShareApi from the graph.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi

interface AddOneTimeShareApiEntryPoint {
    fun getAddOneTimeShareApi(): AddOneTimeShareApi
}
