/*
 * Holds a spacer row; it binds no data or click handling.
 */
package com.peldenia.android_apps.keeper.account.help.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HelpItemSpaceViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
