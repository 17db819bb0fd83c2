/*
 * Wraps one Snackbar in a Runnable, built only through create; running it calls the snackbar's c
 * method.
 */
package unnamed;

import android.support.design.widget.Snackbar;

public final class SnackbarDismisser implements Runnable {

    private final Snackbar snackbar;

    private SnackbarDismisser(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static Runnable create(Snackbar snackbar) {
        return new SnackbarDismisser(snackbar);
    }

    @Override
    public void run() {
        snackbar.c();
    }

}
