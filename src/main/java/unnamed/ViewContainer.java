package unnamed;

import java.util.ArrayList;

/**
 * A widget that contains other widgets.
 */
public class ViewContainer extends ConstraintWidget {

    /**
     * Widgets whose parent is this container.
     */
    protected ArrayList<ConstraintWidget> children = new ArrayList<ConstraintWidget>();

    /**
     * Reset the container - clearing it of all widgets inside.
     */
    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    /**
     * Add a widget to the container
     *
     * @param widget the widget we are adding
     */
    public void addChild(ConstraintWidget widget) {
        // The cast assumes any existing parent is a ViewContainer.
        children.add(widget);
        if (widget.getParent() != null) {
            ViewContainer previousContainer = (ViewContainer) widget.getParent();
            previousContainer.removeChild(widget);
        }
        widget.setParent(this);
    }

    /**
     * Remove a widget from the container
     *
     * @param widget the widget we are removing
     */
    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.setParent(null);
    }

    /**
     * Return the root container - very likely to be a ConstraintWidgetContainer.
     * This will return the top level container.
     *
     * @return the topmost container
     */
    public ConstraintWidgetContainer getRootContainer() {
        // Walks all the way up and keeps the topmost ConstraintWidgetContainer, not the nearest.
        // Returns null if neither this nor any ancestor is one.
        ConstraintWidgetContainer container = null;
        ConstraintWidget widget = getParent();
        if (this instanceof ConstraintWidgetContainer) {
            container = (ConstraintWidgetContainer) this;
        }
        while (widget != null) {
            ConstraintWidget parent = widget.getParent();
            if (widget instanceof ConstraintWidgetContainer) {
                container = (ConstraintWidgetContainer) widget;
            }
            widget = parent;
        }
        return container;
    }

    /**
     * We overrode onSizeChanged and propagate the new width/height down to our children.
     *
     * @param width  current
     * @param height current
     */
    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            // Children receive this container's size as updated by super, not the raw arguments.
            children.get(i).onSizeChanged(getWidth(), getHeight());
        }
    }

    /**
     * The update method - we update and propagate down the position informations
     * to the children.
     */
    @Override
    public void updateLayout() {
        super.updateLayout();
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget child = children.get(i);
            child.onSizeChanged(getX(), getY());
            // Nested containers are skipped here; layoutRecursive reaches them.
            if (!(child instanceof ConstraintWidgetContainer)) {
                child.updateLayout();
            }
        }
    }

    /**
     * Layout children recursively.
     * This issues a calculation of every sub-containers.
     */
    public void layoutRecursive() {
        // This level updates first and child containers after, so parents are laid out before
        // their children.
        updateLayout();
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget child = children.get(i);
            if (child instanceof ViewContainer) {
                ViewContainer container = (ViewContainer) child;
                container.layoutRecursive();
            }
        }
    }

    /**
     * dispatchDraw - dispatch the draw to our children objects.
     *
     * @param objectPools pools passed on to our children
     */
    @Override
    public void dispatchDraw(ObjectPools objectPools) {
        super.dispatchDraw(objectPools);

        final int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.dispatchDraw(objectPools);
        }
    }

    /**
     * Clear all the children of the current container
     */
    public void clearAll() {
        // Unlike removeChild and reset, this leaves the children's parent pointers and this
        // widget's own state untouched.
        children.clear();
    }
}
