/*
 * Binds the drawer row holder's divider, title, icon and notification-dot fields to child views of
 * the inflated row by id, and nulls them again on unbind. Utils.findRequiredViewAsType throws when
 * a view is missing or has the wrong type, and its message names the field.
 */
package com.peldenia.android_apps.keeper.common.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class DrawerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerListAdapter.ViewHolder target;

  public DrawerListAdapter$ViewHolder_ViewBinding(DrawerListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredViewAsType(source, R.id.line, "field 'divider'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.drawer_list_title, "field 'title'", TextView.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'rowIcon'", ImageView.class);
    target.notificationDot = Utils.findRequiredViewAsType(source, R.id.notification_dot, "field 'notificationDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing an already detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.title = null;
    target.rowIcon = null;
    target.notificationDot = null;
  }
}
