/*
 * Singleton whose invoke takes no arguments, returns Unit and does nothing.
 */
package com.peldenia.android_apps.keeper.compose

internal object ComposableSingletonsKeeperButtonKt6_1_1 {
    operator fun invoke() {}
}
