package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgActionButtonBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgDismissButtonBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgInfoItemBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgLogoBreachwatchBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgLogoKeeperBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgMessageBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgMessageSmallBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgPriceBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgSubtitleBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgTitleBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgTitleSmallBinding
import com.peldenia.android_apps.keeper.layout.shadowview.ShadowView

/**
 * Builds the upgrade (PLG) bottom sheets out of fragment_plg: every add* call appends one view to
 * the given column, so the call order is the top-to-bottom order of the sheet.
 */
object PlgDialogHelper {

    fun getLightModeInflater(context: Context, inflater: LayoutInflater): LayoutInflater =
        themedInflater(context, inflater, Configuration.UI_MODE_NIGHT_NO)

    fun getDarkModeInflater(context: Context, inflater: LayoutInflater): LayoutInflater =
        themedInflater(context, inflater, Configuration.UI_MODE_NIGHT_YES)

    private fun themedInflater(context: Context, inflater: LayoutInflater, nightMode: Int): LayoutInflater {
        val configuration = Configuration(context.resources.configuration)
        configuration.uiMode = nightMode or (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        val themed = ContextThemeWrapper(context, R.style.Theme_Keeper_M3_UserTheme_Default)
        themed.applyOverrideConfiguration(configuration)
        return inflater.cloneInContext(themed)
    }

    fun setDialogHeightToMatchParent(root: View) {
        root.layoutParams = (root.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            .apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        // The sheet's own frame wraps its content, so it is stretched as well once attached.
        root.post { (root.parent as? View)?.let { it.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT; it.requestLayout() } }
    }

    /** The shadow over the footer shows only while there is more content below the visible part. */
    fun setupScrollListenerToShowShadowWhenScrollable(scrollView: NestedScrollView, shadow: View) {
        val update = { shadow.visibility = if (scrollView.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE }
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> update() })
        scrollView.viewTreeObserver.addOnGlobalLayoutListener { update() }
    }

    fun setExtraDarkShadowColor(shadow: ShadowView) {
        shadow.shadowColor = EXTRA_DARK_SHADOW_COLOR
    }

    fun setRedGradientBackground(root: View) = setGradient(root, R.color.gradient_red_start_color, R.color.gradient_red_end_color)

    fun setYellowGradientBackground(root: View) = setGradient(root, R.color.gradient_yellow_start_color, R.color.gradient_yellow_end_color)

    private fun setGradient(root: View, @ColorRes start: Int, @ColorRes end: Int) {
        root.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ContextCompat.getColor(root.context, start), ContextCompat.getColor(root.context, end)),
        )
    }

    fun addSpacer(layout: ViewGroup, height: Int) {
        val spacer = View(layout.context)
        spacer.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(layout.context, height))
        layout.addView(spacer)
    }

    fun addLogoKeeper(layout: ViewGroup) {
        layout.addView(ViewPlgLogoKeeperBinding.inflate(inflater(layout), layout, false).root)
    }

    fun addLogoBreachWatch(layout: ViewGroup) {
        layout.addView(ViewPlgLogoBreachwatchBinding.inflate(inflater(layout), layout, false).root)
    }

    fun addTitle(layout: ViewGroup, @StringRes titleResId: Int) = addTitle(layout, layout.context.getString(titleResId))

    fun addTitle(layout: ViewGroup, title: String) {
        val binding = ViewPlgTitleBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgTitleText.text = title
        layout.addView(binding.root)
    }

    fun addTitleSmall(layout: ViewGroup, @StringRes titleSmallResId: Int) {
        val binding = ViewPlgTitleSmallBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgTitleSmallText.setText(titleSmallResId)
        layout.addView(binding.root)
    }

    fun addSubtitle(layout: ViewGroup, @StringRes subtitleResId: Int) {
        val binding = ViewPlgSubtitleBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgSubtitleText.setText(subtitleResId)
        layout.addView(binding.root)
    }

    fun addMessage(layout: ViewGroup, @StringRes messageResId: Int) {
        val binding = ViewPlgMessageBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgMessageText.setText(messageResId)
        layout.addView(binding.root)
    }

    fun addMessageSmall(layout: ViewGroup, @StringRes messageResId: Int) {
        val binding = ViewPlgMessageSmallBinding.inflate(inflater(layout), layout, false)
        binding.root.setText(messageResId)
        layout.addView(binding.root)
    }

    /** One check-marked line per string, in list order. */
    fun addInfoItems(layout: ViewGroup, infoResIds: List<Int>) {
        infoResIds.forEach { resId ->
            val binding = ViewPlgInfoItemBinding.inflate(inflater(layout), layout, false)
            binding.viewPlgInfoItemImage.setImageResource(R.drawable.ic_check_black_24dp)
            binding.viewPlgInfoItemText.setText(resId)
            layout.addView(binding.root)
        }
    }

    fun addActionButtonBlack(layout: ViewGroup, @StringRes actionButtonTextId: Int) =
        addActionButton(layout, actionButtonTextId, R.color.keeper_black, R.color.white)

    fun addActionButtonYellow(layout: ViewGroup, @StringRes actionButtonTextId: Int) =
        addActionButton(layout, actionButtonTextId, R.color.keeper_yellow, R.color.keeper_black)

    private fun addActionButton(layout: ViewGroup, @StringRes textResId: Int, @ColorRes background: Int, @ColorRes text: Int) {
        val binding = ViewPlgActionButtonBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgActionButton.setText(textResId)
        binding.viewPlgActionButton.backgroundTintList = ContextCompat.getColorStateList(layout.context, background)
        binding.viewPlgActionButton.setTextColor(ContextCompat.getColor(layout.context, text))
        layout.addView(binding.root)
    }

    fun addDismissButton(layout: ViewGroup, @StringRes dismissButtonTextId: Int) {
        val binding = ViewPlgDismissButtonBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgDismissButton.setText(dismissButtonTextId)
        binding.viewPlgDismissButton.backgroundTintList = ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
        layout.addView(binding.root)
    }

    fun addPriceBrown(layout: ViewGroup, priceText: String) = addPrice(layout, priceText, R.color.plg_price_brown)

    fun addPriceGrey(layout: ViewGroup, priceText: String) = addPrice(layout, priceText, R.color.keeper_med_grey)

    private fun addPrice(layout: ViewGroup, priceText: String, @ColorRes color: Int) {
        val binding = ViewPlgPriceBinding.inflate(inflater(layout), layout, false)
        binding.viewPlgPriceText.text = priceText
        binding.viewPlgPriceText.setTextColor(ContextCompat.getColor(layout.context, color))
        layout.addView(binding.root)
    }

    fun setActionButtonOnClickListener(container: ViewGroup, onClick: () -> Unit) {
        requireNotNull(container.findViewById<View>(R.id.view_plg_action_button)).setOnClickListener { onClick() }
    }

    fun setDismissButtonOnClickListener(layout: ViewGroup, onClick: () -> Unit) {
        requireNotNull(layout.findViewById<View>(R.id.view_plg_dismiss_button)).setOnClickListener { onClick() }
    }

    // The same steps as receivers of the column they add to.
    @JvmName("addSpacerOnColumn")
    fun ViewGroup.addSpacer(dp: Int) = addSpacer(this, dp)
    @JvmName("addLogoKeeperOnColumn")
    fun ViewGroup.addLogoKeeper() = addLogoKeeper(this)
    @JvmName("addTitleOnColumn")
    fun ViewGroup.addTitle(@StringRes titleResId: Int) = addTitle(this, titleResId)
    @JvmName("addSubtitleOnColumn")
    fun ViewGroup.addSubtitle(@StringRes subtitleResId: Int) = addSubtitle(this, subtitleResId)
    @JvmName("addInfoItemsOnColumn")
    fun ViewGroup.addInfoItems(itemTextResIdList: List<Int>) = addInfoItems(this, itemTextResIdList)
    @JvmName("addActionButtonYellowOnColumn")
    fun ViewGroup.addActionButtonYellow(@StringRes actionButtonTextResId: Int) = addActionButtonYellow(this, actionButtonTextResId)
    @JvmName("addDismissButtonOnColumn")
    fun ViewGroup.addDismissButton(@StringRes dismissButtonTextResId: Int) = addDismissButton(this, dismissButtonTextResId)
    @JvmName("addPriceGreyOnColumn")
    fun ViewGroup.addPriceGrey(priceText: String) = addPriceGrey(this, priceText)
    @JvmName("setActionButtonOnClickListenerOnColumn")
    fun ViewGroup.setActionButtonOnClickListener(onClick: () -> Unit) = setActionButtonOnClickListener(this, onClick)
    @JvmName("setDismissButtonOnClickListenerOnColumn")
    fun ViewGroup.setDismissButtonOnClickListener(onClick: () -> Unit) = setDismissButtonOnClickListener(this, onClick)

    private fun inflater(layout: ViewGroup) = LayoutInflater.from(layout.context)

    private fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    private const val EXTRA_DARK_SHADOW_COLOR = 0x99000000.toInt()
}
