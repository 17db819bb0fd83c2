package com.peldenia.android_apps.keeper.common.devicetoken

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.servicecallapi.TLD

/**
 * A device token together with the regions it is registered in.
 *
 * @property [deviceToken] Raw bytes of the device token.
 * @property [registeredRegions] Names of the regions the token is registered in.
 *
 */
data class RegisteredDeviceToken(
    val deviceToken: ByteArray,
    val registeredRegions: Set<String>
) : Parcelable {

    /**
     * Reads must follow the write order in writeToParcel: bytes first, then regions.
     */
    private constructor(parcel: Parcel) : this(
        parcel.createByteArray()!!,
        parcel.readStringSet()
    )

    /**
     * Runs for every construction path, including parcel reads and copy(). Any unknown region
     * throws IllegalArgumentException.
     */
    init {
        validateRegions()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(deviceToken)
        // The set is written as a list and turned back into a set by readStringSet.
        parcel.writeList(registeredRegions.toList())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns a new instance. Adding a region already present leaves the set unchanged.
     */
    fun addRegion(regionName: String) : RegisteredDeviceToken {
        require(isValidRegion(regionName)) { "invalid region $regionName" }

        return copy(registeredRegions = registeredRegions + regionName)
    }

    private fun validateRegions() {
        registeredRegions.forEach {
            require(isValidRegion(it)) { "invalid region $it" }
        }
    }

    private fun isValidRegion(regionName: String) = validRegionNames.contains(regionName)

    /**
     * Overridden because the generated equals would compare the ByteArray by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RegisteredDeviceToken

        if (!deviceToken.contentEquals(other.deviceToken)) return false
        if (registeredRegions != other.registeredRegions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceToken.contentHashCode()
        result = 31 * result + registeredRegions.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegisteredDeviceToken(deviceToken=${deviceToken.contentToString()}, registeredRegions=$registeredRegions)"
    }

    companion object CREATOR : Parcelable.Creator<RegisteredDeviceToken> {
        override fun createFromParcel(parcel: Parcel) = RegisteredDeviceToken(parcel)

        override fun newArray(size: Int) = arrayOfNulls<RegisteredDeviceToken?>(size)

        private fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }

        private fun Parcel.readStringSet(): Set<String> =
            mutableListOf<String>()
                .apply { readList(this, String::class.java.classLoader) }
                .toSet()

        /**
         * Accepted names are the TLD enum names. NONE is the region of a host given as an IP (HostProvider), such as
         * the local-server configuration's.
         */
        private val validRegionNames = TLD.values().map { it.name }
    }
}
