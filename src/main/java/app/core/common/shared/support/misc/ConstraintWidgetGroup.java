/*
 * A ConstraintWidget that keeps a growable array of child widgets and adds nothing to the solver.
 * add() appends a child, copy() rebuilds the child list from another group by looking up each
 * child's counterpart in the given map, and clear() empties the list.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.Arrays;
import java.util.HashMap;

public class ConstraintWidgetGroup extends ConstraintWidget implements WidgetContainer {
    public int widgetCount = 0;
    public ConstraintWidget[] widgets = new ConstraintWidget[4];

    @Override
    public void add(ConstraintWidget constraintWidget) {
        // Self and null are dropped; in copy(), a child with no entry in the map arrives here as
        // null and is skipped.
        if (constraintWidget == this || constraintWidget == null) {
            return;
        }
        int i = this.widgetCount + 1;
        ConstraintWidget[] constraintWidgetArr = this.widgets;
        // Capacity starts at 4 and doubles when needed: the fifth add sees 5 > 4 and grows the
        // array to 8.
        if (i > constraintWidgetArr.length) {
            this.widgets = Arrays.copyOf(constraintWidgetArr, constraintWidgetArr.length * 2);
        }
        ConstraintWidget[] constraintWidgetArr2 = this.widgets;
        int i2 = this.widgetCount;
        constraintWidgetArr2[i2] = constraintWidget;
        this.widgetCount = i2 + 1;
    }

    @Override // androidx.constraintlayout.solver.widgets.ConstraintWidget
    public void copy(ConstraintWidget constraintWidget, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.copy(constraintWidget, hashMap);
        ConstraintWidgetGroup constraintWidgetGroup = (ConstraintWidgetGroup) constraintWidget;
        // Resetting the count first makes copy() replace, not append to, any children this group
        // already held.
        this.widgetCount = 0;
        int i = constraintWidgetGroup.widgetCount;
        for (int i2 = 0; i2 < i; i2++) {
            add(hashMap.get(constraintWidgetGroup.widgets[i2]));
        }
    }

    @Override
    public void clear() {
        this.widgetCount = 0;
        // Nulling the slots releases the removed widgets, while the capacity stays as it was.
        Arrays.fill(this.widgets, (Object) null);
    }

    @Override // androidx.constraintlayout.solver.widgets.ConstraintWidget
    public void addToSolver(androidx.constraintlayout.solver.LinearSystem solverSystem, boolean optimize) {
    }
}
