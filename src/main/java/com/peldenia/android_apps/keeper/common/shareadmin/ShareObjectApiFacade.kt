/*
 * Wraps the record-details and share-objects service calls behind plain arguments: each method
 * packs its arguments into that API's params type, calls the API and returns its result unchanged.
 * The companion create builds every API from the application context through its provider,
 * together with the default coroutine context provider.
 */
package com.peldenia.android_apps.keeper.common.shareadmin

import android.content.Context
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.GetAmIShareAdminProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.GetRecordDetailsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.GetShareObjectsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi
import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi
import java.util.Objects

class ShareObjectApiFacade(
    private val contextProvider: CoroutineContextProvider,
    private val recordDetailsApi: GetRecordDetailsApi,
    private val amIShareAdminApi: GetAmIShareAdminApi,
    private val shareObjectsApi: GetShareObjectsApi
){
    fun fetchRecordDetails(recordUidList: List<String>): GetRecordDetailsApi.GetRecordDetailsApiResult {
        // Each request is stamped with the wall-clock millis at the moment of the call, so two
        // calls with the same UID list still build different params.
        val params = GetRecordDetailsApi.GetRecordDetailsApiParams(System.currentTimeMillis(), recordUidList)
        val result = recordDetailsApi.getRecordDetails(params)
        return result
    }

    fun fetchShareObjects(startsWith: String, contains: String, shareObjectUid: String, filtered: Boolean):
            GetShareObjectsApi.ShareObjectsApiResult {
        // The params type takes filtered before shareObjectUid, which is the reverse of this
        // method's parameter order.
        val shareObjectsParams = GetShareObjectsApi.ShareObjectsApiParams(startsWith, contains, filtered, shareObjectUid)
        val shareObjectResult = shareObjectsApi.fetchShareObjects(shareObjectsParams)
        return shareObjectResult
    }

    companion object {
        fun create(context: Context): ShareObjectApiFacade {
            // The providers are given the application context, not the context passed in.
            val appContext = context.applicationContext
            val facade = ShareObjectApiFacade(
                getDefaultCoroutineContextProvider(),
                Objects.requireNonNull(appContext).let { GetRecordDetailsApiProvider(it).getGetRecordDetailsApi2() },
                appContext.let { GetAmIShareAdminProvider(it).getGetAmIShareAdminApi2() },
                appContext.let { GetShareObjectsApiProvider(it).getGetShareObjectsApi2() }
            )
            return facade
        }
    }
}
