/*
 * Shows path levels in a spinner and reports how many levels up the user picks.
 * showNavigationSpinner must run first: it stores the spinner and listener, clears old state,
 * fills the spinner and selects the last entry, the current level. Picking an earlier entry calls
 * onNavigateUp with the distance.
 */
package com.peldenia.android_apps.keeper.common.view

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.peldenia.android_apps.keeper.common.R

class NavigationSpinnerManager {

    private var inSpinnerNavigation: Boolean = false
    private lateinit var spinner: Spinner
    private lateinit var listener: Listener

    fun showNavigationSpinner(context: Context, spinner: Spinner, list: List<String>, listener: Listener) {
        this.spinner = spinner
        this.listener = listener
        // Clearing first keeps the old listener from firing while the new adapter and selection
        // are set.
        resetSpinner()
        setupSpinner(context, list)
        spinner.visibility = View.VISIBLE
        inSpinnerNavigation = true
    }

    fun removeNavigationSpinner() {
        // Before any show the lateinit spinner is unset, and touching it would throw.
        if (!inSpinnerNavigation) {
            return
        }

        spinner.visibility = View.GONE
        inSpinnerNavigation = false
    }

    fun inSpinnerNavigation(): Boolean = inSpinnerNavigation

    private fun setupSpinner(context: Context, list: List<String>) {
        val adapter = ArrayAdapter(context, R.layout.spinner_toolbar_item, list)
        adapter.setDropDownViewResource(R.layout.spinner_toolbar_dropdown_item)
        spinner.adapter = adapter

        spinner.setSelection(list.size - 1, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // With four entries, picking position 1 gives 2 levels up; picking the last gives
                // 0 and no callback.
                val levelsUp = list.size - 1 - position

                if (levelsUp > 0) listener.onNavigateUp(levelsUp)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private fun resetSpinner() {
        spinner.adapter = null
        spinner.onItemSelectedListener = null
    }

    interface Listener {
        fun onNavigateUp(levelsUp: Int)
    }
}
