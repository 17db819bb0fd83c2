/*
 * Binds the five view fields of a password-audit record holder from a source view, and clears them
 * on unbind. Four lookups check the view's type, while rowColor is taken as a plain View.
 * Unbinding drops the target first, so calling unbind twice throws IllegalStateException.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PasswordAuditRecordRow$RecordViewHolder_ViewBinding implements Unbinder {
  private PasswordAuditRecordRow.RecordViewHolder target;

  public PasswordAuditRecordRow$RecordViewHolder_ViewBinding(PasswordAuditRecordRow.RecordViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'rowIcon'", ImageView.class);
    // No type check here, because rowColor is only given a background colour and a visibility.
    target.rowColor = Utils.findRequiredView(source, R.id.row_color, "field 'rowColor'");
    target.iconReuse = Utils.findRequiredViewAsType(source, R.id.icon_reuse, "field 'iconReuse'", ImageView.class);
    target.reuseText = Utils.findRequiredViewAsType(source, R.id.reuse_text, "field 'reuseText'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordAuditRecordRow.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rowIcon = null;
    target.rowColor = null;
    target.iconReuse = null;
    target.reuseText = null;
  }
}
