/*
 * Declares the start entry point shared by the personal-info and payment presenter contracts.
 */
package unnamed;

public interface BasePresenter {
    void start();
}
