/*
 * Stateless function object that returns false each time it is invoked.
 */
package com.peldenia.android_apps.keeper.vault

internal object AnotherConstantFalseFunction:Function0<Boolean> {
    override fun invoke():Boolean {
        return false
    }
}
