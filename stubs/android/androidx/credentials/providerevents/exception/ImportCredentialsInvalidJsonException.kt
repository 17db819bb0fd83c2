// Stand-in for androidx.credentials.providerevents (not served): the import request or response
// is not valid JSON.
package androidx.credentials.providerevents.exception

class ImportCredentialsInvalidJsonException(message: String? = null) : Exception(message)
