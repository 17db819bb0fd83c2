/*
 * Creates and fills RecyclerView rows for vault records in a results tab. RecordRowDelegate holds
 * the shared logic. onCreateViewHolder inflates the row layout and binds its views.
 * onBindViewHolder gets the Record from the node through the abstract getRecord, then sets the
 * title, relative time, status icons, overflow menu and selection state. RecordRow and
 * SharedFolderRecordRow differ only in the node type they take. ResultsTabRow itself only groups
 * these classes and cannot be instantiated.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import coil.Coil;
import coil.request.ImageRequest;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.common.row.OverflowClickListener;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode;
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.view.ViewHolderDelegate;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class ResultsTabRow {

    /**
     * Row for plain record nodes, whose data is the Record itself.
     */
    public static class RecordRow extends RecordRowDelegate<RecordNode> {
        public RecordRow(Context context, boolean isList, boolean showTimeAgo, OverflowClickListener<RecordNode> listener) {
            super(context, isList, showTimeAgo, listener);
        }

        @Override
        Record getRecord(RecordNode node) {
            return node.getData();
        }
    }

    /**
     * Row for records reached through a shared folder node, whose data is also a Record.
     */
    public static class SharedFolderRecordRow extends RecordRowDelegate<SharedFolderRecordNode> {
        public SharedFolderRecordRow(Context context, boolean isList, boolean showTimeAgo, OverflowClickListener<SharedFolderRecordNode> listener) {
            super(context, isList, showTimeAgo, listener);
        }

        @Override
        Record getRecord(SharedFolderRecordNode node) {
            return node.getData();
        }
    }

    public static abstract class RecordRowDelegate<T extends VaultNode> implements ViewHolderDelegate<T> {
        private Context context;
        private boolean isList;
        private boolean showTimeAgo;
        private OverflowClickListener<T> overflowClickListener;
        /**
         * Picks each record's default icon resource and the data handed to the image loader.
         */
        private final RecordRowHelper recordRowHelper = new RecordRowHelper(new RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()));

        RecordRowDelegate(Context context, boolean isList, boolean showTimeAgo, OverflowClickListener<T> listener) {
            this.context = context;
            this.isList = isList;
            this.showTimeAgo = showTimeAgo;
            this.overflowClickListener = listener;
        }

        /**
         * The new value is read only at bind time, so rows already on screen keep their old
         * numbering until they are bound again.
         */
        public void setList(boolean isList) {
            this.isList = isList;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Passing false leaves attaching the row to RecyclerView, while parent still supplies
            // the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.row_record_results_tab, parent, false);
            return new ViewHolder(view);
        }

        public void onBindViewHolder(T node, final int position, boolean isSelectModeActive, boolean itemChecked, RecyclerView.ViewHolder holder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            Record record = getRecord(node);

            // In list mode the title gets a one-based index: position 0 and title "Bank" give "1.
            // Bank".
            String name = isList ? "" + (position + 1) + ".  " + record.getTitle() :
                    record.getTitle();

            viewHolder.title.setText(name);
            // The client modified time is cast to long and formatted as relative text; it is
            // filled even when showTimeAgo hides the view.
            viewHolder.timeAgo.setText(Utils.getTimeAgo((long) record.getClientModifiedTime(), context));
            viewHolder.timeAgo.setVisibility(showTimeAgo ? View.VISIBLE : View.GONE);
            viewHolder.iconShared.setVisibility(record.isShared() ? View.VISIBLE : View.GONE);
            viewHolder.iconAttachment.setVisibility(record.hasFiles() ? View.VISIBLE : View.GONE);
            viewHolder.iconFavorite.setVisibility(record.isFavorite() ? View.VISIBLE : View.GONE);
            viewHolder.iconTotp.setVisibility(record.hasTotp() ? View.VISIBLE : View.GONE);
            viewHolder.iconOverflow.setVisibility(overflowClickListener != null && !isSelectModeActive ? View.VISIBLE : View.GONE);
            // A fresh listener is set on every bind, so the lambda captures this bind's node and
            // position rather than those of a recycled row.
            viewHolder.iconOverflow.setOnClickListener(v -> {
                if (overflowClickListener != null) {
                    overflowClickListener.onOverflowClicked(v, node, position);
                }
            });

            // The record's favicon or card icon, with its type's icon while loading and on failure.
            Drawable defaultIcon = ResourceUtils.getTintedDrawable(context, recordRowHelper.getDefaultRecordRowIconResId(record));
            Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(recordRowHelper.getIconFetcherData(record))
                    .placeholder(defaultIcon).error(defaultIcon).target(viewHolder.rowIcon).build());

            // Exactly one of the row icon and the selection layout is visible. The icon uses GONE,
            // so it gives up its space while checked.
            viewHolder.rowIcon.setVisibility(itemChecked ? View.GONE : View.VISIBLE);
            viewHolder.selectedIconLayout.setVisibility(itemChecked ? View.VISIBLE : View.GONE);
        }

        /**
         * Subclasses map their node type to the Record whose fields fill the row.
         */
        abstract Record getRecord(T node);

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.icon)
            ImageView rowIcon;
            @BindView(R.id.icon_attachment)
            ImageView iconAttachment;
            @BindView(R.id.icon_shared)
            ImageView iconShared;
            @BindView(R.id.icon_favorite)
            ImageView iconFavorite;
            @BindView(R.id.icon_totp)
            ImageView iconTotp;
            @BindView(R.id.record_time_ago)
            TextView timeAgo;
            @BindView(R.id.icon_overflow)
            ImageView iconOverflow;

            @BindView(R.id.selected_icon_layout)
            ViewGroup selectedIconLayout;

            /**
             * Binding in the constructor fills the view fields once per inflated row; each later
             * bind only updates their content.
             */
            private ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Private, so the class serves only as a container for the nested row types.
     */
    private ResultsTabRow() {
        //not used
    }
}
