// Stand-in for androidx.credentials.providerevents (not served): the exported credentials, as
// JSON, that an import request receives.
package androidx.credentials.providerevents.transfer

class ProviderImportCredentialsResponse(val responseJson: String)
