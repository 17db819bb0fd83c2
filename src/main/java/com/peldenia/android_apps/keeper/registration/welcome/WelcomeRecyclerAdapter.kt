/*
 * Supplies the welcome pages to the ViewPager2 in WelcomeFragment. Each page is a fixed pair of
 * raw Lottie animation and string resource, kept in a companion array; the item count is that
 * array's size, and onBindViewHolder looks the pair up by position and loads it into views cached
 * by the view holder.
 */
package com.peldenia.android_apps.keeper.registration.welcome

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.WelcomePagerItemBinding

class WelcomeRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<WelcomeRecyclerAdapter.WelcomePagerViewHolder>() {

    companion object {
        /**
         * Array order is page order; its three entries line up with the fragment's three progress
         * circles.
         */
        private val items = arrayOf(
            WelcomePagerItem(R.raw.welcome1, R.string.ob2020_getstarted_1),
            WelcomePagerItem(R.raw.welcome2, R.string.keeper_onboarding_encryption_message),
            WelcomePagerItem(R.raw.welcome3, R.string.ob2020_getstarted_3)
        )
    }

    private data class WelcomePagerItem(val animationResId: Int, val message: Int)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelcomePagerViewHolder {
        val inflater = LayoutInflater.from(context)
        // The parent supplies layout params, while attachToRoot stays false because RecyclerView
        // adds the item view itself.
        val binding = WelcomePagerItemBinding.inflate(inflater, parent, false)
        return WelcomePagerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WelcomePagerViewHolder, position: Int) {
        val item = items[position]
        holder.welcomeText.text = context.getString(item.message)
        holder.welcomeImage.setAnimation(item.animationResId)
    }

    class WelcomePagerViewHolder(binding: WelcomePagerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val welcomeImage: LottieAnimationView = binding.welcomeImage
        val welcomeText: TextView = binding.welcomeText
    }
}
