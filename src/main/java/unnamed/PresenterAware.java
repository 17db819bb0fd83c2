/*
 * Lets a view be handed its presenter, typed to one BasePresenter kind; both presenters call it
 * from their constructors.
 */
package unnamed;

interface PresenterAware<T extends BasePresenter> {
    void setPresenter(T presenter);
}
