/*
 * Loads the input method service class by name when this class initializes, throwing
 * ClassNotFoundException if it is absent.
 */
package com.peldenia.android_apps.keeper.common.reference.keeperfill

import com.peldenia.android_apps.keeper.common.reference.Reference

class FastFillInputMethodServiceReference : Reference(){
    companion object {
        @JvmField val INPUT_METHOD_SERVICE_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService")
    }
}
