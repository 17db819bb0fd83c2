/*
 * Shows a bottom sheet with a title and a list of icon-and-text items, set up through chained
 * setters called before it is shown. Items go straight into an adapter created with the fragment,
 * which is attached to the RecyclerView once the view exists. A tap on any item starts a short
 * delay, then runs that item's click listener and closes the sheet; later taps are ignored. An
 * optional cancel listener receives the dialog's own cancel callback.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseBottomSheetDialogFragment;
import unnamed.DrawableUtils;

public class SimpleBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {
    public static final String TAG = SimpleBottomSheetDialogFragment.class.getSimpleName();
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.title) TextView titleView;
    /**
     * Created with the fragment so that addItem works before the view exists.
     */
    private ItemAdapter adapter = new ItemAdapter();
    /**
     * Title and items are held only in fields, not in the arguments Bundle, so a recreated sheet
     * dismisses itself.
     */
    private String title;
    private DialogInterface.OnCancelListener cancelListener;

    public SimpleBottomSheetDialogFragment() {
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet recreated from saved state has lost its title and items, so it is dismissed.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558452, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setAdapter(adapter);
        // Uses the title set before the view was created; a later setTitle call does not update
        // the view.
        titleView.setText(title);
    }

    public SimpleBottomSheetDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleBottomSheetDialogFragment addItem(Item item) {
        adapter.addItem(item);
        return this;
    }


    /**
     * This overload only stores the listener; the override below, taking a DialogInterface, is the
     * dialog's own cancel callback and forwards to it.
     */
    public SimpleBottomSheetDialogFragment onCancel(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Holds a string resource for the text and a drawable resource for the icon; the constructor
     * takes the text before the icon.
     */
    public static class Item {
        private int iconRes;
        private int textRes;
        private View.OnClickListener clickListener;


        public Item(int textRes, int iconRes, View.OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.clickListener = clickListener;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTextRes() {
            return textRes;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Item> items = new ArrayList<>();
        /**
         * Shared by all rows and never reset, so only the first tap on any item in this sheet has
         * an effect.
         */
        private boolean clicked;

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public void addItem(Item item) {
            items.add(item);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The root of the inflated layout must be a TextView, since it is cast here.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558454, parent, false);
            return new ItemViewHolder((TextView) view);
        }

        public void bindItemViewHolder(ItemViewHolder holder, int position) {
            holder.textView.setText(items.get(position).getTextRes());
            Drawable drawable = DrawableUtils.getDrawable(getContext(), items.get(position).getIconRes());
            // The icon is drawn above the text at its intrinsic size.
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.textView.setOnClickListener(v -> {
                if (clicked) {
                    return;
                }
                clicked = true;
                // The Handler is created in the click callback and posts to that thread's looper;
                // after 300 ms the listener of the item at the position captured at bind time
                // runs, and then the sheet is dismissed.
                new Handler().postDelayed(() -> {
                    items.get(position).getClickListener().onClick(v);
                    dismiss();
                }, 300);
            });
        }

        @Override public int getItemCount() {
            return items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ItemViewHolder(TextView view) {
                super(view);
                textView = view;
            }
        }
    }
}
