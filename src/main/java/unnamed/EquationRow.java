/*
 * Holds one linear equation for the solver, read as pivot = constant + Σ coefficient·variable,
 * which is how buildDescription prints it. The builders append coefficients to variables. Where a
 * margin or value is given, they store its absolute value in constant and flip the coefficient
 * signs instead, so the constant stays non-negative. Builders add to whatever the row already
 * holds and write constant only in some cases, so a row should be fresh or reset first. During
 * solving, extractPivot picks a variable and substitute makes it the pivot by dividing the row by
 * its coefficient.
 */
package unnamed;

/**
 * Represents a row in the system. It is made up of a list of
 * SolverVariable and a constant value.
 */
public class EquationRow implements LinearSystem.Row {

    /**
     * Null means no pivot yet: the description then starts with 0, isUsable returns false and
     * substitute has no old pivot to fold back in.
     */
    SolverVariable pivotVariable = null;
    float constant = 0;
    boolean changed = false;
    /**
     * True when the row's value is fully known: initWithVariable sets it, and extractPivot sets it
     * once no variables remain; reset clears it, but clearAll does not.
     */
    boolean isSimple = false;
    public final ArrayRowVariables variables;


    public EquationRow(ObjectPools pool) {
        variables = new ArrayRowVariables(this, pool);

    }

    /**
     * Check that we can use this row or not...
     */
    boolean isUsable() {
        // A pivot is required; then the row is usable when the pivot is UNRESTRICTED or the
        // constant is at least zero, so a constant of 0 passes for any pivot type.
        return pivotVariable != null && ((pivotVariable.type == SolverVariable.Type.UNRESTRICTED)
                || !(constant < 0));
    }

    /**
     * Return the string representation of this row.
     */
    public String toString() {
        return buildDescription();

    }

    /**
     * Construct the description String for this row of the system.
     */
    String buildDescription() {
        // Example: pivot x, constant 5, coefficients y -1 and z 2 give "x = 5.0 - y + 2.0 z", and
        // without the constant "x = - y + 2.0 z". Coefficients of 1 drop their number, zero
        // coefficients and null slots are skipped, and an empty right side prints "0.0".
        String s = "";
        if (pivotVariable == null) {
            s += "" + "0";
        } else {
            s += "" + pivotVariable;
        }
        s += " = ";
        boolean addedCst = false;
        if (constant != 0) {
            s += constant;
            addedCst = true;
        }
        int count = variables.size;
        for (int i = 0; i < count; i++) {
            SolverVariable v = variables.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = variables.getValue(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();

            if (!addedCst) {
                if (amount < 0) {
                    s += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    s += " + ";
                } else {
                    s += " - ";
                    amount *= -1;
                }
            }

            if (amount == 1) {
                s += name;
            } else {
                s += amount + " " + name;
            }

            addedCst = true;
        }
        if (!addedCst) {
            s += "0.0";
        }
        return s;
    }

    public void reset() {
        pivotVariable = null;
        variables.clear();
        constant = 0;
        isSimple = false;
    }

    boolean containsVariable(SolverVariable variable) {
        return variables.contains(variable);
    }


    EquationRow initWithVariable(SolverVariable variable, int value) {
        pivotVariable = variable;
        // The value goes to both the variable's own value field and constant; existing
        // coefficients stay in place.
        this.constant = variable.value = value;
        isSimple = true;
        return this;
    }

    public EquationRow putVariable(SolverVariable variable, int value) {
        // Encodes variable = value with a non-negative constant: value 3 stores 0 = 3 - v, value
        // -5 stores 0 = 5 + v.
        if (value < 0) {
            constant = value * -1;
            variables.add(variable, 1);

        } else {
            constant = value;
            variables.add(variable, -1);
        }
        return this;
    }

    public EquationRow makeEquality(SolverVariable variableA, SolverVariable variableB, int margin) {
        boolean inverted = false;
        // Both branches encode variableA = variableB + margin: margin 4 stores 0 = 4 - A + B,
        // margin -4 stores 0 = 4 + A - B. A zero margin leaves constant as it was.
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                inverted = true;
            }
            constant =  margin;
        }


