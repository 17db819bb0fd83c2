/*
 * Feeds a fixed array of help entries into a RecyclerView by inflating one help_item row per entry
 * and filling its text and icon from the entry's resource IDs. Each row holder keeps the click
 * listener given to the adapter and the index it was last bound to. A tap on the row sends that
 * index back to the listener, and the listener decides what the tap means.
 */
package com.peldenia.android_apps.keeper.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {

    private static final String TAG = "HelpAdapter";
    /**
     * Read by index in onBindViewHolder, and its length is the item count, so it must not be null.
     */
    private HelpItem[] mHelpItems;
    private HelpItemsFragment.ItemClickListener mItemClickListener;

    public HelpAdapter(HelpItem[] helpItems, HelpItemsFragment.ItemClickListener listener) {
        this.mHelpItems = helpItems;
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mTextView;
        private final ImageView mImageView;
        private final View mParentView;
        private HelpItemsFragment.ItemClickListener mItemClickListener;
        /**
         * Set on every bind and stays 0 until the first bind.
         */
        private int mPosition;

        public ViewHolder(View itemView, HelpItemsFragment.ItemClickListener clickListener) {
            super(itemView);
            mParentView = itemView;
            mTextView = itemView.findViewById(R.id.helpMessage);
            mImageView = itemView.findViewById(R.id.helpIcon);

            mItemClickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        public TextView getTextView() {
            return mTextView;
        }

        public ImageView getImageView() {
            return mImageView;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing instead of throwing.
            if (mItemClickListener != null) {
                mItemClickListener.onClick(v, mPosition);
            }
        }

        void setPosition(int position) {
            mPosition = position;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
        return new HelpAdapter.ViewHolder(itemView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getTextView().setText(mHelpItems[position].getMessageId());
        holder.getImageView().setImageResource(mHelpItems[position].getIconId());
        // Stored so onClick can report the entry that was tapped; without it, a recycled row would
        // report the index of the entry it showed before.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mHelpItems.length;
    }
}
