/*
 * Lays out chains of linked widgets along one orientation by adding relations to the system
 * object. applyChain takes each chain head stored on the layout and either hands it to av.a or,
 * when layout.q(4) is false or that call returns false, runs applyChainWidget. applyChainWidget
 * walks the chain forward: a widget links to the next when its y[offset + 1] target belongs to a
 * widget whose y[offset] target points back to it. During the walk it threads visible widgets
 * through Y[orientation] and match-constraint widgets through X[orientation], and adds per-widget
 * relations. It then adds weight rows between match-constraint neighbours, and end and centring
 * relations chosen by the chain style.
 */
package unnamed;

class ChainLayout {

    /**
     * Orientation 0 reads count from ag and heads from aj with offset 0; any other value reads ah
     * and ai with offset 2. The chain walk then uses the y entries offset and offset + 1, so
     * orientation 1 works on indices 2 and 3.
     */
    static void applyChain(as layout, ak system, int orientation) {
        int offset = 0;
        int count = 0;
        ar[] constraintWidgets = null;
        if (orientation == 0) {
            offset = 0;
            count = layout.ag;
            constraintWidgets = layout.aj;
        } else {
            offset = 2;
            count = layout.ah;
            constraintWidgets = layout.ai;
        }
        // Only the first count entries are used as chain heads, so count must not exceed the array
        // length or the indexing throws.
        for (int i = 0; i < count; i++) {
            ar first = constraintWidgets[i];
            if (layout.q(4)) {
                // the optimized path may decline; the full constraints are applied then
                boolean result = av.a(layout, system, orientation, offset, first);
                if (!result) {
                    applyChainWidget(layout, system, orientation, offset, first);
                }
            } else {
                applyChainWidget(layout, system, orientation, offset, first);
            }
        }
    }

