/*
 * Aligns one side of this helper to the outermost of the same side across its member widgets.
 * b(int) gathers each qualifying member's chain on the chosen side and links it to the helper's
 * own chain, c() resolves the smallest or largest offset among them and passes it to the opposite
 * side, and a(LinearSystem) states the same alignment as solver constraints. orientation picks the
 * side throughout, and matchAll decides which members qualify. b() clears the gathered list, and
 * c() reads only what b(int) last gathered.
 */
package unnamed;

import java.util.ArrayList;

public class ChainHelper extends ElementList {
    // side the helper aligns to, an index into y: 0 = q, 1 = s, 2 = r, 3 = t
    private int orientation = 0;
    /**
     * Filled by b(int) and read by c(); the capacity of 4 is only an initial size.
     */
    private ArrayList<ChainConstraint> chainWidgets = new ArrayList<>(4);
    /**
     * When true every member qualifies; when false only members whose a() returns true.
     */
    private boolean matchAll = true;

    public ChainHelper() {
    }

    public void setOrientation(int orientation){
        this.orientation = orientation;
    }

    public void setMatchAll(boolean matchAll){
        this.matchAll = matchAll;
    }

    /**
     * Clearing here keeps c() from reading chains gathered in an earlier pass.
     */
    @Override
    public void b() {
        super.b();
        chainWidgets.clear();
    }

    @Override
    public void b(int level) {
        // Without B nothing is gathered; B must be a ConstraintWidgetContainer, since it is cast
        // to one next.
        if (B == null) {
            return;
        }

        // Gathering happens only when B's q(2) returns true; otherwise the list keeps its previous
        // contents.
        if (((ConstraintWidgetContainer) B).q(2)) {
            ChainConstraint firstChain = null;
            switch (orientation) {
                case 0:
                    firstChain = q.a();
                    break;
                case 1:
                    firstChain = s.a();
                    break;
                case 2:
                    firstChain = r.a();
                    break;
                case 3:
                    firstChain = t.a();
                    break;
                // An orientation outside 0 to 3 returns before any chain is touched.
                default:
                    return;
            }

            firstChain.b(5);
            // The pair not aligned is given a(null, 0): r and t for orientations 0 and 1, q and s
            // for 2 and 3.
            if (orientation == 0 || orientation == 1) {
                r.a().a(null, 0);
                t.a().a(null, 0);
            } else {
                q.a().a(null, 0);
                s.a().a(null, 0);
            }

            chainWidgets.clear();
            // The list is rebuilt from scratch; each qualifying member's chain on the chosen side
            // is kept and linked to firstChain through a(firstChain).
            for (int i = 0; i < size; i++) {
                final ConstraintWidget widget = items[i];
                if (matchAll || widget.a()) {
                    ChainConstraint chain = null;
                    switch (orientation) {
                        case 0:
                            chain = widget.q.a();
                            break;
                        case 1:
                            chain = widget.s.a();
                            break;
                        case 2:
                            chain = widget.r.a();
                            break;
                        case 3:
                            chain = widget.t.a();
                            break;
                    }
                    if (chain != null) {
                        chainWidgets.add(chain);
                        chain.a(firstChain);
                    }
                }
            }
        }
    }

