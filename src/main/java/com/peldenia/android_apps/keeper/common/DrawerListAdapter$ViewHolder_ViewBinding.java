/*
 * Binds the four view fields of a drawer-row ViewHolder by looking up each one as a required,
 * typed child of the row view, and unbind sets them back to null. unbind works only once: a second
 * call finds the target already cleared and throws IllegalStateException.
 */
package com.peldenia.android_apps.keeper.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public class DrawerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DrawerListAdapter.ViewHolder target;

  public DrawerListAdapter$ViewHolder_ViewBinding(DrawerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.divider = Utils.findRequiredViewAsType(source, ViewIds.line, "field 'divider'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, ViewIds.drawer_list_title, "field 'title'", TextView.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'rowIcon'", ImageView.class);
    target.notificationDot = Utils.findRequiredViewAsType(source, ViewIds.notification_dot, "field 'notificationDot'", ImageView.class);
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
