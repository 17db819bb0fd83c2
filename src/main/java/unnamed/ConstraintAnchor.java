/*
 * Holds one connection point of a ConstraintWidget: its kind, the anchor it targets, margins,
 * strength and connection type. connect sets or clears that link after isValidConnection checks
 * which anchor kinds may pair. reset restores defaults, and getMargin picks the margin to apply
 * from the visibility of both owners. Each anchor also owns a ChainConstraint node and creates a
 * SolverVariable on demand.
 */
package unnamed;

public class ConstraintAnchor {
    /**
     * Created with this anchor and kept for its lifetime; reset clears it rather than replacing
     * it.
     */
    private ChainConstraint resolutionNode = new ChainConstraint(this);

    SolverVariable solverVariable;
    ConstraintAnchor target;
    public int margin = 0;
    /**
     * -1 means no gone margin, in which case getMargin uses margin.
     */
    int goneMargin = -1;
    private Strength strength = Strength.NONE;
    private ResolutionMode resolutionMode = ResolutionMode.RELAXED;
    final Type type;

    public enum Strength {
        NONE,
        STRONG,
        WEAK,
    }

    public enum ResolutionMode {
        RELAXED,
        STRICT
    }

    /**
     * 0 by default; connecting to a null anchor sets it to 2.
     */
    private int connectionType = 0;
    final ConstraintWidget owner;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    public ChainConstraint getResolutionNode() {
        return resolutionNode;
    }

    public SolverVariable getSolverVariable() {
        return solverVariable;
    }

    /**
     * The first call creates an unrestricted variable; later calls keep the same object and call
     * b() on it.
     */
    public void createSolverVariable(ObjectPools pool) {
        if (solverVariable == null) {
            solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            solverVariable.b();
        }
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public Type getType() {
        return type;
    }

    public int getMargin() {
        // visibility 8 means the widget is gone
        if (owner.k() == 8) {
            return 0;
        }
        // Example: margin 16 and goneMargin 4 give 4 when the target's owner reports 8, and 16
        // otherwise; with goneMargin -1 the target is not checked.
        if (goneMargin > -1 && target != null) {
            if (target.owner.k() == 8) {
                return goneMargin;
            } else {
                return margin;
            }
        }
        return margin;
    }

    public Strength getStrength() {
        return strength;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void reset() {
        target = null;
        margin = 0;
        goneMargin = -1;
        // After reset the strength is STRONG, while a newly built anchor starts at NONE.
        strength = ConstraintAnchor.Strength.STRONG;
        connectionType = 0;
        resolutionMode = ConstraintAnchor.ResolutionMode.RELAXED;
        resolutionNode.reset();
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, Strength strength, int connectionType) {
        // Passes goneMargin -1 and does not force, so the target must pass isValidConnection.
        return connect(toAnchor, margin, -1, strength, connectionType, false);
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, Strength strength, int connectionType, boolean forceConnection) {
        // a null anchor clears the connection; otherwise the target must be forced or valid
        if (toAnchor == null) {
            target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            this.connectionType = 2;
            return true;
        }
        if (forceConnection || isValidConnection(toAnchor)) {
            target = toAnchor;
            // Margins of zero or below are stored as 0, so -8 becomes 0.
            if (margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }
            this.goneMargin = goneMargin;
            this.strength = strength;
            this.connectionType = connectionType;
            return true;
        }
        return false;
    }

    public boolean isConnected() {
        return target != null;
    }

    public boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        Type source = anchor.getType();
        // Same-kind anchors pair freely except BASELINE, which needs z() true on both owners.
        if (source == type) {
            return type != Type.BASELINE || (anchor.getOwner().z() && getOwner().z());
        }

        switch (type) {
            case CENTER:
                return source != Type.BASELINE && source != Type.CENTER_X && source != Type.CENTER_Y;
            case LEFT:
            case RIGHT:
                boolean connectsToHorizontal = source == Type.LEFT || source == Type.RIGHT;
                // A Guideline owner also lets a LEFT or RIGHT side reach its CENTER_X anchor; TOP
                // and BOTTOM likewise accept a Guideline's CENTER_Y.
                if (anchor.getOwner() instanceof Guideline) {
                    return connectsToHorizontal || source == Type.CENTER_X;
                }
                return connectsToHorizontal;
            case TOP:
            case BOTTOM:
                boolean connectsToVertical = source == Type.TOP || source == Type.BOTTOM;
                if (anchor.getOwner() instanceof Guideline) {
                    return connectsToVertical || source == Type.CENTER_Y;
                }
                return connectsToVertical;
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
                return false;
            case NONE:
                return false;
        }
        // Every current Type constant returns from the switch, so this line runs only if Type
        // gains a constant without a case.
        throw new AssertionError(type.name());
    }

    @Override
    public String toString() {
        return owner.l() + ":" + type.toString();
    }

    public static enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }
}