    @Override
    public void c() {
        // Orientations 0 and 2 take the smallest f, so the search starts at Float.MAX_VALUE; 1 and
        // 3 take the largest, starting at 0.
        float minimum = Float.MAX_VALUE;
        ChainConstraint chain = null;
        switch (orientation) {
            case 0:
                chain = q.a();
                break;
            case 1:
                chain = s.a();
                minimum = 0;
                break;
            case 2:
                chain = r.a();
                break;
            case 3:
                chain = t.a();
                minimum = 0;
                break;
            default:
                return;
        }

        final int count = chainWidgets.size();
        ChainConstraint minimalAnchor = null;

        for (int i = 0; i < count; i++) {
            final ChainConstraint itemChain = chainWidgets.get(i);
            // If any gathered chain has i other than 1, the method returns without changing
            // anything.
            if (itemChain.i != 1) {
                return;
            }
            // Example with orientation 0 and chain offsets 10, 40 and 25: the minimum is 10 and
            // its e becomes the anchor; with orientation 1 the same chains give 40.
            if (orientation == 0 || orientation == 2) {
                if (itemChain.f < minimum) {
                    minimum = itemChain.f;
                    minimalAnchor = itemChain.e;
                }
            } else if (itemChain.f > minimum) {
                minimum = itemChain.f;
                minimalAnchor = itemChain.e;
            }
        }
        if (LinearSystem.a() != null) {
            LinearSystem.a().z++;
        }
        // With an empty list the anchor stays null and the value stays at its starting point,
        // Float.MAX_VALUE or 0.
        chain.e = minimalAnchor;
        chain.f = minimum;
        chain.f();
        // The result goes to the opposite side: s for 0, q for 1, t for 2, r for 3.
        switch (orientation) {
            case 0:
                s.a().a(minimalAnchor, minimum);
                break;
            case 1:
                q.a().a(minimalAnchor, minimum);
                break;
            case 2:
                t.a().a(minimalAnchor, minimum);
                break;
            case 3:
                r.a().a(minimalAnchor, minimum);
                break;
        }
    }

    @Override
    public void a(LinearSystem system) {
        // y is filled in orientation order, and every entry gets a solver variable before the
        // range check below.
        y[0] = q;
        y[2] = r;
        y[1] = s;
        y[3] = t;
        for (int i = 0; i < y.length; i++) {
            y[i].f = system.a(y[i]);
        }
        // An out-of-range orientation returns with variables created but no constraints added.
        if (orientation < 0 || orientation >= 4) {
            return;
        }

        ConstraintAnchor anchor = y[orientation];

        // done becomes true when any qualifying member is MATCH_CONSTRAINT in the chosen
        // dimension: F() for orientations 0 and 1, G() for 2 and 3.
        boolean done = false;
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = items[i];
            if (matchAll || widget.a()) {
                if (((orientation == 0 || orientation == 1) && widget.F() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    || ((orientation == 2 || orientation == 3) && widget.G() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)) {
                    done = true;
                    break;
                }
            }
        }

        // If j() is WRAP_CONTENT in that dimension, done is forced back to false.
        if (orientation == 0 || orientation == 1) {
            if (j().F() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                done = false;
            }
        } else if (j().G() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            done = false;
        }

        for (int i = 0; i < size; i++) {
            final ConstraintWidget widget = items[i];
            if (matchAll || widget.a()) {
                final SolverVariable targetVariable = system.a(widget.y[orientation]);
                widget.y[orientation].f = targetVariable;

                // Orientations 0 and 2 tie each member through system.b, 1 and 3 through system.a,
                // both passing done.
                if (orientation == 0 || orientation == 2) {
                    system.b(anchor.f, targetVariable, done);
                } else {
                    system.a(anchor.f, targetVariable, done);
                }
            }
        }

        // The helper's opposite side is made equal to its aligned side with strength 6; when done
        // is false, the aligned side is also tied to B's matching side with strength 5.
        if (orientation == 0) {
            system.c(s.f, q.f, 0, 6);
            if (!done) {
                system.c(q.f, B.s.f, 0, 5);
            }
        } else if (orientation == 1) {
            system.c(q.f, s.f, 0, 6);
            if (!done) {
                system.c(q.f, B.q.f, 0, 5);
            }
        } else if (orientation == 2) {
            system.c(t.f, r.f, 0, 6);
            if (!done) {
                system.c(r.f, B.t.f, 0, 5);
            }
        } else if (orientation == 3) {
            system.c(r.f, t.f, 0, 6);
            if (!done) {
                system.c(r.f, B.r.f, 0, 5);
            }
        }
    }

    /**
     * Always true for this helper.
     */
    @Override
    public boolean a() {
        return true;
    }
}
