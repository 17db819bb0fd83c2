/*
 * Wraps an item view for a RecyclerView list without adding any fields or binding logic.
 */
package com.peldenia.android_apps.keeper.account.help.helpselection.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HelpItemSpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
