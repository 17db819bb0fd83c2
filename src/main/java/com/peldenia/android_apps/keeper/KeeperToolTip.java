/*
 * Builds a tooltip popup from the content view of a TooltipWindow. Builder binds the window's
 * views when it is constructed, and most setters change those views at once. The arrow choice,
 * gravity and margins are only stored, and build() applies them. build() shows the chosen arrow
 * and hands the window to a KeeperToolTip, which only exposes it, so showing the window is left to
 * the caller.
 */
package com.peldenia.android_apps.keeper;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.layout.TooltipWindow;

/**
 * Wraps a {@link TooltipWindow} configured through {@link Builder}. One of
 * {@link Builder#upArrow()} or {@link Builder#downArrow()} must be chosen before building.
 */
public class KeeperToolTip {

    private TooltipWindow tooltipWindow;

    private KeeperToolTip(Builder builder) {
        this.tooltipWindow = builder.tooltipWindow;
    }

    public TooltipWindow getTooltipWindow() {
        return this.tooltipWindow;
    }

    public static class Builder {

        @BindView(R.id.tooltip_nav_up) ImageView arrowUp;
        @BindView(R.id.tooltip_nav_down) ImageView arrowDown;
        @BindView(R.id.toolTipHeaderText) TextView title;
        @BindView(R.id.tooltip_text) TextView message;
        @BindView(R.id.tooltipButton) TextView button;
        @BindView(R.id.tooltip_background) LinearLayout background;
        /**
         * Created by the constructor and passed unchanged to the KeeperToolTip that build()
         * returns.
         */
        private TooltipWindow tooltipWindow;
        /**
         * Null until upArrow() or downArrow() is called; the last of those calls wins.
         */
        private ImageView selectedArrow;
        private int arrowMarginLeft;
        private int arrowMarginRight;
        /**
         * Defaults to START; arrowGravity() overwrites it, and build() applies it as the arrow's
         * layout gravity.
         */
        private int arrowGravity = Gravity.START;

        public Builder(AppCompatActivity activity) {
            tooltipWindow = new TooltipWindow(activity);
            // Binding to the window's content view fills the six @BindView fields, so every setter
            // below depends on this having run.
            ButterKnife.bind(this, tooltipWindow.getContentView());
        }

        public Builder upArrow() {
            selectedArrow = arrowUp;
            return this;
        }

        public Builder downArrow() {
            selectedArrow = arrowDown;
            return this;
        }

        public Builder title(String title) {
            // title is made visible only here, so a tooltip built without title() keeps the
            // layout's own visibility for it.
            this.title.setVisibility(View.VISIBLE);
            this.title.setText(title);
            return this;
        }

        public Builder message(String message) {
            this.message.setText(message);
            return this;
        }

        public Builder button(String buttonTitle, View.OnClickListener listener) {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(buttonTitle);
            // A null listener leaves any listener already on the button in place.
            if (listener != null) {
                this.button.setOnClickListener(listener);
            }
            return this;
        }

        public Builder arrowGravity(int gravity) {
            arrowGravity = gravity;
            return this;
        }

        public Builder arrowMarginLeft(int margin) {
            arrowMarginLeft = margin;
            return this;
        }

        public Builder arrowMarginRight(int margin) {
            arrowMarginRight = margin;
            return this;
        }

        public Builder onClickListener(View.OnClickListener onClickListener) {
            background.setOnClickListener(onClickListener);
            return this;
        }

        public Builder alpha(int alpha) {
            // Drawable.setAlpha takes 0 to 255; the background and both arrows change, whichever
            // arrow is later chosen.
            background.getBackground().setAlpha(alpha);
            arrowUp.getDrawable().setAlpha(alpha);
            arrowDown.getDrawable().setAlpha(alpha);

            return this;
        }

        /**
         * Tints the background and both arrow drawables with the given color int.
         */
        public Builder color(int color) {
            background.getBackground().setTint(color);
            arrowUp.getDrawable().setTint(color);
            arrowDown.getDrawable().setTint(color);

            return this;
        }

        /**
         * The cast requires the arrow's parent to be a LinearLayout. Only the left and right
         * margins come from the caller; top and bottom are forced to zero.
         */
        private void setupTooltipArrowForRow(ImageView arrow, int gravity, int marginLeft, int marginRight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
            params.gravity = gravity;
            params.setMargins(marginLeft, 0, marginRight, 0);
            arrow.setLayoutParams(params);
            arrow.setVisibility(View.VISIBLE);
        }

        /**
         * For example, upArrow().arrowGravity(Gravity.END).arrowMarginRight(16).build() gives
         * arrowUp gravity END and margins (0, 0, 16, 0) and makes it visible; arrowDown keeps its
         * layout settings.
         */
        public KeeperToolTip build() {
            if (selectedArrow != null) {
                setupTooltipArrowForRow(selectedArrow, arrowGravity, arrowMarginLeft, arrowMarginRight);
            } else {
                throw new IllegalStateException("Must use either upArrow() or downArrow().");
            }
            return new KeeperToolTip(this);
        }
    }
}
