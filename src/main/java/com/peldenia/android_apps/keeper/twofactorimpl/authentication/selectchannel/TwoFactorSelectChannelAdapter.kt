/*
 * RecyclerView adapter that shows the two-factor channels a user can pick from. It sorts the given
 * list once, at construction, by a fixed rank per channel type. Each row's view type is the
 * channel type number, and binding reads that number back to look up a label and icon; icons are
 * tinted white except for RSA and Duo. A tap passes that row's channel to clickListener, if one is
 * set.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorChannelItemBinding
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType
import com.veltalix.proto.Authentication.TwoFactorChannelType.*

class TwoFactorSelectChannelAdapter(twoFactorChannelInfo: List<TwoFactorChannelInfo>) :
    RecyclerView.Adapter<TwoFactorSelectChannelAdapter.ViewHolder>() {

    // Lower rank sorts earlier. BACKUP has a rank but no display entry, so onBindViewHolder
    // returns before setting text, icon or click for it.
    private val sortOrder: Map<TwoFactorChannelType, Int> = mapOf(
        TWO_FA_CT_WEBAUTHN to 1,
        TWO_FA_CT_KEEPER to 2,
        TWO_FA_CT_TOTP to 3,
        TWO_FA_CT_DNA to 4,
        TWO_FA_CT_SMS to 5,
        TWO_FA_CT_RSA to 6,
        TWO_FA_CT_DUO to 7,
        TWO_FA_CT_BACKUP to 8,
    )

    // Channel types without a sort position come first.
    private val comparator = compareBy<TwoFactorChannelInfo> {
        // Example: [SMS, an unranked type, WEBAUTHN] gets keys 5, -1, 1 and sorts to [unranked,
        // WEBAUTHN, SMS]. sortWith is stable, so channels of the same type keep their input order.
        sortOrder[it.channelType] ?: -1
    }

    private data class TwoFactorChannelDisplayData(
        @StringRes val channelTextResId: Int,
        @DrawableRes val channelIconResId: Int
    )

    private val channelTypeToDisplayDataMap = mapOf(
        TWO_FA_CT_WEBAUTHN to TwoFactorChannelDisplayData(
            R.string.tfa_security_key_title, R.drawable.ic_security_key_filled
        ),

        TWO_FA_CT_KEEPER to TwoFactorChannelDisplayData(
            R.string.keeper_push, R.drawable.ic_keeper_push
        ),

        TWO_FA_CT_TOTP to TwoFactorChannelDisplayData(
            R.string.authenticator_apps, R.drawable.ic_ico_twofactor
        ),

        TWO_FA_CT_DNA to TwoFactorChannelDisplayData(
            R.string.smartwatch_keeperdna, R.drawable.ic_watch_black_24dp
        ),

        TWO_FA_CT_SMS to TwoFactorChannelDisplayData(
            R.string.text_message, R.drawable.ic_phone_android_black_24dp
        ),

        TWO_FA_CT_RSA to TwoFactorChannelDisplayData(
            R.string.two_fact_rsa_rsa_securid, R.drawable.ic_spinner_rsa
        ),

        TWO_FA_CT_DUO to TwoFactorChannelDisplayData(
            R.string.duo_security, R.drawable.duo_logo
        ),
    )

    // Property initializers run in declaration order, so sortOrder and comparator must stay above
    // this line or sorting would see them uninitialized.
    private val twoFactorChannels: List<TwoFactorChannelInfo> =
        sortChannelsForDisplay(twoFactorChannelInfo)

    private fun sortChannelsForDisplay(channels: List<TwoFactorChannelInfo>): List<TwoFactorChannelInfo> {
        /**
         * Sorts a copy, so the caller's list is never reordered.
         */
        return channels.toMutableList().apply {
            sortWith(comparator)
        }
    }

    // Read at tap time, so it can be set after binding; while it is null, taps do nothing.
    var clickListener: TwoFactorChannelClickListener? = null

    inner class ViewHolder(val twoFactorChannelItemBinding: TwoFactorChannelItemBinding) :
        RecyclerView.ViewHolder(twoFactorChannelItemBinding.root)

    fun interface TwoFactorChannelClickListener {
        fun onClick(twoFactorChannelInfo: TwoFactorChannelInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TwoFactorChannelItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    // The view type is the channel type number, used again when binding.
    override fun getItemViewType(position: Int): Int {
        // An out-of-range position gets -1, which matches no channel type number.
        if (position !in 0 until twoFactorChannels.size) {
            return -1
        }
        val twoFactorChannel = twoFactorChannels[position]
        return twoFactorChannel.channelTypeValue
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
        if (position !in 0 until twoFactorChannels.size) {
            return@with
        }

        // forNumber returns null for a number the enum doesn't define; such a row, or one with no
        // display entry, returns without being filled or given a click handler.
        val channelType = TwoFactorChannelType.forNumber(getItemViewType(position)) ?: return@with
        val channelDisplayData = channelTypeToDisplayDataMap[channelType] ?: return@with

        val context = twoFactorChannelItemBinding.root.context
        val icon = context.resources.getDrawable(
            channelDisplayData.channelIconResId, context.theme
        )
        val label = context.resources.getString(channelDisplayData.channelTextResId)

        if (iconRequiresTinting(channelType)) {
            ResourceUtils.tintDrawable(icon, Color.WHITE)
        }

        twoFactorChannelItemBinding.twoFactorChannelIcon.setImageDrawable(icon)
        twoFactorChannelItemBinding.twoFactorChannelText.setText(label)

        // Captured per bind, so the handler reports the channel at this position even after the
        // holder is reused.
        val twoFactorChannelInfo = twoFactorChannels[position]
        twoFactorChannelItemBinding.root.setOnClickListener {
            clickListener?.onClick(twoFactorChannelInfo)
        }
    }

    // RSA and Duo icons are branded and keep their own colors.
    private fun iconRequiresTinting(twoFactorChannelType: TwoFactorChannelType) =
        twoFactorChannelType != TWO_FA_CT_RSA && twoFactorChannelType != TWO_FA_CT_DUO

    override fun getItemCount(): Int {
        return twoFactorChannels.size
    }
}
