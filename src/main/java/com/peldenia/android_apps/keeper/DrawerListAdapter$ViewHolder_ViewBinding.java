/*
 * Fills a DrawerListAdapter.ViewHolder's four view fields from a drawer row and clears them on
 * unbind. Each lookup is required and throws when the id is missing or the view has another type.
 * The row icon is looked up with butterknife.R.id.icon rather than one of the app's own ids. A
 * second unbind() throws IllegalStateException.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrawerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerListAdapter.ViewHolder target;

  public DrawerListAdapter$ViewHolder_ViewBinding(DrawerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredViewAsType(source, R.id.nav_divider, "field 'divider'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.nav_icon_title, "field 'title'", TextView.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'rowIcon'", ImageView.class);
    target.notificationDot = Utils.findRequiredViewAsType(source, R.id.drawer_notification_dot, "field 'notificationDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.title = null;
    target.rowIcon = null;
    target.notificationDot = null;
  }
}
