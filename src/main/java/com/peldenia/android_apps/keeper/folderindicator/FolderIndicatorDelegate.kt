/*
 * Runs a seven-circle folder color palette and keeps at most one circle selected, mirrored in
 * selectedFolderColor. It must be built after the fragment's view exists, because
 * viewLifecycleOwner and requireContext are read here. Construction tints each circle, wires click
 * listeners and then observes the color LiveData for the view's lifecycle. Clicks and observed
 * strings both reach one setSelection, which outlines the chosen view and clears the rest.
 */
package com.peldenia.android_apps.keeper.folderindicator

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.peldenia.android_apps.keeper.folderindicator.datastructures.ColorPropertyValue
import com.peldenia.android_apps.keeper.folderindicator.datastructures.colorPropValToResId

class FolderIndicatorDelegate(fragment: Fragment,
                              private val folderColorObservable: LiveData<String>,
                              private val circle1Red: ImageView,
                              private val circle2Green: ImageView,
                              private val circle3Blue: ImageView,
                              private val circle4Gold: ImageView,
                              private val circle5Yellow: ImageView,
                              private val circle6Gray: ImageView,
                              private val circle7DefaultWhite: ImageView,
                              private val getCompatDrawableTintedAndMutable: (Context, Int, Int) -> Drawable?
) {
    private val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
    private val context = fragment.requireContext()

    /**
     * Swaps keys and values. If two keys share a value, associate keeps only the last one, so
     * seven entries would shrink to six and this throws.
     */
    private fun <K,V> Map<K,V>.reverseOneToOneMap(): Map<V,K> =
        entries.associate { (k,v) -> v to k }
            .also { if (it.size != size) throw RuntimeException("Map must be 1:1") }

    /**
     * Starts as NONE; setSelection overwrites it each time a different circle becomes selected.
     */
    var selectedFolderColor = ColorPropertyValue.NONE
    private val viewsToColorRes = mapOf(
            circle1Red to ColorPropertyValue.RED,
            circle2Green to ColorPropertyValue.GREEN,
            circle3Blue to ColorPropertyValue.BLUE,
            circle4Gold to ColorPropertyValue.GOLD,
            circle5Yellow to ColorPropertyValue.YELLOW,
            circle6Gray to ColorPropertyValue.GRAY,
            circle7DefaultWhite to ColorPropertyValue.NONE,
    )
    /**
     * Built eagerly, so a duplicated color value fails construction rather than a later lookup.
     */
    private val colorResToView = viewsToColorRes.reverseOneToOneMap()
    private val palette = viewsToColorRes.keys

    /**
     * Kotlin runs initializers in declaration order, so the maps and palette above already exist
     * when initPalette reads them.
     */
    init {
        initPalette()
        setFolderColorObserver()
    }

    private fun setFolderColorObserver() = folderColorObservable.observe(viewLifecycleOwner, {
        // Blank strings select the white default circle. Values with no matching view fall through
        // the lookup and change nothing.
        setSelection(it.ifBlank { ColorPropertyValue.NONE })
    })

    //selected view is mutually exclusive, only one palette circle is at a time
    private fun setSelection(@ColorRes colorRes: String) {
        colorResToView[colorRes]?.let {
            setSelection(it, colorRes)
        }
    }

    private fun setSelection(view: View) {
        viewsToColorRes[view]?.let {
            setSelection(view, it)
        }
    }

    private fun setSelection(view: View, @ColorRes colorRes: String) {
        // Reselecting the current circle is a no-op, so selectedFolderColor and the foregrounds
        // stay untouched.
        if (view.isSelected) return
        view.foreground = getCompatDrawable(R.drawable.folder_settings_palette_circle_selection_outline)
        view.isSelected = true
        selectedFolderColor = colorRes
        // Clears every other selected circle, which keeps the selection exclusive.
        palette.forEach {
            if (it != view && it.isSelected) {
                it.isSelected = false
                it.foreground = null
            }
        }
    }

    private fun initPalette() = getCompatDrawable(R.drawable.folder_settings_palette_circle_default).let { default ->
        viewsToColorRes.keys.forEach {
            // The white default circle gets the plain drawable; each other circle gets its own
            // tinted copy.
            it.background = if (it == circle7DefaultWhite) default else variableTintPaletteCircle(it)
            // An already-selected circle is cleared first because setSelection returns early on
            // selected views; reselecting it then applies the outline and records its color.
            if (it.isSelected) {
                it.isSelected = false
                setSelection(it)
            }
            it.setOnClickListener { circle ->
                if (!circle.isSelected) setSelection(circle)
            }
        }
    }

    /**
     * A color that misses in either map falls back to the transparent color resource.
     */
    private fun variableTintPaletteCircle(view: View): Drawable? = getCompatDrawableTintedAndMutable(R.drawable.folder_settings_palette_circle_variable_tint,
        colorPropValToResId[viewsToColorRes[view]] ?: R.color.folder_indicator_custom_color_transparent)

    private fun getCompatDrawable(@DrawableRes drawable: Int) = ContextCompat.getDrawable(context, drawable)

    private fun getCompatDrawableTintedAndMutable(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int) = getCompatDrawableTintedAndMutable.invoke(context, drawableRes, colorRes)
}
