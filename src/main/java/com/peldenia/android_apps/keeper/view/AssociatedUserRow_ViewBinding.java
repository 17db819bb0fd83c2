/*
 * Binds the title text, owner text and delete icon of an AssociatedUserRow by id from a source
 * view, with findRequiredViewAsType failing on a missing or wrongly typed view. The one-argument
 * constructor searches the row itself. unbind nulls those fields and the stored target.
 */
package com.peldenia.android_apps.keeper.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class AssociatedUserRow_ViewBinding implements Unbinder {
  private AssociatedUserRow target;

  public AssociatedUserRow_ViewBinding(AssociatedUserRow target) {
    this(target, target);
  }

  public AssociatedUserRow_ViewBinding(AssociatedUserRow target, View source) {
    this.target = target;

    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", TextView.class);
    target.userOwnerText = Utils.findRequiredViewAsType(source, R.id.user_owner_text, "field 'userOwnerText'", TextView.class);
    target.userDeleteIcon = Utils.findRequiredViewAsType(source, R.id.user_delete_icon, "field 'userDeleteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssociatedUserRow target = this.target;
    // Clearing the target first makes a second unbind call throw here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userTitle = null;
    target.userOwnerText = null;
    target.userDeleteIcon = null;
  }
}
