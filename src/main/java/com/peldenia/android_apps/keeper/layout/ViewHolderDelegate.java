/*
 * Contract for one RecyclerView row type: its view-type id, how it creates a holder, and how it
 * binds a model with row number and selection state.
 */
package com.peldenia.android_apps.keeper.layout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderDelegate<T> {
    int getItemViewType();

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(T viewModel, int rowNumber, boolean isSelected, boolean isMultiSelectInProgress,
                          RecyclerView.ViewHolder holder);
}
