/*
 * Feeds the action rows of a FabSheet into a RecyclerView. Each SheetItem holds a title resource
 * ID, an icon resource ID and a click listener. onCreateViewHolder inflates and binds a row, and
 * onBindViewHolder fills it with a themed icon and text. A tap hides the sheet before the item's
 * action runs.
 */
package com.peldenia.android_apps.keeper;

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

import com.peldenia.android_apps.keeper.layout.FabSheet;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.gordonwong.materialsheetfab.animations.AnimationListener;

import java.util.List;

public class FabSheetDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FabSheet fabSheet;

    /**
     * Keeps the row's root view so onBindViewHolder can attach the click listener to the whole
     * row; ButterKnife.bind fills the three annotated fields from that same view.
     */
    public class SheetItemsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fab_sheet_icon_bg) ImageView iconBg;
        @BindView(R.id.fab_sheet_icon) ImageView imageView;
        @BindView(R.id.txt_fab_sheet_item_text) TextView titleView;
        private View view;

        public SheetItemsViewHolder(View v) {
            super(v);
            this.view = v;
            ButterKnife.bind(this, v);
        }
    }

    public static class SheetItem {
        private int imageResourceId;
        private int titleResourceId;
        private View.OnClickListener listener;

        /**
         * Takes the title resource before the image resource, the reverse of the field order; both
         * are resource IDs, resolved only when a row is bound.
         */
        public SheetItem(int title, int image, View.OnClickListener listener) {
            this.imageResourceId = image;
            this.titleResourceId = title;
            this.listener = listener;
        }

        public int getImageResourceId() {
            return imageResourceId;
        }

        public int getTitleResourceId() {
            return titleResourceId;
        }

        public View.OnClickListener getListener() {
            return listener;
        }
    }

    private List<SheetItem> sheetItems;

    public FabSheetDataAdapter(Context context, FabSheet fabSheet, List<SheetItem> sheetItems) {
        this.context = context;
        this.sheetItems = sheetItems;
        this.fabSheet = fabSheet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getView(parent);
        return new SheetItemsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SheetItemsViewHolder instances,
        // whatever the view type.
        SheetItemsViewHolder sheetHolder = (SheetItemsViewHolder) holder;
        SheetItem sheetItem = sheetItems.get(position);

        // The icon is tinted with colorSurface while its background takes colorOnSurface, both
        // read from the current theme.
        Drawable icon = ResourceUtils.getThemeTintedDrawable(context, sheetItem.getImageResourceId(), R.attr.colorSurface);
        ThemeUtil.applyIconBackgroundThemeColor(context, sheetHolder.iconBg, R.attr.colorOnSurface);
        sheetHolder.imageView.setImageDrawable(icon);
        sheetHolder.titleView.setText(context.getString(sheetItem.getTitleResourceId()));
        // Hides the sheet first; the item's listener runs only in onEnd, after the hide animation,
        // and receives the tapped row view, so each SheetItem needs a non-null listener.
        sheetHolder.view.setOnClickListener(v -> fabSheet.hide(new AnimationListener() {
            @Override
            public void onEnd() {
                super.onEnd();
                sheetItem.getListener().onClick(v);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return sheetItems.size();
    }

    public View getView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets layout params suited to it.
        return LayoutInflater.from(context).inflate(R.layout.sheet_fab_item_row, parent, false);
    }

}
