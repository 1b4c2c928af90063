/*
 * Collection-like contract for constraint-layout widgets: add appends one widget, clear removes
 * them all at once.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * A widget that groups other widgets: they are added one by one and cleared together.
 */
public interface WidgetContainer {
    void add(ConstraintWidget widget);

    void clear();
}
