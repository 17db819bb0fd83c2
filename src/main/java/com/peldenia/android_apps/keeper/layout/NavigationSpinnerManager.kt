/*
 * Shows a toolbar spinner of navigation levels, preselects the last entry as the current level,
 * and reports a pick above it as the number of levels to go up. removeNavigationSpinner does
 * nothing until showNavigationSpinner has run, since the lateinit spinner is only set there and
 * the inSpinnerNavigation flag guards removal.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

class NavigationSpinnerManager {
    private lateinit var spinner: Spinner
    private lateinit var listener: Listener
    private var inSpinnerNavigation = false

    fun showNavigationSpinner(context: Context, spinner: Spinner, list: List<String>,
                              listener: Listener) {
        this.spinner = spinner
        this.listener = listener
        // Clearing the adapter and listener first keeps the old listener from reacting to the new
        // adapter and selection.
        resetSpinner()
        setupSpinner(context, list)
        spinner.visibility = View.VISIBLE
        inSpinnerNavigation = true
    }

    fun removeNavigationSpinner() {
        if (!inSpinnerNavigation) {
            return
        }

        spinner.visibility = View.GONE
        inSpinnerNavigation = false
    }

    fun inSpinnerNavigation(): Boolean {
        return inSpinnerNavigation
    }

    private fun setupSpinner(context: Context, list: List<String>) {
        val adapter = ArrayAdapter(context, R.layout.spinner_toolbar_item, list)
        adapter.setDropDownViewResource(R.layout.spinner_toolbar_dropdown_item)
        spinner.adapter = adapter
        spinner.setSelection(list.size - 1, false)
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int,
                                        id: Long) {
                // With four entries, picking position 1 gives 4 - 1 - 1 = 2 levels up; picking the
                // last entry gives 0 and is ignored.
                val levelsUp = list.size - 1 - position

                if (levelsUp > 0) {
                    listener.onNavigateUp(levelsUp)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // nothing to do
            }
        })
    }

    private fun resetSpinner() {
        spinner.adapter = null
        spinner.onItemSelectedListener = null
    }


    interface Listener {
        fun onNavigateUp(levelsUp: Int)
    }
}
