/*
 * Forwards each click to the wrapped das controller's b_ method with the clicked view; instances
 * come from the static create factory.
 */
package unnamed;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    private final das controller;

    private FabClickListener(das controller) {
        this.controller = controller;
    }

    @Override public void onClick(View v) {
        controller.b_(v);
    }

    static View.OnClickListener create(das sub) {
        return new FabClickListener(sub);
    }
}
