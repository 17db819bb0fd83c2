/*
 * Inflates or binds tooltip_layout, a LinearLayout root with six required children: a header text,
 * an inner background LinearLayout, a text button, up and down navigation images and the body
 * text. Both inflate overloads pass through bind, which looks the children up in a fixed order and
 * returns a binding only when all six exist. Some IDs are snake_case, such as tooltip_nav_down,
 * while the matching fields are camelCase, such as tooltipNavDown.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class TooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toolTipHeaderText;

  /**
   * This is a child found by the tooltip_background ID, a separate LinearLayout from the root
   * returned by getRoot().
   */
  @NonNull
  public final LinearLayout tooltipBackground;

  @NonNull
  public final TextView tooltipButton;

  @NonNull
  public final ImageView tooltipNavDown;

  @NonNull
  public final ImageView tooltipNavUp;

  @NonNull
  public final TextView tooltipText;

  /**
   * Private; bind is the only caller, once every child has been found.
   */
  private TooltipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toolTipHeaderText, @NonNull LinearLayout tooltipBackground,
      @NonNull TextView tooltipButton, @NonNull ImageView tooltipNavDown,
      @NonNull ImageView tooltipNavUp, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.toolTipHeaderText = toolTipHeaderText;
    this.tooltipBackground = tooltipBackground;
    this.tooltipButton = tooltipButton;
    this.tooltipNavDown = tooltipNavDown;
    this.tooltipNavUp = tooltipNavUp;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToParent true adds the root to it below
    // and so needs it to be non-null.
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order of checks: toolTipHeaderText, tooltip_background, tooltipButton, tooltip_nav_down,
      // tooltip_nav_up, tooltip_text. The block is left at the first null, so later views are not
      // checked.
      id = R.id.toolTipHeaderText;
      TextView toolTipHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (toolTipHeaderText == null) {
        break missingId;
      }

      id = R.id.tooltip_background;
      LinearLayout tooltipBackground = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBackground == null) {
        break missingId;
      }

      id = R.id.tooltipButton;
      // tooltipButton is taken as a TextView, so any view class that extends TextView satisfies
      // the assignment; other classes throw ClassCastException.
      TextView tooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButton == null) {
        break missingId;
      }

      id = R.id.tooltip_nav_down;
      ImageView tooltipNavDown = ViewBindings.findChildViewById(rootView, id);
      if (tooltipNavDown == null) {
        break missingId;
      }

      id = R.id.tooltip_nav_up;
      ImageView tooltipNavUp = ViewBindings.findChildViewById(rootView, id);
      if (tooltipNavUp == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new TooltipLayoutBinding((LinearLayout) rootView, toolTipHeaderText, tooltipBackground,
          tooltipButton, tooltipNavDown, tooltipNavUp, tooltipText);
    }
    // id is the ID that failed; if only the up arrow is absent it is R.id.tooltip_nav_up, and the
    // message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
