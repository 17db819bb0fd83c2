/*
 * Binds the four TextView fields of a password-audit header holder to their views by id, and
 * clears them again on unbind. The constructor looks up each view in the given source view. unbind
 * nulls the same fields and drops the target, so a second unbind call throws.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PasswordAuditHeaderRow$HeaderViewHolder_ViewBinding implements Unbinder {
  private PasswordAuditHeaderRow.HeaderViewHolder target;

  public PasswordAuditHeaderRow$HeaderViewHolder_ViewBinding(PasswordAuditHeaderRow.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and the
    // quoted field name appears in that failure message.
    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'leftTitle'", TextView.class);
    target.leftDescription = Utils.findRequiredViewAsType(source, R.id.left_description, "field 'leftDescription'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.rightDescription = Utils.findRequiredViewAsType(source, R.id.right_description, "field 'rightDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordAuditHeaderRow.HeaderViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitle = null;
    target.leftDescription = null;
    target.rightTitle = null;
    target.rightDescription = null;
  }
}
