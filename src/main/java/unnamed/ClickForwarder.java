/*
 * Adapts a Subject to a click listener: every click on a view it is set on is passed straight to
 * the Subject's handleClick with that view.
 */
package unnamed;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {

  private final Subject target;

  private ClickForwarder(Subject target) {
    this.target = target;
  }

  static View.OnClickListener create(Subject addRecordsView) {
    return new ClickForwarder(addRecordsView);
  }

  @Override
  public void onClick(View view) {
    target.handleClick(view);
  }
}
