/*
 * Shows the welcome screen: a swipeable pager of intro pages, three progress circles that mark the
 * current page, and buttons that hand off to login or account creation. The host context must
 * implement WelComeCallback; onAttach checks this before onCreateView runs, so the button handlers
 * can read callback directly. onCreateView fills the pager from WelcomeRecyclerAdapter, highlights
 * circle 0, then registers a listener whose onPageSelected retints the circles as the page
 * changes.
 */
package com.peldenia.android_apps.keeper.registration.welcome

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.WelcomeLayoutBinding
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class WelcomeFragment : Fragment() {
    private lateinit var binding: WelcomeLayoutBinding
    private lateinit var callback: WelComeCallback
    private lateinit var viewPager: ViewPager2
    /**
     * Indexed like pager positions: circle i is highlighted when page i is selected.
     */
    private lateinit var progressCircles: Array<ImageView>
    /**
     * Lazy because resolving a color needs the fragment's resources, which exist only once it is
     * attached; a plain initializer would run at construction, before any context.
     */
    private val selectedColor by lazy { getColor(R.color.keeper_yellow) }
    private val unselectedProgressColor by lazy { getColor(R.color.md_grey_600) }
    private val progressPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // no implementation needed.
        }

        override fun onPageSelected(position: Int) {
            tintProgressCircles(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // no implementation needed.
        }
    }

    interface WelComeCallback {
        fun displayExistingUserLogin()
        fun displayNewUserRegistration()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WelcomeLayoutBinding.inflate(inflater)
        binding.createAccountButton.setOnClickListener { createAccount() }
        binding.loginButton.setOnClickListener { login() }
        viewPager = binding.welcomeViewPager
        viewPager.adapter = WelcomeRecyclerAdapter(requireContext())
        progressCircles = arrayOf(
            binding.welcomeProgressCirclesLayout.progressCircle1,
            binding.welcomeProgressCirclesLayout.progressCircle2,
            binding.welcomeProgressCirclesLayout.progressCircle3
        )

        // Sets the highlight for the first page directly, so the circles are right before any page
        // change is reported.
        tintProgressCircles(0)
        viewPager.registerOnPageChangeCallback(progressPageChangeListener)
        return binding.root
    }

    private fun getColor(id: Int) = ResourcesCompat.getColor(resources, id, null)

    /**
     * Colors only the circle whose index equals selectedItemPosition, e.g. position 1 gives the
     * second circle the selected color and the other two grey. A position outside 0..2 leaves all
     * three grey.
     */
    private fun tintProgressCircles(selectedItemPosition: Int) {
        progressCircles.forEachIndexed { index, progressCircle ->
            val progressIndicatorDrawable = progressCircle.drawable
            when (index) {
                selectedItemPosition -> tintSelected(progressIndicatorDrawable)
                else -> tintNotSelected(progressIndicatorDrawable)
            }
        }
    }

    private fun tintSelected(progressIndicatorDrawable: Drawable) {
        ResourceUtils.tintDrawable(progressIndicatorDrawable, selectedColor)
    }

    private fun tintNotSelected(drawable: Drawable) {
        ResourceUtils.tintDrawable(drawable, unselectedProgressColor)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the interface fails here with IllegalStateException, rather than later
        // when a button tap reads the uninitialized lateinit.
        callback = context as? WelComeCallback
                ?: throw IllegalStateException("$context must implement ${WelComeCallback::class.java}")
    }

    private fun login() {
        callback.displayExistingUserLogin()
    }

    private fun createAccount() {
        callback.displayNewUserRegistration()
    }

    companion object {
        @JvmField
        val TAG: String = WelcomeFragment::class.java.simpleName
    }
}
