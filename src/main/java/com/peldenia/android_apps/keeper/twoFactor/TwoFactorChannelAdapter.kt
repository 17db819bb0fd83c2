/*
 * Backs a spinner of two-factor channels. The closed spinner shows only a channel's label, while
 * each drop-down row shows both the label and an icon. Both view methods reuse a recycled view
 * when one is given, or otherwise inflate their own layout. They then map the channel's type to an
 * icon and a string through an ordered chain of type checks. The label for the off type is
 * upper-cased with the locale given to the adapter.
 */
package com.peldenia.android_apps.keeper.twoFactor

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.options.TwoFactorChannel
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType

import java.util.Locale

class TwoFactorChannelAdapter(context: Context,
                              private val locale: Locale,
                              private val channels: List<TwoFactorChannel>) : ArrayAdapter<TwoFactorChannel>(context, 0, channels) {

    companion object {
        private val TAG = TwoFactorChannelAdapter::class.java.simpleName
    }

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.spinner_two_factor, parent, false)
        // Padding is cleared on every call, whether the view is new or recycled.
        view.setPadding(0, 0, 0, 0)

        val channel = channels[position]
        val twoFactorMethodItem = getTwoFactorMethodItem(channel)
        // With no match, a recycled view keeps the label of whatever channel it showed before.
        twoFactorMethodItem?.let {
            view.findViewById<TextView>(R.id.text).text = it.text
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.spinner_two_factor_dropdown, parent, false)

        val channel = channels[position]
        val twoFactorMethodItem = getTwoFactorMethodItem(channel)
        // Here too a non-matching channel leaves both the text and the icon of a recycled row
        // unchanged.
        twoFactorMethodItem?.let {
            view.findViewById<TextView>(R.id.text).text = it.text
            view.findViewById<ImageView>(R.id.icon).setImageDrawable(it.icon)
        }

        return view
    }

    private fun getTwoFactorMethodItem(channel: TwoFactorChannel): TwoFactorMethodItem? {
        // Checks run in order and the first match wins, so a channel matching several predicates
        // gets the earlier entry. A channel matching none of them yields null.
        return with(channel.channel) {
            when {
                TwoFactorAuthenticationType.isRSA(this) -> TwoFactorMethodItem(getDrawable(R.drawable.ic_spinner_rsa), getString(R.string.two_fact_rsa_rsa_securid))
                TwoFactorAuthenticationType.isDuo(this)->  TwoFactorMethodItem(getDrawable(R.drawable.ic_spinner_duo), getString(R.string.duo_security))
                TwoFactorAuthenticationType.isText(this) -> TwoFactorMethodItem(getDrawable(R.drawable.ic_spinner_sms_message_24dp), getString(R.string.text_message))
                TwoFactorAuthenticationType.isGoogle(this) -> TwoFactorMethodItem(getDrawable(R.drawable.ic_spinner_google_authenticator), getString(R.string.google_authenticator))
                TwoFactorAuthenticationType.isWear(this) -> TwoFactorMethodItem(getDrawable(R.drawable.ic_dna_black_24dp), getString(R.string.smartwatch_keeperdna))
                // Upper-casing uses the adapter's locale rather than the device default, so
                // locale-specific case rules apply.
                TwoFactorAuthenticationType.isOff(this) -> TwoFactorMethodItem(getDrawable(R.drawable.ic_spinner_2fa_off_24dp), getString(R.string.dna_method_off).toUpperCase(locale))
                else -> null
            }
        }
    }

    private fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }

    private fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    /**
     * The icon is null when ContextCompat cannot load the drawable, and setImageDrawable(null)
     * then clears the row's image.
     */
    private class TwoFactorMethodItem(val icon: Drawable?, val text: String)

}
