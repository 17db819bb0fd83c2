/*
 * Looks up the four header text views by id, casts them and stores them in the holder, throwing if
 * the layout lacks any of them. unbind sets the same four fields to null.
 */
package com.peldenia.android_apps.keeper.row;

import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

public class HeaderRow$ViewHolder$$ViewBinder<T extends HeaderRow$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each castView call repeats the id and a description, so a failed cast can name the field in
    // its error.
    target.leftTitle = finder.castView(finder.findRequiredView(source, R.id.leftTitle, "field 'leftTitle'"), R.id.leftTitle, "field 'leftTitle'");
    target.leftDescription = finder.castView(finder.findRequiredView(source, R.id.leftDescription, "field 'leftDescription'"), R.id.leftDescription, "field 'leftDescription'");
    target.rightTitle = finder.castView(finder.findRequiredView(source, R.id.rightTitle, "field 'rightTitle'"), R.id.rightTitle, "field 'rightTitle'");
    target.rightDescription = finder.castView(finder.findRequiredView(source, R.id.rightDescription, "field 'rightDescription'"), R.id.rightDescription, "field 'rightDescription'");
  }

  @Override
  public void unbind(T target) {
    target.leftTitle = null;
    target.leftDescription = null;
    target.rightTitle = null;
    target.rightDescription = null;
  }
}
