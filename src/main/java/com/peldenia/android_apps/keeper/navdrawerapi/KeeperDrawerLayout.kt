package com.peldenia.android_apps.keeper.navdrawerapi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.platform.ComposeView
import androidx.drawerlayout.widget.DrawerLayout
import com.peldenia.android_apps.keeper.navdrawerapi.databinding.KeeperDrawerLayoutBinding

// this class adds a layer in between androidx.drawerlayout.widget.DrawerLayout and the Compose View for
// the drawer, to allow for lazy inflation and setup of that Compose View.

class KeeperDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): DrawerLayout(context, attrs) {

    /**
     * Set only in onFinishInflate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var composeView: ComposeView

    /**
     * Runs after the XML children are added, so the drawer's own view is attached last, inside
     * this layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val binding = KeeperDrawerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        composeView = binding.composeView
    }
}
