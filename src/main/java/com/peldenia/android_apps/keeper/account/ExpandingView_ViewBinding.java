/*
 * Fills ExpandingView's four annotated fields from its inflated layout and clears them again on
 * unbind. ButterKnife.bind(this) in onFinishInflate creates the binding against the view itself.
 */
package com.peldenia.android_apps.keeper.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ExpandingView_ViewBinding implements Unbinder {
  private ExpandingView target;

  public ExpandingView_ViewBinding(ExpandingView target) {
    // The view serves as both the target and the root searched for ids.
    this(target, target);
  }

  public ExpandingView_ViewBinding(ExpandingView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type, so a layout mismatch
    // fails at bind time.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.headerContent = Utils.findRequiredViewAsType(source, R.id.header_content, "field 'headerContent'", LinearLayout.class);
    target.expandIndicator = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'expandIndicator'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpandingView target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.headerContent = null;
    target.expandIndicator = null;
    target.content = null;
  }
}
