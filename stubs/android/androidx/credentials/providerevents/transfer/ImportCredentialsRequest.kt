// Stand-in for androidx.credentials.providerevents (not served): a credential import request, as
// JSON.
package androidx.credentials.providerevents.transfer

class ImportCredentialsRequest(val requestJson: String)
