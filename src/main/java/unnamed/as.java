/*
 * Lays out a container of child widgets by repeatedly solving their constraints through the ak
 * held in system, growing the container when wrap-content sizes turn out too small. L drives each
 * pass. It may reset widgets, runs L on nested bb children, then loops over applyConstraints and
 * measureWidgets until no size has to change. The shared array av.a_4 tells it whether a
 * match-constraint child came out short. Chain heads found by addChain are kept in the two chain
 * arrays, whose counts applyConstraints reads and L clears before solving. Overflow flags and
 * padding are per-container state that L and f reset.
 */
package unnamed;

import java.util.Arrays;

public class as extends bb {
    private ba invalidOrder;
    /**
     * Bit flags tested by hasOptimization. A value of 0 skips the optimization branch in L, while
     * the default 3 lacks bit 8, so L resets all widgets.
     */
    private int optimizationLevel = 3;
    protected ak system = new ak();
    int horizontalChainCount = 0;
    int verticalChainCount = 0;
    /**
     * Starts with four slots. addVerticalChain doubles it so that at least one slot beyond
     * verticalChainCount always stays free.
     */
    ar[] verticalChains = new ar[4];
    private boolean layoutRequested = false;
    ar[] horizontalChains = new ar[4];
    private boolean hasHorizontalOverflow = false;
    private boolean hasVerticalOverflow = false;
    int measurePasses = 0;
    int paddingLeft;
    int paddingBottom;
    int paddingTop;
    int paddingRight;

    public boolean isRtl() {
        return false;
    }

    public void setOptimizationLevel(int optimizationLevel) {
        this.optimizationLevel = optimizationLevel;
    }

    public int getOptimizationLevel() {
        return this.optimizationLevel;
    }

    public boolean hasOptimization(int flag) {
        // True only when every bit of flag is set: with level 3, flag 2 gives 3 & 2 = 2 and
        // passes, while flag 8 gives 0 and fails.
        return (this.optimizationLevel & flag) == flag;
    }

    @Override
    public void f() {
        // Clears the solver and all four padding values before the superclass reset, so a reused
        // container starts with no padding until it is set again.
        this.system.b();
        this.paddingLeft = 0;
        this.paddingRight = 0;
        this.paddingTop = 0;
        this.paddingBottom = 0;
        super.f();
    }

    public boolean getHorizontalOverflow() {
        return this.hasHorizontalOverflow;
    }

    public boolean getVerticalOverflow() {
        return this.hasVerticalOverflow;
    }

    public boolean applyConstraints(ak solver) {
        this.a(solver);
        int count = this.al.size();

        for(int i = 0; i < count; ++i) {
            ar child = this.al.get(i);
            // Nested containers are added with their wrap-content axes forced to FIXED, and the
            // original behaviour is restored right after, so their own L still sees WRAP_CONTENT.
            // Axes that were not WRAP_CONTENT are left untouched.
            if (child instanceof as) {
                ar.a horizontalBehaviour = child.A[0];
                ar.a verticalBehaviour = child.A[1];
                if (horizontalBehaviour == ar.a.WRAP_CONTENT) {
                    child.a(ar.a.FIXED);
                }

                if (verticalBehaviour == ar.a.WRAP_CONTENT) {
                    child.b(ar.a.FIXED);
                }

                child.a(solver);
                if (horizontalBehaviour == ar.a.WRAP_CONTENT) {
                    child.a(horizontalBehaviour);
                }

                if (verticalBehaviour == ar.a.WRAP_CONTENT) {
                    child.b(verticalBehaviour);
                }
            } else {
                av.a(this, solver, child);
                child.a(solver);
            }
        }

        // Chains are processed per axis, 0 for horizontal and 1 for vertical, and only when at
        // least one head was recorded.
        if (this.horizontalChainCount > 0) {
            ap.a(this, solver, 0);
        }

        if (this.verticalChainCount > 0) {
            ap.a(this, solver, 1);
        }

        return true;
    }

    public void measureWidgets(ak solver, boolean[] flags) {
        // Cleared first so the flag reports only this pass. Any match-constraint child whose o()
        // is below p(), or whose q() is below r(), sets it.
        flags[2] = false;
        this.b(solver);
        int size = this.al.size();

        for(int i = 0; i < size; ++i) {
            ar child = this.al.get(i);
            child.b(solver);
            if (child.A[0] == ar.a.MATCH_CONSTRAINT && child.o() < child.p()) {
                flags[2] = true;
            }

            if (child.A[1] == ar.a.MATCH_CONSTRAINT && child.q() < child.r()) {
                flags[2] = true;
            }
        }

    }

    public void setLayoutRequested(boolean layoutRequested) {
        this.layoutRequested = layoutRequested;
    }

    public boolean getLayoutRequested() {
        return this.layoutRequested;
    }

    @Override
    public void b(int optimizationLevel) {
        super.b(optimizationLevel);
        int count = this.al.size();

        for(int i = 0; i < count; ++i) {
            // Passes the level to every direct child as well as to this container.
            this.al.get(i).b(optimizationLevel);
        }

    }

