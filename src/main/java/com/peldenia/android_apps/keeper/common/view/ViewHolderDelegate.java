/*
 * Contract for one row type in a RecyclerView adapter: a type id, creating its ViewHolder, and
 * binding an item of type T with its position and selection state.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderDelegate<T> {

  public int getItemViewType();

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

  public void onBindViewHolder(T item, int position, boolean selectable,
                               boolean selected, RecyclerView.ViewHolder holder);
}
