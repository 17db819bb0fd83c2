package com.peldenia.android_apps.keeper.utils

import java.util.Locale

/**
 * Single shared holder of the current locale, filled when the object is first used.
 *
 * An object, so that callers can pass `UserLocale` itself, call `UserLocale.getLocale()`, or go
 * through `UserLocale.INSTANCE` as the older callers do; all reach the same holder.
 */
object UserLocale {
    private val TAG = this.javaClass.simpleName

    private var storedLocale: Locale? = null

    /** The same object, for Kotlin callers that write `UserLocale.INSTANCE`. */
    @Suppress("unused")
    val INSTANCE: UserLocale get() = this

    init {
        updateLocale()
    }

    /** The same copy that getLocale() gives, for callers that read it as a property. */
    @get:JvmName("localeCopy")
    val locale: Locale get() = getLocale()

    // Callers get a copy.
    @JvmStatic
    fun getLocale(): Locale = storedLocale!!.clone() as Locale

    @JvmStatic
    fun currentLocale(): Locale = getLocale()

    @JvmStatic
    fun getInstance(): UserLocale = this

    /**
     * Returns true only when the stored locale changed; if no locale is known at all, US is
     * stored.
     */
    @JvmStatic
    fun updateLocale(): Boolean {
        val newLocale: Locale? = Locale.getDefault()
        if (storedLocale != null && (newLocale == null || storedLocale == newLocale)) {
            return false
        }
        if (storedLocale == null && newLocale == null) {
            storedLocale = Locale.US
            return false
        }
        storedLocale = newLocale
        return true
    }
}
