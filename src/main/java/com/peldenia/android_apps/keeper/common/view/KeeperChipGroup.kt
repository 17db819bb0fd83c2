/*
 * A ChipGroup of removable chips, one per text value, that stays hidden while it has no chips.
 * Call initChips before use: it starts the group GONE, passes focus on to an optional text field
 * and installs the hierarchy listener, through which the caller can call showOrHide as chips come
 * and go. addContactChip stores each value in the chip's tag, and duplicate checks, getChipText
 * and asContentList all read that tag rather than the shown text.
 */
package com.peldenia.android_apps.keeper.common.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

@Suppress("WeakerAccess")
class KeeperChipGroup: ChipGroup {
    companion object {
        private const val TAG = "KeeperChipGroup"
    }

    val isEmpty: Boolean
        get() = childCount == 0

    fun getChipCount(): Int {
        return childCount
    }

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr:  Int):super(context, attrs, defStyleAttr)

    fun initChips(activity: Activity, chipGroupChangeListener : ViewGroup.OnHierarchyChangeListener){
        initChips(activity, null, chipGroupChangeListener)
    }

    fun initChips(activity: Activity,  editText: EditText?, chipGroupChangeListener : ViewGroup.OnHierarchyChangeListener){
        // Starts hidden; later, showOrHide and removeAllViews decide visibility.
        visibility = View.GONE
        // Hand focus over to the text field when the chip group itself gains focus
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                // When editText is null no focus moves, but hideKeyboard still runs against
                // whatever view the activity reports as focused.
                editText?.requestFocus()
                hideKeyboard(activity)
            }
        }
        // Chip spacing from dimension resources
        setChipSpacingVerticalResource(R.dimen.chip_spacing)
        setChipSpacingHorizontalResource(R.dimen.chip_spacing)
        // Listen for chips being added/removed
        setOnHierarchyChangeListener(chipGroupChangeListener)
    }

    /**
     * Acts only for Chip children. It shows the group when the group is non-empty and shouldShow
     * is true, and hides it whenever it is empty. A non-empty group with shouldShow false keeps
     * its current visibility.
     */
    fun showOrHide(child: View, shouldShow: Boolean){
        if(child is Chip) {
            val text = child.tag?.toString()?:""

            if(!isEmpty && shouldShow){
                visibility = View.VISIBLE
            }
            else if(isEmpty){
                visibility = View.GONE
            }
        }
    }

    override fun removeAllViews() {
        // The group has no chips after clearing, so it is hidden to match the empty state.
        super.removeAllViews()
        this.visibility = View.GONE
    }

    /**
     * Returns false without adding anything when a Chip already carries the same tag, and shows
     * the toast if asked. Otherwise it adds a closable chip and returns true. JvmOverloads lets
     * Java callers leave out the icon.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmOverloads
    fun addContactChip(context: Context,
                               contact: String,
                               showAlreadyExistsToast: Boolean,
                               @DrawableRes iconRes :Int = R.drawable.ic_person_black_24dp): Boolean  {
        // Chip properties
        val numberOfChildren = this@KeeperChipGroup.childCount
        for(ndx in 0 until numberOfChildren) {
            val child = this@KeeperChipGroup.getChildAt(ndx)

            // The comparison is exact and case-sensitive, so "a@x" and "A@x" each get their own
            // chip.
            val chipText = (child.tag)?.toString()?:""
            if(chipText == contact && child is Chip) {
                if(showAlreadyExistsToast) {
                    DisplayUtils.makeSecureToast(context, R.string.Email_already_added, Toast.LENGTH_LONG).show()
                }
                return false
            }
        }

        val newChip = Chip(context)
        newChip.text = contact
        newChip.ellipsize = TextUtils.TruncateAt.MIDDLE
        // Duplicate checks and asContentList read back the tag, not the shown text.
        newChip.tag = contact
        newChip.chipIconTint = ColorStateList.valueOf(ThemeUtil.getThemeColorInt(context, R.attr.colorOnSurfaceVariant))
        newChip.closeIconTint = ColorStateList.valueOf(ThemeUtil.getThemeColorInt(context, R.attr.colorOnSurface))
        newChip.setChipIconResource(iconRes)
        // Turns off the extra padding Material chips add to reach the minimum touch target size.
        newChip.setEnsureMinTouchTargetSize(false)
        newChip.isCloseIconVisible = true

        this@KeeperChipGroup.addView(newChip)

        // Tapping the close icon removes this chip from the group, which fires the hierarchy
        // listener set in initChips.
        newChip.setOnCloseIconClickListener{
            if(it is Chip) {
                this@KeeperChipGroup.removeView(it)
            }
        }

        return true
    }

    /**
     * The cast is unchecked, so a child that is not a Chip throws ClassCastException here.
     */
    private fun getChipAt(index: Int):Chip{
        return this@KeeperChipGroup.getChildAt(index) as Chip
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getChipText(view: View) : String{

        // Views that are not chips, and chips without a tag, both give an empty string.
        return when(view) {
            is Chip ->
                view.tag?.toString()  ?: ""
            else ->
                ""
        }
    }

    private fun hideKeyboard(activity: Activity) {
        val focusedView = activity.currentFocus
        if (focusedView != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }


    /**
     * Builds a set, so chips with equal tags collapse into one entry and order is lost. Any child
     * that is not a Chip makes getChipAt throw.
     */
    fun asContentList(): Set<String> {
        val chipList = HashSet<String>()

        for(i in 0 until this.childCount){
            val child = this.getChipAt(i)
            chipList.add(getChipText(child))
        }
        return chipList
    }

}
