/*
 * Thin subclass of WidgetRunNode that only passes a WidgetRun to its parent constructor.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class WidgetRunSupport extends WidgetRunNode {
    public WidgetRunSupport(WidgetRun widgetRun) {
        super(widgetRun);
    }
}
