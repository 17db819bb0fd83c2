/*
 * RelativeLayout that changes only how touches are matched to children, so a touch goes to a child
 * whenever that child's hit rectangle contains the point.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutWithTouchDelegate extends RelativeLayout {
  public RelativeLayoutWithTouchDelegate(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelativeLayoutWithTouchDelegate(Context context) {
    super(context);
  }

  // Hit-tests against the child's hit rect, ignoring any view transformation.
  @Override
  protected boolean isTransformedTouchPointInView(float x, float y, View child, PointF outLocalPoint) {
    // getHitRect gives the child's bounds in this layout's coordinates, the same space as x and y;
    // outLocalPoint is left unchanged, and the cast truncates, so x 10.9 is tested as 10.
    Rect childRect = new Rect();
    child.getHitRect(childRect);

    return childRect.contains((int) x, (int) y);
  }
}
