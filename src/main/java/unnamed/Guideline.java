/*
 * Models a guideline as a widget with a single anchor, top when horizontal (orientation 0) and
 * left when vertical (orientation 1), which fills every anchor slot. Its position comes from one
 * of three modes, a percent of the parent, an offset from the parent's start, or an offset from
 * its end, with -1 marking a mode as unset and each setter clearing the other two. applyPosition
 * resolves the anchors straight against the parent's resolution nodes, while addToSolver adds the
 * same rule as equations to a LinearSystem. After solving, applyToSolverState reads the anchor's
 * value back and sizes the widget as a zero-thickness line across the parent.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A horizontal or vertical guideline, placed at a percentage of its parent or at a fixed offset
 * from the begin or the end of its parent.
 */
public class Guideline extends ConstraintWidget {

    /**
     * -1 in these three fields means the mode is unset; the setters keep at most one of them set.
     */
    protected float percent = -1.0F;
    protected int beginOffset = -1;
    protected int endOffset = -1;

    /**
     * Starts as top to match the default horizontal orientation of 0.
     */
    private ConstraintAnchor anchor = top;
    private int orientation = 0;
    private boolean relativeMode = false;
    private int state = 0;

    private WidgetState helper = new WidgetState();
    private int cacheSize = 8;

    /**
     * Guideline constructor
     */
    public Guideline() {
        // Clearing the inherited anchors and filling every slot of anchorArray with the one anchor
        // makes any anchor lookup by index in the base class land on the guideline's anchor.
        anchors.clear();
        anchors.add(anchor);
        final int numAnchors = anchorArray.length;
        for (int i = 0; i < numAnchors; i++) {
            anchorArray[i] = anchor;
        }
    }

    /**
     * Define the orientation of the guideline: horizontal or vertical
     *
     * @param orientation 0 for horizontal or 1 for vertical
     */
    public void setOrientation(int orientation) {
        // Skipping an unchanged orientation avoids rebuilding the anchor list; any value other
        // than 1 is treated as horizontal.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchors.clear();
        if (this.orientation == 1) {
            this.anchor = left;
        } else {
            this.anchor = top;
        }
        anchors.add(anchor);
        final int numAnchors = anchorArray.length;
        for (int i = 0; i < numAnchors; i++) {
            anchorArray[i] = anchor;
        }
    }

    /**
     * Return the orientation of the guideline: vertical or horizontal
     *
     * @return 1 for vertical or 0 for horizontal
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public ConstraintAnchor getAnchor (ConstraintAnchor.Type2 anchorType) {
        // The anchor is returned only for the axis that matches the orientation; e.g. a horizontal
        // guideline asked for LEFT breaks out of the switch and reaches the AssertionError.
        switch (anchorType) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
            } break;
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
            } break;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE: {
                return null;
            }
        }
        throw new AssertionError(anchorType.name());
    }

    @Override
    public ArrayList<ConstraintAnchor> getAnchors() {
        return anchors;
    }

    /**
     * Set the relative position of this guideline compared to the parent
     *
     * @param percent relative percent, between 0 and 1
     */
    public void setPercent(float percent) {
        // Values of -1 or below are ignored and leave the current mode in place, so a mode cannot
        // be cleared through these setters.
        if (percent > -1.0F) {
            this.percent = percent;
            this.beginOffset = -1;
            this.endOffset = -1;
        }
    }

    /**
     * set the absolute position from the start
     *
     * @param beginOffset absolute position from the start
     */
    public void setBeginOffset(int beginOffset) {
        // Zero is accepted as an offset; only negative values are ignored.
        if (beginOffset > -1) {
            this.percent = -1;
            this.beginOffset = beginOffset;
            this.endOffset = -1;
        }
    }

    /**
     * Set the absolute position from the end
     *
     * @param endOffset absolute position from the end
     */
    public void setEndOffset(int endOffset) {
        if (endOffset > -1) {
            this.percent = -1;
            this.beginOffset = -1;
            this.endOffset = endOffset;
        }
    }

