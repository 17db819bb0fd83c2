/*
 * Shows a bottom-sheet dialog that lists property/value pairs in a RecyclerView, with a restore
 * button that calls an optional listener and then dismisses. Callers chain addInfo and
 * setCloseListener before showing it, and these fill the adapter and listener held by this
 * fragment instance. Rows should be added before the list is displayed, because addItem sends no
 * change notification to the adapter. When recreated from saved state, the dialog dismisses itself
 * instead of showing, and the added rows and listener are not kept across that recreation.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.databinding.RecordInfoDialogFragmentBinding
import com.peldenia.android_apps.keeper.recordimpl.databinding.RecordInfoItemBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RecordInfoDialogFragment : BottomSheetDialogFragment() {
    companion object {
        @JvmField
        val TAG: String = RecordInfoDialogFragment::class.java.simpleName
    }

    private var clickListener: View.OnClickListener? = null
    private var binding: RecordInfoDialogFragmentBinding? = null
    private val adapter = RecordInfoAdapter()
    /**
     * Valid only between onCreateView and onDestroyView, and throws if read outside that window.
     */
    private val requireBinding: RecordInfoDialogFragmentBinding get() = binding!!

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // A non-null bundle means recreation, so the dialog closes at once and the style is
        // skipped.
        if (savedInstance != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.Keeper_BottomSheet_Restore)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        DisplayUtils.setScreenPreferences(dialog)
        binding = RecordInfoDialogFragmentBinding.inflate(inflater, container, false)

        requireBinding.recordInfoRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@RecordInfoDialogFragment.context)
            adapter = this@RecordInfoDialogFragment.adapter
        }

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding on to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs before dismiss. If no listener was set, the button only dismisses.
        requireBinding.recordInfoRestoreButton.setOnClickListener {
            clickListener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Returns this so calls can be chained, and rows appear in the order they were added.
     */
    fun addInfo(property: String, value: String): RecordInfoDialogFragment {
        adapter.addItem(RecordItem(property, value))
        return this
    }

    fun setCloseListener(listener: View.OnClickListener): RecordInfoDialogFragment {
        clickListener = listener
        return this
    }

    inner class RecordInfoAdapter : RecyclerView.Adapter<ViewHolder>() {
        private val items = mutableListOf<RecordItem>()

        fun addItem(item: RecordItem) {
            items.add(item)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.propertyView.text = items[position].property
            holder.valueView.text = items[position].value
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = RecordInfoItemBinding
                .inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            return ViewHolder(binding)
        }

        override fun getItemCount() = items.size
    }

    /**
     * Caches the two text views from the row binding, so onBindViewHolder does not look them up on
     * each bind.
     */
    class ViewHolder(view: RecordInfoItemBinding) : RecyclerView.ViewHolder(view.root) {
        val valueView: TextView = view.recordInfoValue
        val propertyView: TextView = view.recordInfoProperty
    }

    class RecordItem(recordProperty: String, value: String) {
        val property: String = recordProperty
        val value: String = value
    }
}
