/*
 * Finds the list container, header text, icon, expander and divider that AssociatedUsersLayout
 * uses in a source view and stores them in its fields; each lookup is required, and all but the
 * divider are also checked against their expected type. The one-argument constructor uses the
 * layout itself as the source. unbind nulls every bound field and the stored target, so calling it
 * a second time throws IllegalStateException.
 */
package com.peldenia.android_apps.keeper.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class AssociatedUsersLayout_ViewBinding implements Unbinder {
  private AssociatedUsersLayout target;

  public AssociatedUsersLayout_ViewBinding(AssociatedUsersLayout target) {
    this(target, target);
  }

  public AssociatedUsersLayout_ViewBinding(AssociatedUsersLayout target, View source) {
    this.target = target;

    target.associatedUsers = Utils.findRequiredViewAsType(source, R.id.associated_users, "field 'associatedUsers'", LinearLayout.class);
    target.associatedUsersText = Utils.findRequiredViewAsType(source, R.id.associated_users_text, "field 'associatedUsersText'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.associated_users_icon, "field 'icon'", ImageView.class);
    target.expander = Utils.findRequiredViewAsType(source, R.id.associated_users_expander, "field 'expander'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.associated_users_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    AssociatedUsersLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.associatedUsers = null;
    target.associatedUsersText = null;
    target.icon = null;
    target.expander = null;
    target.divider = null;
  }
}
