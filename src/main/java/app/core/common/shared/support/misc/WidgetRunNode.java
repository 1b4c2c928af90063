/*
 * Immutable node wrapping one constraint-layout WidgetRun, set once at construction.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

/**
 * A node of the dependency graph standing for one widget run.
 */
public class WidgetRunNode {
    public final WidgetRun run;

    public WidgetRunNode(WidgetRun run) {
        this.run = run;
    }
}