    @Override
    public void applyPosition(int posY) {
        // Without a parent there is nothing to resolve against, so no anchor is resolved.
        ConstraintWidget widget = getParent();
        if (widget == null) {
            return;
        }
        // A vertical guideline pins top and bottom to the parent's top and places left and right
        // together at its x position.
        if (getOrientation() == 1) {
            top.getResolutionNode().resolve(1, widget.top.getResolutionNode(), 0);
            bottom.getResolutionNode().resolve(1, widget.top.getResolutionNode(), 0);
            // The else-if order gives begin offset priority over end offset, and end offset over
            // percent.
            if (beginOffset != -1) {
                left.getResolutionNode().resolve(1, widget.left.getResolutionNode(), beginOffset);
                right.getResolutionNode().resolve(1, widget.left.getResolutionNode(), beginOffset);
            } else if (endOffset != -1) {
                left.getResolutionNode().resolve(1, widget.right.getResolutionNode(), -endOffset);
                right.getResolutionNode().resolve(1, widget.right.getResolutionNode(), -endOffset);
            } else if (percent != -1.0F
                    && widget.getHorizontalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                int posX = (int) (widget.width * percent);
                left.getResolutionNode().resolve(1, widget.left.getResolutionNode(), posX);
                right.getResolutionNode().resolve(1, widget.left.getResolutionNode(), posX);
            }
        } else {
            // Horizontal case mirrors the vertical one on the other axis; posX here holds a y
            // offset from the parent's top.
            left.getResolutionNode().resolve(1, widget.left.getResolutionNode(), 0);
            right.getResolutionNode().resolve(1, widget.left.getResolutionNode(), 0);
            if (beginOffset != -1) {
                top.getResolutionNode().resolve(1, widget.top.getResolutionNode(), beginOffset);
                bottom.getResolutionNode().resolve(1, widget.top.getResolutionNode(), beginOffset);
            } else if (endOffset != -1) {
                top.getResolutionNode().resolve(1, widget.bottom.getResolutionNode(), -endOffset);
                bottom.getResolutionNode().resolve(1, widget.bottom.getResolutionNode(), -endOffset);
            } else if (percent != -1.0F
                    && widget.getVerticalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                int posX = (int) (widget.height * percent);
                top.getResolutionNode().resolve(1, widget.top.getResolutionNode(), posX);
                bottom.getResolutionNode().resolve(1, widget.top.getResolutionNode(), posX);
            }
        }
    }

    @Override
    public void addToSolver(LinearSystem system) {
        // The parent must be a ConstraintWidgetContainer for this cast to succeed; with no parent
        // nothing is added.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) getParent();
        if (container == null) {
            return;
        }
        // Defaults are for a vertical guideline: the parent's left and right anchors and its
        // horizontal behaviour at index 0; a horizontal one switches below to top, bottom and
        // index 1.
        ConstraintAnchor first = container.getAnchor(ConstraintAnchor.Type2.LEFT);
        ConstraintAnchor second = container.getAnchor(ConstraintAnchor.Type2.RIGHT);
        boolean parentWrapContent = parent != null && parent.dimensionBehaviours[0]
                == DimensionBehaviour.WRAP_CONTENT;

        if (orientation == 0) {
            first = container.getAnchor(ConstraintAnchor.Type2.TOP);
            second = container.getAnchor(ConstraintAnchor.Type2.BOTTOM);
            parentWrapContent = parent != null && parent.dimensionBehaviours[1]
                    == DimensionBehaviour.WRAP_CONTENT;
        }
        if (beginOffset != -1) {
            SolverVariable guidelineVariable = system.createObjectVariable(anchor);
            SolverVariable beginVariable = system.createObjectVariable(first);
            // Guideline equals the start anchor plus beginOffset; when the parent wraps its
            // content, the end anchor is also kept at or beyond the guideline.
            system.addEquality(guidelineVariable, beginVariable, beginOffset, 6);
            if (parentWrapContent) {
                SolverVariable parentRightAnchor = system.createObjectVariable(second);
                system.addGreaterThan(parentRightAnchor, guidelineVariable, 0, 5);
            }
        } else if (endOffset != -1) {
            SolverVariable guidelineVariable = system.createObjectVariable(anchor);
            SolverVariable endVariable = system.createObjectVariable(second);
            // Guideline equals the end anchor minus endOffset; a wrap-content parent adds that the
            // guideline stays at or after the start anchor and at or before the end anchor.
            system.addEquality(guidelineVariable, endVariable, -endOffset, 6);
            if (parentWrapContent) {
                SolverVariable aVariable = system.createObjectVariable(first);
                system.addGreaterThan(guidelineVariable, aVariable, 0, 5);
                system.addGreaterThan(endVariable, guidelineVariable, 0, 5);
            }
        } else if (percent != -1) {
            // In percent mode the guideline is placed by a ratio row between the start and end
            // anchors, with relativeMode passed through to createRowRatio.
            system.addConstraint(LinearSystem.createRowRatio(system,
                    system.createObjectVariable(anchor),
                    system.createObjectVariable(first),
                    system.createObjectVariable(second),
                    percent,
                    relativeMode));
        }
    }

    @Override
    public void applyToSolverState(LinearSystem system) {
        if (getParent() == null) {
            return;
        }
        // The solved anchor value becomes the line's position; e.g. a vertical guideline solved at
        // 150 gets x 150, y 0, width 0 and the parent's height.
        int position = system.getObjectVariableValue(anchor);
        if (orientation == 1) {
            setX(position);
            setY(0);
            setHeight(getParent().getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(position);
            setWidth(getParent().getWidth());
            setHeight(0);
        }
    }

    /**
     * Always true for a guideline.
     * @return true for a Guideline
     */
    @Override
    public boolean isGuideline() {
        return true;
    }

}
