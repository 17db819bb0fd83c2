/*
 * Declares storage for a RegionCloneCode, which can be saved either as raw bytes or as an object,
 * plus lookups to read it back.
 */
package com.peldenia.android_apps.keeper.loginapi.cache

import com.peldenia.android_apps.keeper.loginapi.RegionCloneCode
import com.peldenia.android_apps.keeper.servicecallapi.RegionGroup
import com.peldenia.android_apps.keeper.servicecallapi.TLD

interface CloneCodeCache {
    fun saveCloneCodeBytes(cloneCode: ByteArray)
    fun saveCloneCode(regionCloneCode: RegionCloneCode)
    /**
     * The result is nullable, so callers must handle the case where no code is cached.
     */
    fun getCachedCloneCode(): RegionCloneCode?
    fun findCloneCode(tld: TLD, regionGroup: RegionGroup): RegionCloneCode?
}
