/*
 * Declares a suspending operation that takes classified view nodes, the client app's
 * authentication domain and autofill client info, and runs digital asset link checks on them.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode

interface PrefetchDigitalAssetLinks {
    suspend fun prefetch(
        classifiedViewNodes: List<ClassifiedViewNode>,
        clientAppAuthenticationDomain: AuthenticationDomain,
        autofillClientInfo: AutofillClientInfo
    )
}
