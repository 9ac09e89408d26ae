/*
 * Holds one row of a linear system in the form basic variable = constant + sum of coefficient
 * times variable, with the terms stored in a RowTable. Rows are built by addGreaterThan,
 * addLowerThan and addOneError. A ConstraintSolver then rewrites them through setPivot,
 * updateFromRow and removeVariable, and findPivotCandidate picks the term to pivot on. When
 * updateFromRow or removeVariable leaves a row with no terms, the row marks itself solved and sets
 * the solver's done flag.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow {

    /**
     * Owns this row's terms; it is created with a back reference to this row.
     */
    public final RowTable table;
    /**
     * Null until setPivot runs; toString prints it as 0 while null.
     */
    public ConstraintVariable basicVariable = null;
    public float constant = 0;
    public final ArrayList variableList = new ArrayList<>();
    /**
     * Set by removeVariable or updateFromRow once the term table becomes empty.
     */
    public boolean solved = false;

    public LinearRow(AutofillBinding helper) {
        this.table = new RowTable(this, helper);
    }

    public ConstraintVariable pickPivot(boolean[] ignored) {
        return this.findPivotCandidate(ignored, null);
    }

    // Picks the restricted variable (type 3 or 4) with the most negative coefficient.
    public final ConstraintVariable findPivotCandidate(boolean[] ignored, ConstraintVariable skipVar) {
        float bestCoeff = 0.0F;
        ConstraintVariable bestVar = null;
        RowTable table = this.table;
        int count = table.size();
        for(int i = 0; i < count; ++i) {
            float coeff = table.coefficientAt(i);
            if (coeff < 0.0F) {
                ConstraintVariable v = table.variableAt(i);
                if (ignored == null || !ignored[v.id]) {
                    if (v != skipVar) {
                        int type = v.type;
                        if ((type == 3 || type == 4) && coeff < bestCoeff) {
                            bestCoeff = coeff;
                            bestVar = v;
                        }
                    }
                }
            }
        }
        return bestVar;
    }

    /**
     * True only with no basic variable, a zero constant and no terms.
     */
    public boolean isEmpty() {
        return basicVariable == null && constant == 0.0F && table.size() == 0;
    }

    // Makes the given variable the basic variable of this row and rescales the remaining terms.
    public final void setPivot(ConstraintVariable variable) {
        ConstraintVariable oldPivot = this.basicVariable;
        RowTable table = this.table;
        if (oldPivot != null) {
            // The old basic variable moves back into the terms, so the equation stays the same
            // after the swap.
            table.addCoefficient(oldPivot, -1.0F);
            this.basicVariable.index = -1;
            this.basicVariable = null;
        }
        float newCoeff = table.removeFromRow(variable, true) * -1.0F;
        this.basicVariable = variable;
        // A coefficient of -1 in the row makes newCoeff 1, and then no rescaling is needed.
        if (newCoeff == 1.0F) {
            return;
        }
        this.constant /= newCoeff;
        int node = table.head;
        int i = 0;
        // Walks the RowTable linked list from head through next, capped at count entries.
        while (node != -1 && i < table.count) {
            table.values[node] /= newCoeff;
            node = table.next[node];
            ++i;
        }
    }

    /**
     * Acts only when the variable's restricted flag is set. The variable's current value times its
     * coefficient is folded into the constant. Example: coefficient 3 and value 2 add 6.
     */
    public final void removeVariable(ConstraintSolver solver, ConstraintVariable unrestrictedVar, boolean includeImplicit) {
        if (unrestrictedVar.restricted) {
            float coeff = this.table.coefficientOf(unrestrictedVar);
            this.constant += unrestrictedVar.value * coeff;
            this.table.removeFromRow(unrestrictedVar, includeImplicit);
            if (includeImplicit) {
                unrestrictedVar.notifyRowChanged(this);
            }
            if (this.table.size() == 0) {
                this.solved = true;
                solver.done = true;
            }
        }
    }

    // Substitutes the basic variable of the given row by that row's terms.
    public void updateFromRow(ConstraintSolver solver, LinearRow row, boolean updateVariables) {
        float amount = this.table.coefficientOf(row.basicVariable);
        this.table.removeFromRow(row.basicVariable, updateVariables);
        RowTable rowTable = row.table;
        int count = rowTable.size();
        for(int idx = 0; idx < count; ++idx) {
            ConstraintVariable variable = rowTable.variableAt(idx);
            float coefficient = rowTable.coefficientOf(variable);
            this.table.addScaled(variable, amount * coefficient, updateVariables);
        }
        this.constant += row.constant * amount;
        if (updateVariables) {
            row.basicVariable.notifyRowChanged(this);
        }
        // The solved check only applies when this row has a basic variable.
        if (this.basicVariable != null) {
            if (this.table.size() == 0) {
                this.solved = true;
                solver.done = true;
            }
        }
    }

    @Override
    public String toString() {
        String result = this.basicVariable == null ? "0" : this.basicVariable.toString();
        result = result + " = ";
        boolean mightUseEqualsSign = false;
        if (this.constant != 0.0F) {
            result = result + this.constant;
            mightUseEqualsSign = true;
        }
        RowTable table = this.table;
        int count = table.size();
        int i = 0;
        while (i < count) {
            ConstraintVariable v = table.variableAt(i);
            if (v != null) {
                float multiplier = table.coefficientAt(i);
                if (multiplier != 0.0F) {
                    String name = v.toString();
                    // Before anything has been printed, a negative first term gets "- " with no
                    // leading space and positive terms get no sign.
                    if (!mightUseEqualsSign) {
                        if (multiplier < 0.0F) {
                            result = result + "- ";
                            multiplier *= -1.0F;
                        }
                    } else if (multiplier > 0.0F) {
                        result = result + " + ";
                    } else {
                        result = result + " - ";
                        multiplier *= -1.0F;
                    }
                    if (multiplier == 1.0F) {
                        result = result + name;
                    } else {
                        result = result + multiplier + " " + name;
                    }
                    mightUseEqualsSign = true;
                }
            }
            ++i;
        }
        if (!mightUseEqualsSign) {
            result = result + "0.0";
        }
        return result;
    }

    /**
     * getVariable is called twice. Its first result is added with +1 and its second with -1.
     */
    public final void addOneError(ConstraintSolver solver, int sign) {
        ConstraintVariable errorVariable = solver.getVariable(sign);
        this.table.addCoefficient(errorVariable, 1.0F);
        this.table.addCoefficient(solver.getVariable(sign), -1.0F);
    }

    /**
     * A nonzero constant is stored as its absolute value, and a negative one flips all three
     * signs. Example: -5 gives constant 5 with +target, -a and -b. A zero constant leaves
     * this.constant as it was.
     */
    public final void addGreaterThan(ConstraintVariable target, ConstraintVariable a, ConstraintVariable b, int constant) {
        boolean negate = false;
        if (constant != 0) {
            if (constant < 0) {
                constant *= -1;
                negate = true;
            }
            this.constant = (float)constant;
        }
        RowTable table = this.table;
        if (!negate) {
            table.addCoefficient(target, -1.0F);
            table.addCoefficient(a, 1.0F);
            table.addCoefficient(b, 1.0F);
        } else {
            table.addCoefficient(target, 1.0F);
            table.addCoefficient(a, -1.0F);
            table.addCoefficient(b, -1.0F);
        }
    }

    /**
     * Same as addGreaterThan except that b takes the opposite sign. With a positive constant the
     * terms are -target, +a and -b.
     */
    public final void addLowerThan(ConstraintVariable target, ConstraintVariable a, ConstraintVariable b, int constant) {
        boolean negate = false;
        if (constant != 0) {
            if (constant < 0) {
                constant *= -1;
                negate = true;
            }
            this.constant = (float)constant;
        }
        RowTable table = this.table;
        if (!negate) {
            table.addCoefficient(target, -1.0F);
            table.addCoefficient(a, 1.0F);
            table.addCoefficient(b, -1.0F);
        } else {
            table.addCoefficient(target, 1.0F);
            table.addCoefficient(a, -1.0F);
            table.addCoefficient(b, 1.0F);
        }
    }
}
