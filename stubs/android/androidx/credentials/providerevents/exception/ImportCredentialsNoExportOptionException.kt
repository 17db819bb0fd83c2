// Stand-in for androidx.credentials.providerevents (not served): no provider offers an export.
package androidx.credentials.providerevents.exception

class ImportCredentialsNoExportOptionException(message: String? = null) : Exception(message)
