/*
 * A Material ChipGroup that shows one closable chip per contact string and keeps that string in
 * each chip's tag. initChips hides the group, moves focus from the group to an optional edit text
 * while closing the keyboard, and installs the hierarchy listener. showOrHide sets visibility from
 * the child count, and addChip rejects contacts already present. asContentList reads the tags back
 * as a set.
 */
package com.peldenia.android_apps.keeper.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.util.Utils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class KeeperChipGroup : ChipGroup {

    /**
     * Both properties count every child view, not only chips.
     */
    val isEmpty get() = childCount == 0
    val chipCount get() = childCount

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun initChips(activity: Activity, chipGroupChangeListener: ViewGroup.OnHierarchyChangeListener) {
        initChips(activity, null, chipGroupChangeListener)
    }

    fun initChips(
        activity: Activity,
        editText: EditText?,
        chipGroupChangeListener: ViewGroup.OnHierarchyChangeListener
    ) {
        // The group starts hidden and becomes visible only through showOrHide once it holds
        // children.
        visibility = GONE

        onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {
                    editText?.requestFocus()
                    this@KeeperChipGroup.hideKeyboard(activity)
                }
            }
        }

        // This listener hears each chip added or removed, including removals from a chip's close
        // icon.
        setOnHierarchyChangeListener(chipGroupChangeListener)
    }

    /**
     * With children and shouldShow true, the group shows; with no children it hides; with children
     * and shouldShow false, visibility stays as it was.
     */
    fun showOrHide(child: View, shouldShow: Boolean) {
        if (child !is Chip) {
            return
        }
        val tag = if (child.tag != null) child.tag.toString() else ""
        if (!isEmpty && shouldShow) {
            visibility = VISIBLE
        } else if (isEmpty) {
            visibility = GONE
        }
    }

    /**
     * Clearing also hides the group, matching the empty case in showOrHide.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        visibility = GONE
    }

    /**
     * The scan compares the contact with each chip's tag exactly, treating a null tag as "". It
     * returns false on a duplicate and true after adding.
     */
    fun addChip(context: Context, contact: String, showAlreadyExistsToast: Boolean): Boolean {
        for (i in 0 until childCount) {
            val chip = getChildAt(i)
            if (chip !is Chip) {
                continue
            }
            val chipText = if (chip.tag?.toString() != null) chip.tag.toString() else ""
            if (chipText == contact) {
                if (showAlreadyExistsToast) {
                    Utils.makeSecureToast(context, R.string.Email_already_added, Toast.LENGTH_LONG).show()
                }
                return false
            }
        }
        val newChip = Chip(context)
        newChip.text = contact
        // Long contacts are cut in the middle, keeping both ends readable.
        newChip.ellipsize = TextUtils.TruncateAt.MIDDLE
        // The tag, not the shown text, is the value used for duplicate checks and asContentList.
        newChip.tag = contact
        newChip.setTextColor(Color.BLACK)
        newChip.setChipIconResource(R.drawable.ic_person_black_24dp)
        newChip.isCloseIconVisible = true
        addView(newChip)
        newChip.setOnCloseIconClickListener {
            if (it is Chip) {
                removeView(it)
            }
        }
        return true
    }

    private fun getChipAt(i: Int): Chip {
        return getChildAt(i) as Chip
    }

    /**
     * Returns "" for a view that is not a chip or a chip with no tag.
     */
    fun getChipText(view: View): String {
        return if (view !is Chip || view.tag == null) "" else view.tag.toString()
    }

    private fun hideKeyboard(activity: Activity) {
        // Nothing happens if no view in the activity has focus.
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * A set does not keep the order of the chips.
     */
    fun asContentList(): Set<String> {
        val content = HashSet<String>()
        for (i in 0 until childCount) {
            val child = getChipAt(i)
            val childText = if (child.tag?.toString() != null) child.tag.toString() else ""
            content.add(childText)
        }
        return content
    }

    companion object {
        private val TAG = KeeperChipGroup::class.java.getSimpleName()
    }
}
