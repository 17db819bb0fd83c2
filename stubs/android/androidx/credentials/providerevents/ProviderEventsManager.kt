// Stand-in for androidx.credentials.providerevents.ProviderEventsManager, which no registry serves.
// Importing credentials asks the system for another provider that offers an export; no such
// provider or system service is here, so a well-formed request ends with "no export option".
package androidx.credentials.providerevents

import android.content.Context
import androidx.credentials.providerevents.exception.ImportCredentialsInvalidJsonException
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse
import org.json.JSONException
import org.json.JSONObject

class ProviderEventsManager private constructor() {

    suspend fun importCredentials(context: Context, request: ImportCredentialsRequest): ProviderImportCredentialsResponse {
        try {
            JSONObject(request.requestJson)
        } catch (e: JSONException) {
            throw ImportCredentialsInvalidJsonException(e.message)
        }
        throw ImportCredentialsNoExportOptionException("No credential provider offers an export")
    }

    companion object {
        @JvmStatic
        fun create(context: Context): ProviderEventsManager = ProviderEventsManager()
    }
}
