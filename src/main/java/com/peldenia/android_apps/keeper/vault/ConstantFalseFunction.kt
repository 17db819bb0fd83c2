/*
 * Singleton no-argument predicate that always yields false and holds no state.
 */
package com.peldenia.android_apps.keeper.vault

internal object ConstantFalseFunction:Function0<Boolean> {
    override fun invoke():Boolean {
        return false
    }
}
