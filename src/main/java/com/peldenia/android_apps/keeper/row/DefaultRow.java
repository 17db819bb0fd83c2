/*
 * Supplies RecyclerView row factories that create and fill list rows for several item types. Every
 * typed factory extends BaseRow, which inflates one shared row layout, binds it through
 * DefaultRowViewHolder, sets the title and a subclass-chosen icon, and shows an overflow button
 * that forwards clicks to an optional listener. EmptyRowFactory instead yields a placeholder
 * EmptyView and binds nothing.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.peldenia.android_apps.keeper.view.EmptyView;

import unnamed.DrawableTintUtils;
import unnamed.FolderItem;
import unnamed.LockableItem;
import unnamed.PlainItem;
import unnamed.RecordItem;
import unnamed.RowItem;
import unnamed.RowOverflowListener;
import unnamed.RowViewFactory;
import unnamed.SharedFolderItem;
import unnamed.TeamItem;

public final class DefaultRow {

    /**
     * attachToRoot is false so the parent only supplies layout params; RecyclerView attaches the
     * row itself and fails if the view already has a parent.
     */
    private static View inflateRow(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(2131624179, parent, false);
    }




    public static class EmptyRowFactory implements RowViewFactory<Object> {

        private Context context;

        public EmptyRowFactory(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // The parent is ignored; the placeholder is built from the stored context.
            return new EmptyViewHolder(new EmptyView(context));
        }

        /**
         * Left empty because the placeholder shows no per-item data.
         */
        @Override
        public void bindViewHolder(Object item, int position, boolean inSelectionMode, boolean hasSelection, RecyclerView.ViewHolder holder) {

        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public static class FolderRow extends BaseRow<FolderItem>{

        public FolderRow(Context context, RowOverflowListener<FolderItem> itemClickListener) {
            super(context, itemClickListener);
        }

        @Override
        int getIconResId(FolderItem item) {
            return 2131230997;
        }
    }

    public static class SharedFolderRow extends BaseRow<SharedFolderItem>{

        public SharedFolderRow(Context context, RowOverflowListener<SharedFolderItem> itemClickListener) {
            super(context, itemClickListener);
        }

        @Override
        int getIconResId(SharedFolderItem item) {
            return 2131231039;
        }
    }


    public static class RecordRow extends BaseRow<LockableItem>{

        public RecordRow(Context context, RowOverflowListener<LockableItem> itemClickListener) {
            super(context, itemClickListener);
        }

        @Override
        int getIconResId(LockableItem item) {
            // The icon follows the lock state; a locked record gets the same resource that
            // FolderRow uses.
            return item.isLocked() ? 2131230997 : 2131230995;
        }
    }

    public static class LockedRecordRow extends BaseRow<RecordItem>{

        public LockedRecordRow(Context context, RowOverflowListener<RecordItem> itemClickListener) {
            super(context, itemClickListener);
        }

        @Override
        int getIconResId(RecordItem item) {
            // Same choice as RecordRow, typed to RecordItem.
            return item.isLocked() ? 2131230997 : 2131230995;
        }
    }

    public static class TeamRow extends BaseRow<TeamItem> {

        public TeamRow(Context context, RowOverflowListener<TeamItem> itemClickListener) {
            super(context, itemClickListener);
        }

        @Override
        int getIconResId(TeamItem item) {
            return 2131230979;
        }
    }

    public static class PlainRow extends BaseRow<PlainItem>{

        public PlainRow(Context context, RowOverflowListener<PlainItem> itemClickListener) {
            super(context, itemClickListener);
        }

        @Override
        int getIconResId(PlainItem item) {
            return 2131230979;
        }
    }

    /**
     * Subclasses only pick the icon resource; inflation, binding and overflow handling are shared
     * here.
     */
    static abstract class BaseRow<T extends RowItem> implements RowViewFactory<T> {
        private Context context;
        private RowOverflowListener<T> itemListener;

        BaseRow(Context context, RowOverflowListener<T> itemClickListener) {
            this.itemListener = itemClickListener;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            return new DefaultRowViewHolder(inflateRow(context, parent));
        }

        @Override
        public void bindViewHolder(final T item, int position, boolean inSelectionMode, boolean selected, final RecyclerView.ViewHolder holder) {

            // Assumes the holder came from createViewHolder; any other holder type throws
            // ClassCastException.
            DefaultRowViewHolder viewHolder = (DefaultRowViewHolder) holder;
            viewHolder.title.setText(item.getTitle());

            viewHolder.icon.setImageDrawable(DrawableTintUtils.getDrawable(context,getIconResId(item)));

            // The overflow button is visible only when a listener exists and the list is not in
            // selection mode.
            viewHolder.iconOverflow.setVisibility(itemListener != null && !inSelectionMode ? View.VISIBLE : View.GONE);
            // Reset on every bind so a recycled holder's click refers to the current item; it is
            // set even while the button is hidden.
            viewHolder.iconOverflow.setOnClickListener(view -> onOverflowClick(item, view));

            // INVISIBLE keeps the icon's layout space while the selection layout is shown instead.
            viewHolder.icon.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
            viewHolder.selectedIconLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        /**
         * The listener may be null, so clicks are dropped in that case.
         */
        private void onOverflowClick(RowItem item, View view) {
            if (itemListener != null) {
                ((RowOverflowListener) itemListener).onOverflowClicked(view, item);
            }
        }

        abstract int getIconResId(T item);
    }

    public static class DefaultRowViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.title)
        TextView title;

        @BindView(2131428292)
        ViewGroup selectedIconLayout;

        @BindView(2131427852)
        ImageView iconOverflow;


        /**
         * Private, so holders are created only inside DefaultRow; ButterKnife.bind fills the four
         * annotated fields from itemView.
         */
        private DefaultRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
