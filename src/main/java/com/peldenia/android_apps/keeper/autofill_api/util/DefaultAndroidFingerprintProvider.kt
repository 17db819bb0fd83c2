/*
 * Implements AndroidFingerprintProvider by asking SignatureUtil for the signature fingerprint of
 * the domain's Android package. It wraps each of the three checked failures (unknown package, I/O,
 * certificate) in a RuntimeException, so callers see only unchecked exceptions.
 */
package com.peldenia.android_apps.keeper.autofill_api.util

import android.content.Context
import android.content.pm.PackageManager
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.utils.SignatureUtil
import java.io.IOException
import java.security.cert.CertificateException

class DefaultAndroidFingerprintProvider(context: Context) : AndroidFingerprintProvider {

  /**
   * Keeping only the application context stops a shorter-lived context passed in from being
   * retained.
   */
  private val applicationContext: Context = context.applicationContext

  override fun getFingerprint(authenticationDomain: AuthenticationDomain): String {
    return try {
      SignatureUtil.getFingerprint(applicationContext, authenticationDomain.androidPackageName)
    } catch (e: PackageManager.NameNotFoundException) {
      throw RuntimeException(e)
    } catch (e: IOException) {
      throw RuntimeException(e)
    } catch (e: CertificateException) {
      throw RuntimeException(e)
    }
  }
}
