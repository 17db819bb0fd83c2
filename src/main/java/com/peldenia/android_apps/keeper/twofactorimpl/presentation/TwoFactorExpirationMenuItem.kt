/*
 * Pairs each two-factor expiration choice with the string resource that labels it in a menu, and
 * provides two fixed lists of these pairs. Both lists hold the same five expirations in the same
 * order, from never expiring down to every login. They differ only in the wording of their labels.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration.ExpireForEveryLogin
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration.ExpireIn12Hours
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration.ExpireIn24Hours
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration.ExpireIn30Days
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration.NeverExpire
import com.peldenia.android_apps.keeper.twofactorimpl.R

class TwoFactorExpirationMenuItem(
  @param:StringRes val stringId: Int,
  val twoFactorExpiration: TwoFactorExpiration,
) {
  companion object {
    /**
     * Labels worded as requirements; index i gives the same expiration here as in the frequency
     * list, for example index 2 is ExpireIn24Hours in both.
     */
    val allTwoFactorExpirationMenuItems: List<TwoFactorExpirationMenuItem> =
      listOf(
        TwoFactorExpirationMenuItem(R.string.Save_code__forever, NeverExpire),
        TwoFactorExpirationMenuItem(R.string.Require_every_30_days, ExpireIn30Days),
        TwoFactorExpirationMenuItem(R.string.Require_every_24_hours, ExpireIn24Hours),
        TwoFactorExpirationMenuItem(R.string.Require_every_12_hours, ExpireIn12Hours),
        TwoFactorExpirationMenuItem(R.string.Require_every_login, ExpireForEveryLogin),
      )

    /**
     * Labels worded as bare frequencies; the first entry shares its label resource with the list
     * above, and the other four use their own wording.
     */
    val allTwoFactorFrequencyMenuItems: List<TwoFactorExpirationMenuItem> =
      listOf(
        TwoFactorExpirationMenuItem(R.string.Save_code__forever, NeverExpire),
        TwoFactorExpirationMenuItem(R.string.every_30_days, ExpireIn30Days),
        TwoFactorExpirationMenuItem(R.string.every_24_hours, ExpireIn24Hours),
        TwoFactorExpirationMenuItem(R.string.every_twelve_hours, ExpireIn12Hours),
        TwoFactorExpirationMenuItem(R.string.every_login_lowercase, ExpireForEveryLogin),
      )
  }
}