    /**
     * applyFixedEquality is set when the container's A[orientation] is WRAP_CONTENT; it adds
     * equality relations tying each widget to the container and to the chain's last end.
     */
    static void applyChainWidget(as container, ak system, int orientation, int offset, ar first) {
        boolean applyFixedEquality = container.A[orientation] == ar.a.WRAP_CONTENT;
        // widget whose chain style and bias apply to the whole chain
        ar widget = first;
        // In orientation 0 with container.K() true, this loop follows the same forward link test
        // as the main loop to the last linked widget, whose S value and bias are then used instead
        // of first's. It ends only if the links never lead back to a widget already visited.
        if (orientation == 0 && container.K()) {
            boolean more = true;
            ar currentWidget = widget;
            while (more) {
                ar targetWidget = null;
                aq anchorStart = currentWidget.y[offset + 1].c_3;
                if (anchorStart != null && anchorStart.a_4.y[offset].c_3 != null
                        && anchorStart.a_4.y[offset].c_3.a_4 == currentWidget) {
                    targetWidget = anchorStart.a_4;
                }
                if (targetWidget != null) {
                    currentWidget = targetWidget;
                } else {
                    more = false;
                }
            }
            widget = currentWidget;
        }
        boolean isChainSpread = false;
        boolean isChainSpreadInside = false;
        boolean isChainPacked = false;
        // S is read for orientation 0 and T otherwise; values 0, 1 and 2 each set one flag, and
        // any other value sets none, leaving only the weight rows and the single-visible-widget
        // centring below.
        if (orientation == 0) {
            isChainSpread = widget.S == 0;
            isChainSpreadInside = widget.S == 1;
            isChainPacked = widget.S == 2;
        } else {
            isChainSpread = widget.T == 0;
            isChainSpreadInside = widget.T == 1;
            isChainPacked = widget.T == 2;
        }
        ar previous = null;
        ar first2 = null;
        ar firstVisibleWidget = null;
        ar lastVisibleWidget = null;
        float totalWeights = 0.0f;
        ar next = first;
        boolean done = false;
        int numMatchConstraintWidgets = 0;
        while (!done) {
            aq anchor = next.y[offset];
            // Both Y and X links are cleared per widget before being rebuilt, so links from an
            // earlier pass over the same widgets never survive.
            next.Y[orientation] = null;
            int margin = anchor.e();
            // A widget whose k() returns 8 is left out of the visible list, yet its begin entry
            // still gets the relations below.
            if (next.k() != 8) {
                if (lastVisibleWidget != null) {
                    lastVisibleWidget.Y[orientation] = next;
                }
                if (firstVisibleWidget == null) {
                    firstVisibleWidget = next;
                }
                lastVisibleWidget = next;
            }
            int strength = 1;
            // For a visible widget other than first, the target's own e() is added. Example: e()
            // of 8 and a target e() of 4 give a margin of 12.
            if (anchor.c_3 != null && next != first && next.k() != 8) {
                margin += anchor.c_3.e();
            }
            // In a packed chain every widget after the first visible one uses strength 6 in the c
            // call instead of 1.
            if (isChainPacked && next != first && next != firstVisibleWidget) {
                strength = 6;
            }
            // A begin anchor without a target gets no constraint here.
            if (anchor.c_3 != null) {
                if (next == firstVisibleWidget) {
                    system.a(anchor.f, anchor.c_3.f, margin, 5);
                } else {
                    system.a(anchor.f, anchor.c_3.f, margin, 6);
                }
                system.c(anchor.f, anchor.c_3.f, margin, strength);
            }
            next.X[orientation] = null;
            // Visible match-constraint widgets are counted, their W weights summed and linked in
            // order through X, starting at first2. Example: weights 1 and 2 give totalWeights 3.
            if (next.k() != 8 && next.A[orientation] == ar.a.MATCH_CONSTRAINT) {
                numMatchConstraintWidgets++;
                totalWeights += next.W[orientation];
                if (first2 == null) {
                    first2 = next;
                } else {
                    previous.X[orientation] = next;
                }
                if (applyFixedEquality) {
                    system.a(next.y[offset + 1].f, next.y[offset].f, 0, 6);
                }
                previous = next;
            }
            // With fixed equality each widget's begin entry gets a zero-margin relation to the
            // container's begin entry.
            if (applyFixedEquality) {
                system.a(next.y[offset].f, container.y[offset].f, 0, 6);
            }
            boolean nextFound = true;
            ar finalNext = null;
            // The walk stops at the first widget whose end target's owner does not point back to
            // it, so next holds the last chain widget after the loop.
            aq nextAnchor = next.y[offset + 1].c_3;
            if (nextAnchor != null && nextAnchor.a_4.y[offset].c_3 != null
                    && nextAnchor.a_4.y[offset].c_3.a_4 == next) {
                finalNext = nextAnchor.a_4;
            }
            if (finalNext != null) {
                next = finalNext;
            } else {
                nextFound = false;
            }
            done = !nextFound;
        }
        // "next" is now the last widget of the chain
        if (lastVisibleWidget != null) {
            // The last visible widget's end gets a relation to the chain end target with its
            // margin negated; a margin of 16 becomes -16.
            aq targetAnchor = next.y[offset + 1].c_3;
            aq lastAnchor = lastVisibleWidget.y[offset + 1];
            if (targetAnchor != null) {
                system.b(lastAnchor.f, next.y[offset + 1].c_3.f, -lastAnchor.e(), 5);
            }
        }
        if (applyFixedEquality) {
            system.a(container.y[offset + 1].f, next.y[offset + 1].f, next.y[offset + 1].e(), 6);
        }
        // One row per consecutive pair in the X list, added only when both widgets' type (e for
        // orientation 0, f otherwise) is 0 or 3. Three match widgets A, B, C give at most two
        // rows, A-B and B-C, each built from both weights and totalWeights.
        if (numMatchConstraintWidgets > 0) {
            ar previousMatchConstraintWidget = first2;
            while (previousMatchConstraintWidget != null) {
                ar nextMatchConstraintWidget = previousMatchConstraintWidget.X[orientation];
                if (nextMatchConstraintWidget != null) {
                    float currentWeight = previousMatchConstraintWidget.W[orientation];
                    float nextWeight = nextMatchConstraintWidget.W[orientation];
                    an begin = previousMatchConstraintWidget.y[offset].f;
                    an end = previousMatchConstraintWidget.y[offset + 1].f;
                    an nextBegin = nextMatchConstraintWidget.y[offset].f;
                    an nextEnd = nextMatchConstraintWidget.y[offset + 1].f;
                    int currentMatchConstraintType = -1;
                    int nextMatchConstraintType = -1;
                    if (orientation == 0) {
                        currentMatchConstraintType = previousMatchConstraintWidget.e;
                        nextMatchConstraintType = nextMatchConstraintWidget.e;
                    } else {
                        currentMatchConstraintType = previousMatchConstraintWidget.f;
                        nextMatchConstraintType = nextMatchConstraintWidget.f;
                    }
                    boolean applyConstraint = currentMatchConstraintType == 0 || currentMatchConstraintType == 3;
                    boolean nextApplyConstraint = nextMatchConstraintType == 0 || nextMatchConstraintType == 3;
                    if (applyConstraint && nextApplyConstraint) {
                        ah row = system.c();
                        row.a(currentWeight, totalWeights, nextWeight, begin, end, nextBegin, nextEnd);
                        system.a(row);
                    }
                }
                previousMatchConstraintWidget = nextMatchConstraintWidget;
            }
        }
        // Packed chains, and any chain with exactly one visible widget, are centred between
        // first's begin target and the last widget's end target using the value from O or P. With
        // one visible widget the endpoints narrow to that widget's own entries. Nothing is added
        // unless both targets exist.
        if (firstVisibleWidget != null && (firstVisibleWidget == lastVisibleWidget || isChainPacked)) {
            aq begin = first.y[offset];
            aq end = next.y[offset + 1];
            an beginTarget = null;
            an endTarget = null;
            if (first.y[offset].c_3 != null) {
                beginTarget = first.y[offset].c_3.f;
            }
            if (next.y[offset + 1].c_3 != null) {
                endTarget = next.y[offset + 1].c_3.f;
            }
            if (firstVisibleWidget == lastVisibleWidget) {
                begin = firstVisibleWidget.y[offset];
                end = firstVisibleWidget.y[offset + 1];
            }
            if (beginTarget != null && endTarget != null) {
                float bias = orientation == 0 ? widget.O : widget.P;
                system.a(begin.f, beginTarget, begin.e(), bias, endTarget, end.f,
                        (lastVisibleWidget == null ? next : lastVisibleWidget).y[offset + 1].e(), 5);
            }
        } else if (isChainSpread && firstVisibleWidget != null) {
            // Spread style: each visible widget in the Y list is centred at 0.5 between the
            // previous visible widget's end and the next visible widget's begin; the ends use the
            // chain's outer targets instead.
            ar previousVisibleWidget = firstVisibleWidget;
            ar nextVisibleWidget = firstVisibleWidget;
            for (; nextVisibleWidget != null; previousVisibleWidget = nextVisibleWidget, nextVisibleWidget = nextVisibleWidget.Y[orientation]) {
                ar next2 = nextVisibleWidget.Y[orientation];
                if (next2 != null || nextVisibleWidget == lastVisibleWidget) {
                    aq anchor = nextVisibleWidget.y[offset];
                    an begin = anchor.f;
                    an beginTarget = null;
                    if (anchor.c_3 != null) {
                        beginTarget = anchor.c_3.f;
                    }
                    // The first visible widget takes its begin target from first, not from itself,
                    // so a leading widget whose k() returns 8 is bridged.
                    if (previousVisibleWidget != nextVisibleWidget) {
                        beginTarget = previousVisibleWidget.y[offset + 1].f;
                    } else if (nextVisibleWidget == firstVisibleWidget && previousVisibleWidget == nextVisibleWidget) {
                        beginTarget = first.y[offset].c_3 != null ? first.y[offset].c_3.f : null;
                    }
                    int beginMargin = anchor.e();
                    int endMargin = nextVisibleWidget.y[offset + 1].e();
                    an end = null;
                    an endTarget = null;
                    aq nextAnchor = null;
                    if (next2 != null) {
                        nextAnchor = next2.y[offset];
                        end = nextAnchor.f;
                        endTarget = nextAnchor.c_3 != null ? nextAnchor.c_3.f : null;
                    } else {
                        // For the last visible widget the roles flip: end comes from the last
                        // chain widget's end target and endTarget is the widget's own end entry.
                        nextAnchor = next.y[offset + 1].c_3;
                        if (nextAnchor != null) {
                            end = nextAnchor.f;
                        }
                        endTarget = nextVisibleWidget.y[offset + 1].f;
                    }
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.e();
                    }
                    if (previousVisibleWidget != null) {
                        beginMargin += previousVisibleWidget.y[offset + 1].e();
                    }
                    if (begin != null && beginTarget != null && end != null && endTarget != null) {
                        // At the ends the neighbour margins are dropped. Example: own begin e() 8
                        // and previous end e() 4 give 12 for a middle widget, but 8 for the first.
                        if (nextVisibleWidget == firstVisibleWidget) {
                            beginMargin = firstVisibleWidget.y[offset].e();
                        }
                        int nextMargin = endMargin;
                        if (nextVisibleWidget == lastVisibleWidget) {
                            nextMargin = lastVisibleWidget.y[offset + 1].e();
                        }
                        // Any widget missing one of the four values gets no relation here.
                        system.a(begin, beginTarget, beginMargin, 0.5f, end, endTarget, nextMargin, 4);
                    }
                    previousVisibleWidget = nextVisibleWidget;
                }
            }
        } else if (isChainSpreadInside && firstVisibleWidget != null) {
            // Spread-inside style: only interior visible widgets, neither first nor last, are
            // centred here. When the next visible widget is the last one, next5 is cleared so the
            // widget's own end side is used.
            ar previousVisibleWidget = firstVisibleWidget;
            for (ar nextVisibleWidget = firstVisibleWidget; nextVisibleWidget != null; nextVisibleWidget = nextVisibleWidget.Y[orientation]) {
                ar next5 = nextVisibleWidget.Y[orientation];
                if (nextVisibleWidget != firstVisibleWidget && nextVisibleWidget != lastVisibleWidget && next5 != null) {
                    if (next5 == lastVisibleWidget) {
                        next5 = null;
                    }
                    aq anchor = nextVisibleWidget.y[offset];
                    an begin = anchor.f;
                    an beginTarget = null;
                    if (anchor.c_3 != null) {
                        beginTarget = anchor.c_3.f;
                    }
                    // The begin relation here targets the previous visible widget's end entry,
                    // held in the variable named end.
                    an end = previousVisibleWidget.y[offset + 1].f;
                    int beginMargin = anchor.e();
                    int endMargin = nextVisibleWidget.y[offset + 1].e();
                    an nextBegin = null;
                    an nextEnd = null;
                    aq nextAnchor = null;
                    if (next5 != null) {
                        nextAnchor = next5.y[offset];
                        nextBegin = nextAnchor.f;
                        nextEnd = nextAnchor.c_3 != null ? nextAnchor.c_3.f : null;
                    } else {
                        nextAnchor = nextVisibleWidget.y[offset + 1].c_3;
                        if (nextAnchor != null) {
                            nextBegin = nextAnchor.f;
                        }
                        nextEnd = nextVisibleWidget.y[offset + 1].f;
                    }
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.e();
                    }
                    if (previousVisibleWidget != null) {
                        beginMargin = beginMargin + previousVisibleWidget.y[offset + 1].e();
                    }
                    if (begin != null && end != null && nextBegin != null && nextEnd != null) {
                        system.a(begin, end, beginMargin, 0.5f, nextBegin, nextEnd, endMargin, 4);
                    }
                    previousVisibleWidget = nextVisibleWidget;
                }
            }
            // The outer ends: with several visible widgets the first is pinned to first's begin
            // target and the last to the chain end target with a negated margin; with exactly one
            // it is centred at 0.5 when both targets exist.
            aq firstBegin = firstVisibleWidget.y[offset];
            aq firstTarget = first.y[offset].c_3;
            aq lastEnd = lastVisibleWidget.y[offset + 1];
            aq lastTarget = next.y[offset + 1].c_3;
            if (firstTarget != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.c(firstBegin.f, firstTarget.f, firstBegin.e(), 5);
                } else if (lastTarget != null) {
                    system.a(firstBegin.f, firstTarget.f, firstBegin.e(), 0.5f,
                            lastEnd.f, lastTarget.f, lastEnd.e(), 5);
                }
            }
            if (lastTarget != null && firstVisibleWidget != lastVisibleWidget) {
                system.c(lastEnd.f, lastTarget.f, -lastEnd.e(), 5);
            }
        }
        // Both spread styles also get one 0.5 relation across the visible run, using targets read
        // from the first and last visible widgets' own entries, added only when both are present.
        if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null) {
            aq begin = firstVisibleWidget.y[offset];
            aq end = lastVisibleWidget.y[offset + 1];
            an beginTarget = begin.c_3 != null ? begin.c_3.f : null;
            an endTarget = end.c_3 != null ? end.c_3.f : null;
            if (firstVisibleWidget == lastVisibleWidget) {
                begin = lastVisibleWidget.y[offset];
                end = lastVisibleWidget.y[offset + 1];
            }
            if (beginTarget != null && endTarget != null) {
                int beginMargin = begin.e();
                int endMargin = (lastVisibleWidget == null ? next : lastVisibleWidget).y[offset + 1].e();
                system.a(begin.f, beginTarget, beginMargin, 0.5f, endTarget, end.f, endMargin, 5);
            }
        }
    }

}