        if (inverted == false) {
            variables.add(variableA, -1);
            variables.add(variableB, 1);
        } else {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
        }
        return this;
    }

    EquationRow addVariable(SolverVariable variable, int value) {
        variables.add(variable, value);
        return this;
    }


    public EquationRow makeSumEquality(SolverVariable targetVariable, SolverVariable variableA, SolverVariable variableB, int margin) {
        boolean isInverted = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                isInverted = true;
            }
            constant =  margin;
        }


        // As in makeEquality, both branches encode targetVariable = variableA + variableB +
        // margin; makeDifferenceEquality below does the same for variableA - variableB.
        if (isInverted == false) {
            variables.add(targetVariable, -1);
            variables.add(variableA, 1);
            variables.add(variableB, 1);
        } else {
            variables.add(targetVariable, 1);
            variables.add(variableA, -1);
            variables.add(variableB, -1);
        }
        return this;
    }

    public EquationRow makeDifferenceEquality(SolverVariable targetVariable, SolverVariable variableA, SolverVariable variableB, int margin) {
        boolean isInverted = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                isInverted = true;
            }
            constant =  margin;
        }


        if (isInverted == false) {
            variables.add(targetVariable, -1);
            variables.add(variableA, 1);
            variables.add(variableB, -1);
        } else {
            variables.add(targetVariable, 1);
            variables.add(variableA, -1);
            variables.add(variableB, 1);
        }
        return this;
    }

    /**
     * Creates an equation of the form
     * m1 - m2 = ratio * (m3 - m4)
     * <p>
     * with ratio = (b1 / a1) / (b2 / a1), or 1 when a1 is 0 or b1 equals b2.
     */
    public EquationRow createRatioEquality(float b1, float a1,
                                           float b2, SolverVariable m1, SolverVariable m2,
                                           SolverVariable m3, SolverVariable m4) {
        // Example: b1 4, a1 2, b2 8 give b2/a1 = 4, b1/a1 = 2 and ratio 0.5, stored as m1 - m2 +
        // 0.5·m4 - 0.5·m3 = 0; the else branch is the same row with ratio 1.
        if (a1 != 0 && b1 != b2) {
            float ratio = b2 / a1;
            ratio = (b1 / a1) / ratio;
            constant = 0;
            variables.add(m1, 1);
            variables.add(m2, -1);
            variables.add(m4, ratio);
            variables.add(m3, -ratio);
        } else {
            constant = 0;
            variables.add(m1, 1);
            variables.add(m2, -1);
            variables.add(m4, 1);
            variables.add(m3, -1);
        }
        return this;
    }

    /**
     * Create a constraint centering between the pairs (a, rs) and
     * (re, marginEndValue), weighted by the bias.
     *
     * @param bias             bias towards the start (rs) or the end (re)
     * @param marginStartValue start margin
     * @param marginStart      end margin
     */
    EquationRow initCenteredRange(SolverVariable a,
                                  SolverVariable rs, int marginStartValue, float bias,
                                  SolverVariable re, SolverVariable marginEndValue,
                                  int marginStart) {
        // With a shared rs and re, bias and both int margins are ignored, and the row states a +
        // marginEndValue = 2·rs.
        if (rs == re) {
            // same, we can't create a bias that way.
            variables.add(a, 1);
            variables.add(marginEndValue, 1);
            variables.add(rs, -2);
            return this;
        }
        if (bias == 0.5f) {
            variables.add(a, 1);
            variables.add(rs, -1);
            variables.add(re, -1);
            variables.add(marginEndValue, 1);
            // constant is written only when a margin is positive, so with both at or below zero it
            // keeps its earlier value.
            if (marginStartValue > 0 || marginStart > 0) {
                constant = -marginStartValue + marginStart;
            }
        } else if (bias <= 0) {
            variables.add(a, -1);
            variables.add(rs, 1);
            constant = marginStartValue;
        } else if (bias >= 1) {
            variables.add(re, -1);
            variables.add(marginEndValue, 1);
            constant = marginStart;
        } else {
            // Example: bias 0.25 weights a and rs by 0.75 and re and marginEndValue by 0.25;
            // margins 8 and 4 then give constant -8·0.75 + 4·0.25 = -5.
            variables.add(a, (1 - bias));
            variables.add(rs, -1 * (1 - bias));

            variables.add(re, -1 * bias);
            variables.add(marginEndValue, 1 * bias);

            if (marginStartValue > 0 || marginStart > 0) {
                constant = -marginStartValue * (1 - bias) + marginStart * bias;
            }
        }
        return this;
    }

    public EquationRow addErrorVariables(LinearSystem system, int strength) {
        // Two error variables of the same strength enter with opposite signs, ep adding to the row
        // and em subtracting from it.
        SolverVariable error1 = system.createErrorVariable(strength, "ep");
        SolverVariable error2 = system.createErrorVariable(strength, "em");
        variables.add(error1, 1);
        variables.add(error2, -1);
        return this;
    }

    EquationRow addWeighted(SolverVariable targetVariable, SolverVariable a, SolverVariable b, float b1) {
        // Encodes targetVariable = (1 - b1)·a + b1·b, so b1 0.3 gives weights 0.7 and 0.3;
        // constant is not touched.
        variables.add(targetVariable, -1);
        variables.add(a, (1 - b1));
        variables.add(b, b1);
        return this;
    }

    public EquationRow makeRatio(SolverVariable A, SolverVariable B, SolverVariable C, SolverVariable D, float ratio) {
        // Encodes A - B = ratio·(C - D) with no constant.
        variables.add(A, -1);
        variables.add(B, 1);
        variables.add(C, ratio);
        variables.add(D, -ratio);
        return this;
    }

    public EquationRow makeCenter(SolverVariable centerVariable, SolverVariable startVariable, SolverVariable endVariable, SolverVariable endMargin, float startMargin) {
        // Doubling the row gives centerVariable + startVariable = endVariable + endMargin -
        // 2·startMargin.
        variables.add(endVariable, 0.5f);
        variables.add(endMargin, 0.5f);
        variables.add(centerVariable, -0.5f);
        variables.add(startVariable, -0.5f);
        constant  = -startMargin;
        return this;
    }

    void ensurePositiveConstant() {
        // Flips the sign of constant and, through invertAll, of the stored coefficients; a
        // constant of 0 or more is left alone.
        if (constant < 0) {
            constant *= -1;
            variables.invertAll();
        }
    }

    /**
     * Picks a pivot variable and substitutes it. Returns true if none was found.
     */
    boolean extractPivot(LinearSystem system) {
        // Returns true only when variables offers no pivot; otherwise the row is rewritten around
        // the chosen variable and false is returned, even when the row became simple.
        SolverVariable entering = variables.pickPivot(system);
        if (entering == null) {
            return true;

        } else {
            substitute(entering);
        }


        if (variables.size == 0) {
            /* we now know the constant ! */
            isSimple = true;
        }

        return false;
    }


    /**
     * Picks an entering variable for x, with no restricted variables.
     */
    SolverVariable solveFor(SolverVariable x) {
        return variables.pickEntering(null, x);
    }

    /**
     * Makes v the pivot of this row and divides the row by its coefficient.
     */
    void substitute(SolverVariable v) {
        // The old pivot moves to the right with coefficient -1, turning p = c + Σ into 0 = c + Σ -
        // p, before the new pivot is solved for.
        if (pivotVariable != null) {
            // remove old pivot variable, we'll substitute by ours.
            variables.add(pivotVariable, -1);
            pivotVariable = null;
        }
        // Example: 0 = 6 - 2v + 3w removes -2 for v, so value is 2, and dividing gives v = 3 +
        // 1.5w; a coefficient of -1 gives value 1 and no division.
        float value = variables.removeValue(v, true) * -1;
        pivotVariable = v;
        if (value == 1) {
            return;
        }

        constant /= value;
        variables.divideAll(value);
    }

    public boolean isEmptyRow() {
        return pivotVariable == null && constant == 0 && variables.size == 0;
    }

    /**
     * Implement the LinearSystem Row interface
     * -> getEnteringVariable()
     */
    @Override
    public SolverVariable getEnteringVariable(LinearSystem system, boolean[] restrictedVariables) {
        // Same pickEntering call as solveFor, but with the restricted set and no target variable;
        // system is not used.
        return variables.pickEntering(restrictedVariables, null);
    }

    @Override
    public void clearAll() {
        // Unlike reset, isSimple keeps its value.
        variables.clear();
        pivotVariable = null;
        constant = 0;
    }

    @Override
    public void copyFrom(LinearSystem.Row row) {
        if (row instanceof EquationRow) {
            EquationRow copiedRow = (EquationRow) row;
            // Only coefficients are copied: pivot ends null, constant keeps this row's old value,
            // and a row of another Row type changes nothing.
            pivotVariable = null;
            variables.clear();
            int count = copiedRow.variables.size;
            for (int i = 0; i < count; i++) {
                SolverVariable variable = copiedRow.variables.getVariable(i);
                float value = copiedRow.variables.getValue(i);
                variables.add(variable, value, true);
            }
        }
    }

    @Override
    public void adjustForType(SolverVariable variable) {
        // Kinds 2 to 5 scale the added coefficient to 1000, 1e6, 1e9 and 1e12, while kind 1 and
        // any other kind add 1; for example, kind 3 adds 1000000.
        float amount = 1;
        if (variable.kind != 1) {
            if (variable.kind == 2) {
                amount = 1000f;
            } else if (variable.kind == 3) {
                amount = 1000000f;
            } else if (variable.kind == 4) {
                amount = 1000000000f;
            } else if (variable.kind == 5) {
                amount = 1000000000000f;
            }
        }
        variables.add(variable, amount);
    }


    @Override
    public SolverVariable getPivot() {
        return pivotVariable;
    }
}
