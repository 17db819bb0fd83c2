/*
 * Reads another installed app's "asset_statements" manifest meta-data, resolves it as a string
 * resource of that app, and parses the JSON array to find an include URL or a web site. Both
 * lookups call getAssetStatements, which fetches ApplicationInfo through an API-specific overload.
 * Package-manager NameNotFoundException propagates to callers. JSON errors and absent data become
 * null.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException

/**
 * Class for getting the asset_statements data from a package name.
 */
class AssetStatementsMetaDataHelper @Inject constructor(
    context: Context
) {
    /**
     * Only the application context is kept, so an injected Activity is not retained by this
     * object.
     */
    private val applicationContext: Context = context.applicationContext
    
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAssetStatementsIncludeUrl(packageName: String): String? {
        val assetStatementsString = getAssetStatements(packageName)
        // Missing or blank statements return null before any parsing.
        if (assetStatementsString.isNullOrBlank()) {
            return null
        }
        // Text that is not a JSON array throws JSONException, which is turned into null.
        return try {
            val jsonArray = JSONArray(assetStatementsString)
            if (jsonArray.length() == 0) {
                return null
            }
            // The first object with an "include" key wins. For [{"relation":[]},{"include":"X"}]
            // the result is X.
            jsonArray.toJSONObjectSequence()
                .find { it.has(KEY_INCLUDE) }
                ?.optString(KEY_INCLUDE)
        } catch (e: JSONException) {
            null
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAssetStatementsWebSite(packageName: String): String? {
        val assetStatementsString = getAssetStatements(packageName)
        if (assetStatementsString.isNullOrBlank()) {
            return null
        }
        return try {
            val jsonArray = JSONArray(assetStatementsString)
            if (jsonArray.length() == 0) {
                return null
            }
            jsonArray.toJSONObjectSequence()
                .find {
                    val jsonObject = it.optJSONObject(KEY_TARGET)
                    jsonObject != null && jsonObject.has(KEY_SITE) && jsonObject.optString(KEY_NAMESPACE) == NAMESPACE_WEB
                }
                ?.optJSONObject(KEY_TARGET)
                ?.optString(KEY_SITE)
        } catch (e: JSONException) {
            null
        }
    }

    //Obtain the assetStatements data from app's applicationInfo.
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAssetStatements(packageName: String): String? {
        val applicationInfo = getApplicationInfo(packageName)
        // No meta-data bundle means the app declares no statements.
        val bundle = applicationInfo.metaData ?: return null
        if (!bundle.containsKey(KEY_ASSET_STATEMENTS)) {
            return null
        }


        // The entry is read as a resource id. Bundle.getInt gives 0 for a non-int value, so
        // anything below 1 counts as absent.
        val resId = bundle.getInt(KEY_ASSET_STATEMENTS)
        if (resId < 1) {
            return null
        }

        // The id belongs to the target package, so it must be resolved against that app's
        // resources, not this app's.
        val res = applicationContext.packageManager.getResourcesForApplication(applicationInfo)
        // getString throws Resources.NotFoundException if the id is not a string resource.
        return res.getString(resId)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getApplicationInfo(packageName: String): ApplicationInfo =
        if (CoreUtils.hasAndroid13()) {
            getApplicationInfoApi33(packageName)
        } else {
            getApplicationInfoApi1(packageName)
        }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getApplicationInfoApi1(packageName: String): ApplicationInfo {
        return applicationContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getApplicationInfoApi33(packageName: String): ApplicationInfo {
        // Both paths pass GET_META_DATA, without which metaData would not be filled in. It is
        // widened to long for ApplicationInfoFlags.
        val flags = PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
        return applicationContext.packageManager.getApplicationInfo(packageName, flags)
    }

    companion object {
        /**
         * The manifest meta-data key followed by the JSON field names and namespace value matched
         * while parsing.
         */
        private const val KEY_ASSET_STATEMENTS = "asset_statements"
        private const val KEY_INCLUDE = "include"
        private const val KEY_TARGET = "target"
        private const val KEY_SITE = "site"
        private const val KEY_NAMESPACE = "namespace"
        private const val NAMESPACE_WEB = "web"
    }
}
