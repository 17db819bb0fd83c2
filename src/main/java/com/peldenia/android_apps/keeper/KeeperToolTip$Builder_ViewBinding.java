/*
 * Looks up the six tooltip views of a KeeperToolTip.Builder by ID in the given source view, and
 * clears them on unbind. Each lookup throws if its ID is missing or the view has a different
 * class. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KeeperToolTip$Builder_ViewBinding implements Unbinder {
  private KeeperToolTip.Builder target;

  public KeeperToolTip$Builder_ViewBinding(KeeperToolTip.Builder target, View source) {
    this.target = target;

    target.arrowUp = Utils.findRequiredViewAsType(source, R.id.tooltip_nav_up, "field 'arrowUp'", ImageView.class);
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.tooltip_nav_down, "field 'arrowDown'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolTipHeaderText, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tooltip_text, "field 'message'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.tooltipButton, "field 'button'", TextView.class);
    // background is cast to LinearLayout, so the tooltip_background view must be one.
    target.background = Utils.findRequiredViewAsType(source, R.id.tooltip_background, "field 'background'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KeeperToolTip.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowUp = null;
    target.arrowDown = null;
    target.title = null;
    target.message = null;
    target.button = null;
    target.background = null;
  }
}
