/*
 * Reports whether the account has been converted to subfolders by sending a check-flags command to
 * the server. The result is one of three outcomes: DeviceOffline when there is no network,
 * Converted when the response's value is true, and NotConverted otherwise. The check runs lazily
 * inside an Observable, so no network call is made until something subscribes.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

import io.reactivex.Observable

import org.json.JSONObject

class ConversionStatusCheckerImpl(private val networkStatus: NetworkStatus, private val api: API,
                                  private val apiCommandCreator: SubfolderConverter.ApiCommandCreator) : SubfolderConverter.ConversionStatusChecker {

    private val TAG = ConversionStatusCheckerImpl::class.java.simpleName

    private val valueProp = "value"


    override fun isAccountConvertedToSubfolders(): Observable<SubfolderConverter.ConversionStatusChecker.ConversionStatusResult> {
        // fromCallable defers the check until subscription and emits one result. An exception from
        // the API call reaches the subscriber as an error.
        return Observable.fromCallable {
            checkConversionStatus()
        }
    }

    private fun checkConversionStatus() : SubfolderConverter.ConversionStatusChecker.ConversionStatusResult {

        // Checking connectivity first skips the request entirely when the device is offline.
        if (networkStatus.isOnline().not()) {
            return SubfolderConverter.ConversionStatusChecker.ConversionStatusResult(SubfolderConverter.ConversionStatusChecker.ConversionStatusResult.Outcome.DeviceOffline)
        }

        val apiCommand = getApiCommand()
        val result = api.getResponseFor(apiCommand)
        // A missing value counts as false, and so as NotConverted.
        if(result.optBoolean(valueProp, false)) {
            return SubfolderConverter.ConversionStatusChecker.ConversionStatusResult(SubfolderConverter.ConversionStatusChecker.ConversionStatusResult.Outcome.Converted)
        }
        else {
            return SubfolderConverter.ConversionStatusChecker.ConversionStatusResult(SubfolderConverter.ConversionStatusChecker.ConversionStatusResult.Outcome.NotConverted)
        }
    }

    private fun getApiCommand() : JSONObject {
        return apiCommandCreator.createCheckFlagsCommand()
    }
}
