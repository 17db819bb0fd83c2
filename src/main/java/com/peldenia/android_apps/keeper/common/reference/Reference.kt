package com.peldenia.android_apps.keeper.common.reference

/**
 * Lookup utility for String references used for accessing Activity classes at runtime.
 */
abstract class Reference {
    companion object {
        /**
         * Activity classes are looked up by their full name under this package prefix.
         */
        const val BASE_PACKAGE_NAME = "com.peldenia.android_apps.keeper"
    }
}