    @Override
    public void L() {
        // Position and size are saved before solving. The position is restored when B is null, and
        // the size is the limit the overflow check compares against; a negative size is clamped to
        // 0, which turns that check off.
        int prevX = this.G;
        int prevY = this.H;
        int prevWidth = Math.max(0, this.o());
        int prevHeight = Math.max(0, this.q());
        this.hasHorizontalOverflow = false;
        this.hasVerticalOverflow = false;
        if (this.B != null) {
            if (this.invalidOrder == null) {
                this.invalidOrder = new ba(this);
            }

            this.invalidOrder.a(this);
            this.f(this.paddingLeft);
            this.g(this.paddingTop);
            this.E();
            this.a(this.system.g());
        } else {
            this.G = 0;
            this.H = 0;
        }

        // With any optimization bit set, widgets are reset unless bit 8 is present, and
        // finalizeLayout then clears the left and top anchor targets. system.c_3 is set to match.
        if (this.optimizationLevel != 0) {
            if (!this.hasOptimization(8)) {
                this.resetAllWidgets();
            }

            this.finalizeLayout();
            this.system.c_3 = true;
        } else {
            this.system.c_3 = false;
        }

        ar.a verticalBehaviour = this.A[1];
        ar.a horizontalBehaviour = this.A[0];
        this.resetChainCounts();
        int count = this.al.size();

        // Nested bb children are laid out first, so their sizes are settled before this container
        // solves.
        for(int i = 0; i < count; ++i) {
            ar child = this.al.get(i);
            if (child instanceof bb) {
                ((bb) child).L();
            }
        }

        int passes = 0;
        boolean sizeChanged = false;
        boolean needsSolving = true;

        // Solve again until the container size no longer has to grow or shrink
        while (needsSolving) {
            ++passes;

            try {
                this.system.b();
                needsSolving = this.applyConstraints(this.system);
                if (needsSolving) {
                    this.system.f();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("EXCEPTION : " + e);
            }

            if (!needsSolving) {
                this.b(this.system);

                for(int i = 0; i < count; ++i) {
                    ar child = this.al.get(i);
                    if (child.A[0] == ar.a.MATCH_CONSTRAINT && child.o() < child.p()) {
                        av.a_4[2] = true;
                        break;
                    }

                    if (child.A[1] == ar.a.MATCH_CONSTRAINT && child.q() < child.r()) {
                        av.a_4[2] = true;
                        break;
                    }
                }
            } else {
                this.measureWidgets(this.system, av.a_4);
            }

            // Growth step, limited to passes 1 to 7. When a match-constraint child came out short,
            // each wrap-content axis grows to the larger of L (or M) and the largest child G + o()
            // (or H + q()). For example, child sums of 80 and 150 with L of 100 give neededWidth
            // 150.
            if (passes < 8 && av.a_4[2]) {
                int maxRight = 0;
                int maxBottom = 0;

                for(int i = 0; i < count; ++i) {
                    ar child = this.al.get(i);
                    maxRight = Math.max(maxRight, child.G + child.o());
                    maxBottom = Math.max(maxBottom, child.H + child.q());
                }

                int neededWidth = Math.max(this.L, maxRight);
                int neededHeight = Math.max(this.M, maxBottom);
                if (horizontalBehaviour == ar.a.WRAP_CONTENT && this.o() < neededWidth) {
                    this.h(neededWidth);
                    this.A[0] = ar.a.WRAP_CONTENT;
                    needsSolving = true;
                    sizeChanged = true;
                } else {
                    // Only the horizontal test clears needsSolving; a vertical growth below can
                    // set it again.
                    needsSolving = false;
                }

                if (verticalBehaviour == ar.a.WRAP_CONTENT && this.q() < neededHeight) {
                    this.i(neededHeight);
                    this.A[1] = ar.a.WRAP_CONTENT;
                    needsSolving = true;
                    sizeChanged = true;
                }
            } else {
                needsSolving = false;
            }

            // L and M act as lower bounds, and the axis becomes FIXED so the next solve keeps that
            // size.
            int minWidth = Math.max(this.L, this.o());
            if (minWidth > this.o()) {
                this.h(minWidth);
                this.A[0] = ar.a.FIXED;
                needsSolving = true;
                sizeChanged = true;
            }

            int minHeight = Math.max(this.M, this.q());
            if (minHeight > this.q()) {
                this.i(minHeight);
                this.A[1] = ar.a.FIXED;
                needsSolving = true;
                sizeChanged = true;
            }

            // Runs only while nothing has changed in this call. A wrap-content result larger than
            // the saved size is clamped back to it and flagged: a saved width of 100 and a solved
            // width of 120 give FIXED at 100 with hasHorizontalOverflow true. Because sizeChanged
            // is never cleared, this clamp happens at most once per call.
            if (!sizeChanged) {
                if (this.A[0] == ar.a.WRAP_CONTENT && prevWidth > 0 && this.o() > prevWidth) {
                    this.hasHorizontalOverflow = true;
                    this.A[0] = ar.a.FIXED;
                    this.h(prevWidth);
                    needsSolving = true;
                    sizeChanged = true;
                }

                if (this.A[1] == ar.a.WRAP_CONTENT && prevHeight > 0 && this.q() > prevHeight) {
                    this.hasVerticalOverflow = true;
                    this.A[1] = ar.a.FIXED;
                    this.i(prevHeight);
                    needsSolving = true;
                    sizeChanged = true;
                }
            }
        }

        // Padding is added only after solving. For example, a content width of 200 with 8 on each
        // side gives 216.
        if (this.B != null) {
            int width = Math.max(this.L, this.o());
            int height = Math.max(this.M, this.q());
            this.invalidOrder.b(this);
            this.h(width + this.paddingLeft + this.paddingRight);
            this.i(height + this.paddingTop + this.paddingBottom);
        } else {
            this.G = prevX;
            this.H = prevY;
        }

        // Puts back the behaviours that the loop replaced, so the next layout starts from the
        // caller's settings.
        if (sizeChanged) {
            this.A[0] = horizontalBehaviour;
            this.A[1] = verticalBehaviour;
        }

        this.a(this.system.g());
        // Only the root container runs D.
        if (this == this.R()) {
            this.D();
        }

    }

    public void resetLayout() {
        this.resetAllWidgets();
        this.b(this.optimizationLevel);
    }

    public void resetAnchors() {
        ax left = this.a(aq.c.LEFT).a();
        ax top = this.a(aq.c.TOP).a();
        left.a(null, 0.0F);
        top.a(null, 0.0F);
    }

    public void applyFixedSize(int width, int height) {
        // A size is passed on only for an axis that is not WRAP_CONTENT and whose target is
        // non-null.
        if (this.A[0] != ar.a.WRAP_CONTENT && this.c_3 != null) {
            this.c_3.a(width);
        }

        if (this.A[1] != ar.a.WRAP_CONTENT && this.d != null) {
            this.d.a(height);
        }

    }

    public void resetAllWidgets() {
        int count = this.al.size();
        this.b();

        for(int i = 0; i < count; ++i) {
            this.al.get(i).b();
        }
    }

    public void finalizeLayout() {
        if (!this.hasOptimization(8)) {
            this.b(this.optimizationLevel);
        }

        this.resetAnchors();
    }

    private void resetChainCounts() {
        this.horizontalChainCount = 0;
        this.verticalChainCount = 0;
    }

    /**
     * Registers the head of the chain that contains widget. Orientation 0 is horizontal and 1 is
     * vertical; any other value is ignored.
     */
    void addChain(ar widget, int orientation) {
        if (orientation == 0) {
            // Walk back to the head of the horizontal chain
            while(widget.q.c_3 != null && widget.q.c_3.a_4.s.c_3 != null && widget.q.c_3.a_4.s.c_3 == widget.q && widget.q.c_3.a_4 != widget) {
                // Steps back only while the previous widget's s.c_3 points back at this widget's
                // q, so the link goes both ways. The != widget test stops a widget linked to
                // itself from looping forever.
                widget = widget.q.c_3.a_4;
            }

            this.addHorizontalChain(widget);
        } else if (orientation == 1) {
            // Walk back to the head of the vertical chain
            while(widget.r.c_3 != null && widget.r.c_3.a_4.t.c_3 != null && widget.r.c_3.a_4.t.c_3 == widget.r && widget.r.c_3.a_4 != widget) {
                widget = widget.r.c_3.a_4;
            }

            this.addVerticalChain(widget);
        }

    }

    private void addHorizontalChain(ar newChain) {
        // The linear scan keeps each head to one entry, however many members of the same chain
        // call addChain.
        for (int i = 0; i < this.horizontalChainCount; ++i) {
            if (this.horizontalChains[i] == newChain) {
                return;
            }
        }

        // Grows before the last slot is used. With length 4 and count 3, 3 + 1 >= 4 doubles the
        // array to 8 before the fourth head is stored.
        if (this.horizontalChainCount + 1 >= this.horizontalChains.length) {
            this.horizontalChains = Arrays.copyOf(this.horizontalChains, this.horizontalChains.length * 2);
        }

        this.horizontalChains[this.horizontalChainCount] = newChain;
        ++this.horizontalChainCount;
    }

    private void addVerticalChain(ar newChain) {
        for (int i = 0; i < this.verticalChainCount; ++i) {
            if (this.verticalChains[i] == newChain) {
                return;
            }
        }

        // Uses the same doubling rule as the horizontal array.
        if (this.verticalChainCount + 1 >= this.verticalChains.length) {
            this.verticalChains = Arrays.copyOf(this.verticalChains, this.verticalChains.length * 2);
        }

        this.verticalChains[this.verticalChainCount] = newChain;
        ++this.verticalChainCount;
    }
}
