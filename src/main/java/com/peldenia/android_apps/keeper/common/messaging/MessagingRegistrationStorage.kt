/*
 * Keeps the push messaging registration in SharedPreferences: the registration id, its type, the
 * app version it was stored under, an on-server expiration time and the set of region keys it is
 * registered for. A region key comes from the current host provider's top-level domain. The stored
 * expiration is reported only while the current region is in that set. Writes go through apply, so
 * they are saved asynchronously.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context
import android.content.SharedPreferences

import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade

import java.util.LinkedHashSet
import java.util.Locale

class MessagingRegistrationStorage (private val sharedPreferences: SharedPreferences, private val appVersionProvider: AppVersionProvider, private val hostProviderFacade: HostProviderFacade) {

    /**
     * Returns -1, the same value as EXPIRED, when no region set is stored or the current region is
     * absent from it; otherwise it returns the stored time, or -1 if none is stored.
     */
    val onServerExpirationTime: Long
        get() {
            val preferences = getPreferences()

            if (!isCurrentRegionRegistered(preferences))
                return -1L

            return preferences.getLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, -1L)
        }

    /**
     * Stores the id with an expiration of now, so it counts as already expired on the server.
     */
    fun setRegistrationIdOffline(regId: String?) {
        if (regId == null) {
            return
        }

        setRegistrationId(regId, System.currentTimeMillis())
    }

    fun setRegistrationId(regId: String?) {
        if (regId == null) {
            return
        }

        // REGISTRATION_EXPIRY_TIME_MS is 604,800,000 ms, which is seven days, so a call at time T
        // expires at T plus seven days.
        setRegistrationId(regId, System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS)
    }

    private fun setRegistrationId(regId: String?, expirationTime: Long) {
        if (regId == null) {
            return
        }

        val appVersion = appVersionProvider.getAppVersion()

        val preferences = getPreferences()
        val oldId = preferences.getString(PROPERTY_REG_ID, null)
        // A changed id invalidates every earlier region registration, and the set is reset to just
        // the current region. The same id adds the current region instead: a stored set {A} with
        // current region B becomes {A, B}.
        val newRegistration = oldId != regId

        val editor = preferences.edit()
        editor.putString(PROPERTY_REG_ID, regId)
        editor.putInt(PROPERTY_APP_VERSION, appVersion)
        editor.putLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime)
        if (newRegistration) {
            clearRegisteredRegions(editor)
            editor.putStringSet(PROPERTY_MESSAGING_REGISTRATION_REGIONS, LinkedHashSet<String>(listOf(getRegionKey())))
        } else {
            addRegionToRegisteredSet(editor, preferences, getRegionKey())
        }

        editor.apply()
    }

    private fun clearRegisteredRegions(editor: SharedPreferences.Editor) {
        editor.putStringSet(PROPERTY_MESSAGING_REGISTRATION_REGIONS, LinkedHashSet<String>())
    }

    private fun addRegionToRegisteredSet(editor: SharedPreferences.Editor, preferences: SharedPreferences, region: String) {
        // The set returned by getStringSet is copied before adding, because the instance
        // SharedPreferences hands back must not be modified.
        var regions : MutableSet<String>? = preferences.getStringSet(PROPERTY_MESSAGING_REGISTRATION_REGIONS, null)?.let { LinkedHashSet<String>(it) }
        if (regions == null)
            regions = LinkedHashSet()

        regions.add(region)

        editor.putStringSet(PROPERTY_MESSAGING_REGISTRATION_REGIONS, regions)
    }

    fun getAppVersion(defaultValue : Int) : Int {
        return getPreferences().getInt(PROPERTY_APP_VERSION, defaultValue)
    }

    fun setRegistrationIdType(regIdType: String?) {
        if (regIdType == null) {
            return
        }
        val preferences = getPreferences()
        val editor = preferences.edit()
        editor.putString(PROPERTY_REG_ID_TYPE, regIdType)
        editor.apply()
    }


    fun getRegistrationId(): String? {
        return getPreferences().getString(PROPERTY_REG_ID, null)
    }

    private fun isCurrentRegionRegistered(preferences: SharedPreferences) : Boolean {
        val regions = preferences.getStringSet(PROPERTY_MESSAGING_REGISTRATION_REGIONS, null) ?: return false

        return regions.contains(getRegionKey())
    }

    private fun getRegionKey() : String {
        // Capitalizes with a fixed English locale so the key does not change with the device
        // language; a value "abc" becomes "Abc".
        return hostProviderFacade.hostProvider.tld.value().capitalize(Locale.ENGLISH)
    }

    private fun getPreferences() : SharedPreferences {
        return sharedPreferences
    }

    interface AppVersionProvider {
        fun getAppVersion(): Int
    }


    companion object {
        private const val MESSAGING_PREFERENCES_FILE = "MessagingBase"
        const val PROPERTY_REG_ID = "registration_id"
        private const val REGISTRATION_EXPIRY_TIME_MS = 604800000L
        const val PROPERTY_MESSAGING_REGISTRATION_REGIONS = "messagingRegistrationRegions"
        const val EXPIRED = -1L
        const val PROPERTY_REG_ID_TYPE = "registration_id_type"

        const val PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs"

        const val PROPERTY_APP_VERSION = "appVersion"

        @JvmStatic
        fun create(context: Context) : MessagingRegistrationStorage {
            // The default version provider reads the version code through MessagingBase each time
            // it is asked.
            val defaultAppVersionProvider = object : AppVersionProvider {
                override fun getAppVersion() : Int {
                    return MessagingBase.getVersionCode(context)
                }
            }

            return MessagingRegistrationStorage(getPreferences(context), defaultAppVersionProvider, DefaultHostProviderFacade())
        }

        @JvmStatic
        private fun getPreferences(context: Context) : SharedPreferences {

            return context.getSharedPreferences(
                    MESSAGING_PREFERENCES_FILE, Context.MODE_PRIVATE)

        }

    }
}
