/*
 * Declares the contract for looking up and storing one raw EC key pair per region group.
 */
package com.peldenia.android_apps.keeper.common.eckeypair

import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw

public interface EcKeyPairCache {
    fun getEcKeyPair(regionGroup: RegionGroup): EcKeyPairRaw
    fun saveEcKeyPair(ecKeyPairRaw: EcKeyPairRaw, regionGroup: RegionGroup)
}
