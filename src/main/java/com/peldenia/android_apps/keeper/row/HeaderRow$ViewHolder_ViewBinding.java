/*
 * Links a header row's view holder to its stats layout. The constructor finds the four text views,
 * a title and a value on the left and on the right, and assigns them to the holder. It throws if
 * any id is missing or is not a TextView, and unbind drops all four references.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class HeaderRow$ViewHolder_ViewBinding implements Unbinder {
  private HeaderRow.ViewHolder target;

  public HeaderRow$ViewHolder_ViewBinding(HeaderRow.ViewHolder target, View source) {
    this.target = target;

    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.textLeftTop, "field 'leftTitle'", TextView.class);
    target.leftDescription = Utils.findRequiredViewAsType(source, R.id.textLeftBottom, "field 'leftDescription'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.textRightTop, "field 'rightTitle'", TextView.class);
    target.rightDescription = Utils.findRequiredViewAsType(source, R.id.textRightBottom, "field 'rightDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderRow.ViewHolder target = this.target;
    // The first unbind sets target to null, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitle = null;
    target.leftDescription = null;
    target.rightTitle = null;
    target.rightDescription = null;
  }
}
