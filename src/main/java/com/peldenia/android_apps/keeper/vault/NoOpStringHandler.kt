/*
 * String callback that ignores its argument, returns Unit and keeps no state.
 */
package com.peldenia.android_apps.keeper.vault

internal object NoOpStringHandler:Function1<String, Unit> {
    override fun invoke(string:String) {}
}
