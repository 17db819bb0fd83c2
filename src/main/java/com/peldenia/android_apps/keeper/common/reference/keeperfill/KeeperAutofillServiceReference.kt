/*
 * Exposes the autofill service's Class object through a companion property, so code can name the
 * service class without creating it.
 */
package com.peldenia.android_apps.keeper.common.reference.keeperfill

import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService
import com.peldenia.android_apps.keeper.common.reference.Reference

// References KeeperAutoFillService from the common module
abstract class KeeperAutofillServiceReference : Reference() {
    companion object {
        val serviceClass = KeeperAutoFillService::class.java
    }
}
