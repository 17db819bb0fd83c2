/*
 * Builds the JSON body of a get_skus request. It holds the account email (sent under both email
 * and username), the Google store type in lowercase, one add-on name chosen from the launching
 * intent's extras, the campaign code and the current session token. Callers get back a Request
 * that pairs the command name with that JSON.
 */
package com.peldenia.android_apps.keeper.common.bi

import android.content.Intent
import android.os.Bundle
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppStoreType
import com.peldenia.android_apps.keeper.common.bi.Request
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val APP_VERSION = "app_version"
private const val EMAIL = "email"
private const val USERNAME = "username"
private const val APP_STORE_TYPE = "appstore_type"
private const val ADDONS = "addons"
private const val ADS_CODE = "ads_code"

object BiAPI {

    private val TAG = "BiAPI"

    private const val ADDON_10GB = "10gb"
    private const val ADDON_BREACHWATCH = "breachwatch"

    const val CURRENT_SKU = "currentSKU"
    const val SKU = "SKU"

    /**
     * Creates a request to return the list of SKUs offered to the user within the app.
     *
     * @param adsCode campaign code from Google play store
     * @return request
     */
    fun getSkusRequest(adsCode: String = "", intent: Intent): Request {
        val data = JSONObject()
        // If any put throws JSONException, the catch swallows it. The fields set before the
        // failing one stay, and the request is still built from the partial object.
        try {
            data.apply {
                put(APP_VERSION, "16.8.45")
                put(EMAIL, Database.getStringSetting("email_address"))
                put(USERNAME, Database.getStringSetting("email_address"))
                put(APP_STORE_TYPE, AppStoreType.GOOGLE.toString().lowercase())
                put(ADDONS, getAddons(intent.extras))
                put(ADS_CODE, adsCode)
                put("session_token", AppAuthenticationParams.INSTANCE.sessionToken)
            }
        } catch (ignored: JSONException) {
        }

        return Request("get_skus", data)
    }

    /**
     * Returns a one-element array that starts as breachwatch; only the in_app_payment_mode extra
     * can change it. A value equal to the family id 7 keeps breachwatch, while any other non-null
     * value, such as 2 or the string "7", gives 10gb. A null bundle, a missing key or a null value
     * keeps breachwatch.
     */
    private fun getAddons(addOns: Bundle?): JSONArray{
        var addnOn = ADDON_BREACHWATCH

        addOns?.let {
            for(inAppPaymentMode in addOns.keySet()){
                when(inAppPaymentMode){
                    "in_app_payment_mode" -> {
                        addOns.get(inAppPaymentMode)?.let {
                            addnOn = if (it == ProductType.PRODUCT_TYPE_FAMILY.id) ADDON_BREACHWATCH else ADDON_10GB
                        }
                    }
                }
            }
        }

        return JSONArray().apply {
            put(addnOn)
        }
    }
}
