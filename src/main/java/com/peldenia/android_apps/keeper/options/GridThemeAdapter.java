/*
 * Shows each Theme as a grid cell with a gradient thumbnail and a checkmark, and tracks which
 * theme the user has picked. getView reuses recycled cells through a ThemeTag that holds the
 * cell's Holder and its current theme. It resets the cell, then draws the theme and shows the
 * checkmark only when that theme is the selected one. selectThemeAt changes the selection and
 * redraws the grid, and getSelectedTheme reads it back, so the caller's click handler and confirm
 * button share this one field.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.Theme;

import java.util.List;

public class GridThemeAdapter extends ArrayAdapter<Theme> {

    /**
     * Compared by reference in getView; if the caller passes null, no cell shows a checkmark until
     * selectThemeAt runs.
     */
    private Theme selectedTheme;

    GridThemeAdapter(Context context, List<Theme> themeList, Theme selectedTheme) {
        super(context, R.layout.theme_grid_item, themeList);
        this.selectedTheme = selectedTheme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Theme theme = getItem(position);
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.theme_grid_item, parent, false);
            holder = new Holder();
            holder.themeImage = convertView.findViewById(R.id.themeImage);
            holder.checkmarkImage = convertView.findViewById(R.id.checkmarkImage);
            convertView.setTag(new ThemeTag(holder, theme));
        } else {
            // A recycled cell carries the ThemeTag set when it was inflated, and the tag's theme
            // is moved to this position's theme.
            ThemeTag tag = (ThemeTag) convertView.getTag();
            holder = tag.holder;
            tag.theme = theme;
        }

        // Clearing first stops a recycled cell from keeping the previous theme's image or
        // checkmark, even when this position has no theme.
        clearHolderViews(holder);
        if (theme == null) {
            return convertView;
        }

        holder.themeImage.setContentDescription(theme.name());
        float size = getContext().getResources().getDimension(R.dimen.theme_thumbnail_size);
        GradientDrawable drawable = theme.getGradientBackground(getContext(), size, size);
        holder.themeImage.setImageDrawable(drawable);
        ResourceUtils.tintDrawable(holder.checkmarkImage.getDrawable(), theme.getColorAccent(getContext()));
        holder.checkmarkImage.setVisibility(theme == selectedTheme ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    void selectThemeAt(int position) {
        selectedTheme = getItem(position);
        notifyDataSetChanged();
    }

    Theme getSelectedTheme() {
        return selectedTheme;
    }

    private void clearHolderViews(Holder holder) {
        holder.themeImage.setContentDescription("");
        holder.themeImage.setImageBitmap(null);
        holder.checkmarkImage.setVisibility(View.INVISIBLE);
    }

    public static class ThemeTag {
        public Holder holder;
        public Theme theme;

        ThemeTag(Holder holder, Theme theme) {
            this.holder = holder;
            this.theme = theme;
        }
    }

    static class Holder {
        ImageView themeImage;
        ImageView checkmarkImage;
    }
}
