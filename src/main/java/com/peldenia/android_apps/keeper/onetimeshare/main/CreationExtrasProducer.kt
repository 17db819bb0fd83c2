package com.peldenia.android_apps.keeper.onetimeshare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The given producer runs on every call; its result is never cached here.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields none.
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
