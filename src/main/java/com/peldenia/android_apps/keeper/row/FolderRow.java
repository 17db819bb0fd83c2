/*
 * Builds RecyclerView rows that each show one folder, and fills them with data. The factory
 * inflates the folder layout, and each holder becomes the click and long-click handler for its
 * whole row. bindRecord stores the folder's key, list name and favorite flag on the holder. The
 * click handlers later pass those values, with the row's current adapter position, to the listener
 * taken from the context. The handlers read holder fields, so bindRecord must run before a click
 * can report real values.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import unnamed.DrawableUtils;
import unnamed.RecordClickListener;
import unnamed.RecordListType;
import unnamed.RecordViewHolder;
import unnamed.ThemeUtil;
import unnamed.ViewHolderFactory;

public class FolderRow implements ViewHolderFactory {
    private RecordClickListener listener;
    private Context context;

    public FolderRow(Context context) {
        this.context = context;
        // The listener is set only when the context itself implements the callback interface;
        // otherwise it stays null and clicks report nothing.
        if (context instanceof RecordClickListener) {
            listener = (RecordClickListener) context;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(createView(parent));
    }

    public View createView(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent;
        // passing the parent still lets the layout's params resolve against it.
        return LayoutInflater.from(context).inflate(R.layout.list_row_folder, parent, false);
    }

    public class ViewHolder extends RecordViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.icon) ImageView imageView;
        @BindView(R.id.title) TextView titleView;

        String key;
        String folderName;
        boolean favorite;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ThemeUtil.applySelectableBackground(context, itemView, true);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override public void bindRecord(Record record, RecordListType listType) {
            folderName = listType.name();
            // In List display mode the title gets a one-based position prefix, so adapter position
            // 2 and folder Work give "3.  Work"; other modes show the bare folder name.
            String displayedName = listType.getDisplayMode() == RecordListType.DisplayMode.List ? String.valueOf(getAdapterPosition() + 1)
                                                                                                + ".  " + record.getFolderName() : record.getFolderName();
            titleView.setText(displayedName);
            // The key joins the record uid and folder name with four colons, so uid u1 and folder
            // Work give "u1::::Work"; it is passed unchanged to the listener.
            key = record.getUid() + "::::" + record.getFolderName();
            imageView.setImageDrawable(getIcon(context, record));
            favorite = record.isFavoritesFolder();
        }

        private Drawable getIcon(Context ctx, Record folder) {
            // Favorites is checked first, so a folder that is both favorite and shared shows the
            // star icon.
            if (folder.isFavoritesFolder()){
                return DrawableUtils.loadDrawable(ctx, R.drawable.row_icon_star_full);
            } else if (folder.isShared()) {
                return DrawableUtils.loadDrawable(ctx, R.drawable.row_icon_shared);
            } else {
                return DrawableUtils.loadDrawable(ctx, R.drawable.row_icon_small);
            }
        }

        @Override public void onClick(View v) {
            if (listener != null) {
                listener.onFolderClick(key, folderName, getAdapterPosition(), favorite, false);
            }
        }

        @Override public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onFolderClick(key, folderName, getAdapterPosition(), favorite, true);
                // Returning true consumes the long press, so no ordinary click follows it; with no
                // listener it returns false and the event carries on as usual.
                return true;
            }
            return false;
        }
    }
}
