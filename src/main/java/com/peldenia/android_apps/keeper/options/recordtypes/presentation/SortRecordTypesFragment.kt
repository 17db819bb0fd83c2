package com.peldenia.android_apps.keeper.options.recordtypes.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.databinding.FragmentSortRecordTypesBinding
import com.peldenia.android_apps.keeper.databinding.ItemSortRecordTypesBinding
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections

/**
 * Settings screen that lists the record types in their sort order; a row is dragged to a new
 * place, and the new order is saved when it is dropped.
 */
@AndroidEntryPoint
class SortRecordTypesFragment : Hilt_SortRecordTypesFragment() {

    private val viewModel: SortRecordTypesViewModel by viewModels()
    private val adapter = RecordTypesAdapter()

    companion object {
        const val TAG = "SortRecordTypesFragment"

        @JvmStatic
        fun newInstance() = SortRecordTypesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSortRecordTypesBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        ItemTouchHelper(DragCallback()).attachToRecyclerView(binding.recyclerView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.sort_record_types))
        viewModel.recordTypeSortOrder.observe(viewLifecycleOwner) { adapter.setItems(it) }
    }

    private inner class DragCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            adapter.move(from.bindingAdapterPosition, to.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewModel.saveSortOrder(adapter.items.toList())
        }
    }

    private class RecordTypeViewHolder(val binding: ItemSortRecordTypesBinding) : RecyclerView.ViewHolder(binding.root)

    private class RecordTypesAdapter : RecyclerView.Adapter<RecordTypeViewHolder>() {
        val items = mutableListOf<EnforcedRecordTemplate>()

        fun setItems(newItems: List<EnforcedRecordTemplate>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun move(from: Int, to: Int) {
            Collections.swap(items, from, to)
            notifyItemMoved(from, to)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordTypeViewHolder(ItemSortRecordTypesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RecordTypeViewHolder, position: Int) {
            val item = items[position]
            val context = holder.binding.root.context
            holder.binding.title.text = item.customLabel ?: if (item.label != 0) context.getString(item.label) else item.id
            if (item.icon != 0) holder.binding.icon.setImageResource(item.icon) else holder.binding.icon.setImageDrawable(null)
        }
    }
}
