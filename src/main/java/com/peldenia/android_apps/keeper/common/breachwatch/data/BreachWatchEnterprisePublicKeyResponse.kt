package com.peldenia.android_apps.keeper.common.breachwatch.data

import org.json.JSONObject

/**
 * Breach Watch Enterprise Public Keys Response class for API response
 */
sealed class BreachWatchEnterprisePublicKeyResponse {
    class Success(val enterprisePublicKeys: EnterprisePublicKeys) : BreachWatchEnterprisePublicKeyResponse()

    /**
     * Keeps the raw error JSON so callers can inspect the server's reason.
     */
    class Failure(val errorJson: JSONObject) : BreachWatchEnterprisePublicKeyResponse()
}
