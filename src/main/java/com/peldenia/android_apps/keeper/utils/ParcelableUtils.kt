/*
 * Helpers that turn Parcelables into raw bytes and back, read Parcelables from Bundles across API
 * levels, and nest a Parcelable inside its own Bundle extra. The byte form holds only what
 * writeToParcel writes, so reading it back needs the matching Parcelable.Creator. That creator is
 * passed in, or found by reflection in fromParceledBytes.
 */
package com.peldenia.android_apps.keeper.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

object ParcelableUtils {
    private const val suffix = "_wrapper"

    fun toByteArray(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcelable.writeToParcel(parcel, 0)
        val data = parcel.marshall()
        // Recycling hands the parcel back to the pool, so it must happen after marshall has copied
        // the data out.
        parcel.recycle()
        return data
    }

    fun <T> toParcelable(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // After unmarshall the read position sits at the end of the data. Without rewinding,
        // createFromParcel would read nothing useful.
        parcel.setDataPosition(0)
        val data = creator.createFromParcel(parcel)
        parcel.recycle()
        return data
    }

    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? {
        // CoreUtils.hasAndroid13 picks the class-typed overload. Otherwise the deprecated untyped
        // call is used.
        return if (CoreUtils.hasAndroid13()) {
            bundle.getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(key)
        }
    }

    /** The form several callers use; same as [getParcelable]. */
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        getParcelable(bundle, key, clazz)

    inline fun <reified T : Parcelable> fromParceledBytes(bundle: Bundle, key: String): T? {
        return bundle.getByteArray(key)?.let {
            // T is reified, so its class is known here. CREATOR is a static field, hence
            // get(null). Any value that is not a Parcelable.Creator raises
            // IllegalArgumentException.
            val creatorField = T::class.java.getDeclaredField("CREATOR")
            @Suppress("UNCHECKED_CAST")
            val creator = creatorField.get(null) as? Parcelable.Creator<T>
                    ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
            toParcelable(it, creator)
        }
    }

    fun putParcelableWithinBundle(intent: Intent, parcelable: Parcelable?, key: String) {
        // For example, key "item" is stored as the extra "item_wrapper", holding a Bundle with
        // "item" inside.
        intent.putExtra(key + suffix, Bundle().apply { putParcelable(key, parcelable) })
    }

    fun <T : Parcelable> getParcelableFromWithinBundle(bundle: Bundle, key: String, clazz: Class<T>): T? {
        val parcel = getParcelable(bundle, key + suffix, Bundle::class.java)
        return parcel?.run {
            // Setting the class loader of clazz lets the inner Bundle unparcel a class that the
            // default loader may not find.
            classLoader = clazz.classLoader
            this@ParcelableUtils.getParcelable(this, key, clazz)
        }
    }

}
