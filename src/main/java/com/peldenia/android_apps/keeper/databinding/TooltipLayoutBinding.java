/*
 * Gives typed access to the tooltip_layout views: a header text, an inner background container, a
 * button-like text, up and down navigation images and the body text, all under a LinearLayout
 * root. inflate creates the tree detached, adds it to a parent when asked, and passes the root to
 * bind. bind resolves all six children in a fixed order and throws on the first one it cannot
 * find. Callers then fill and show the tooltip through these final fields, with getRoot as the
 * view to display.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class TooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name follows the layout ID, which uses a different spelling of tooltip from the
   * other IDs.
   */
  @NonNull
  public final TextView toolTipHeaderText;

  /**
   * A LinearLayout nested inside the LinearLayout root; it is found by its own ID and is not the
   * view getRoot returns.
   */
  @NonNull
  public final LinearLayout tooltipBackground;

  /**
   * Typed as TextView, not Button, so only TextView methods are available through it; a click
   * listener can still be set because every View accepts one.
   */
  @NonNull
  public final TextView tooltipButton;

  /**
   * The two navigation images are separate fields and are looked up separately; bind requires
   * both, even if a caller uses only one.
   */
  @NonNull
  public final ImageView tooltipNavDown;

  @NonNull
  public final ImageView tooltipNavUp;

  @NonNull
  public final TextView tooltipText;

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
    // Inflating unattached means the returned view is the tooltip root, which bind needs; with
    // attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the ID of the first missing one is reported.
    int id;
    // The order is toolTipHeaderText, tooltip_background, tooltipButton, tooltip_nav_down,
    // tooltip_nav_up, tooltip_text; for example, if both navigation images are absent, only
    // tooltip_nav_down is reported.
    missingId: {
      id = R.id.toolTipHeaderText;
      TextView toolTipHeaderText = rootView.findViewById(id);
      if (toolTipHeaderText == null) {
        break missingId;
      }

      id = R.id.tooltip_background;
      // The type comes from the assignment, so a view with this ID that is not a LinearLayout
      // throws ClassCastException here rather than being reported as missing.
      LinearLayout tooltipBackground = rootView.findViewById(id);
      if (tooltipBackground == null) {
        break missingId;
      }

      id = R.id.tooltipButton;
      TextView tooltipButton = rootView.findViewById(id);
      if (tooltipButton == null) {
        break missingId;
      }

      id = R.id.tooltip_nav_down;
      ImageView tooltipNavDown = rootView.findViewById(id);
      if (tooltipNavDown == null) {
        break missingId;
      }

      id = R.id.tooltip_nav_up;
      ImageView tooltipNavUp = rootView.findViewById(id);
      if (tooltipNavUp == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      TextView tooltipText = rootView.findViewById(id);
      if (tooltipText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails on this cast after every child was
      // found.
      return new TooltipLayoutBinding((LinearLayout) rootView, toolTipHeaderText,
          tooltipBackground, tooltipButton, tooltipNavDown, tooltipNavUp, tooltipText);
    }
    // The exception names the first absent ID in resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
