/*
 * Places a barrier widget during dependency-based layout. d() links the run's node h to the start
 * or end node of each counted referenced widget on the barrier's axis, and links h to the barrier
 * widget's own two nodes on that axis. a(...) then takes the smallest (types 0 and 2) or largest
 * (types 1 and 3) value among the nodes in h.l, adds the margin and passes the sum to h.c. e()
 * copies h.g into R or S, and f() sets c to null and calls h.b(). k() always returns false.
 */
package app.core.common.shared.support.misc;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class BarrierWidgetRun extends WidgetRun {

  public BarrierWidgetRun(ConstraintWidget widget) {
    super(widget);
  }

  @Override
  public void a(ResolutionContext resolutionContext) {
    BarrierWidget barrierWidget = (BarrierWidget) this.b;
    int orientation = barrierWidget.barrierType;
    // -1 means no minimum seen yet, so the first value always replaces it. end starts at 0, so if
    // every value is negative it stays 0. If h.l is empty, types 0 and 2 resolve to margin - 1 and
    // types 1 and 3 resolve to margin.
    int start = -1;
    int end = 0;
    for (DependencyNode node : h.l) {
      int value = node.g;
      if (start == -1 || value < start) {
        start = value;
      }
      if (end < value) {
        end = value;
      }
    }
    // Example: node values 10, 40 and 25 with margin 8 give 18 for types 0 and 2, and 48 for types
    // 1 and 3.
    if (orientation == 0 || orientation == 2) {
      h.c(start + barrierWidget.margin);
    } else {
      h.c(end + barrierWidget.margin);
    }
  }

  @Override
  public void d() {
    ConstraintWidget widget = this.b;
    if (widget instanceof BarrierWidget) {
      DependencyNode barrier = this.h;
      barrier.b = true;
      BarrierWidget barrierWidget = (BarrierWidget) widget;
      int orientation = barrierWidget.barrierType;
      boolean allowsGoneWidget = barrierWidget.allowsGone;
      // Types 0 and 1 use the nodes under d, and types 2 and 3 use the nodes under e. Types 0 and
      // 2 take each widget's h node, and types 1 and 3 take its i node. Any other type adds no
      // edges.
      switch (orientation) {
        case 0:
          barrier.e = DependencyNode.Type.LEFT;
          for (int i = 0; i < barrierWidget.referencedCount; i++) {
            ConstraintWidget refWidget = barrierWidget.referencedWidgets[i];
            // A referenced widget whose e0 equals 8 is skipped unless allowsGone is set. Only the
            // first referencedCount entries of referencedWidgets are read.
            if (allowsGoneWidget || refWidget
                    .e0 != 8) {
              // The edge is recorded on both sides. The target lists h in its k, and h lists the
              // target in its l, which is the list a(...) scans for its minimum or maximum.
              DependencyNode target = refWidget.d.h;
              target.k.add(this.h);
              this.h.l.add(target);
            }
          }
          // The barrier widget's own h and i nodes on the same axis get the reverse link, so they
          // hang off the barrier's result.
          connectTo(this.b.d.h);
          connectTo(this.b.d.i);
          break;
        case 1:
          barrier.e = DependencyNode.Type.RIGHT;
          for (int i = 0; i < barrierWidget.referencedCount; i++) {
            ConstraintWidget refWidget = barrierWidget.referencedWidgets[i];
            if (allowsGoneWidget || refWidget
                    .e0 != 8) {
              DependencyNode target = refWidget.d.i;
              target.k.add(this.h);
              this.h.l.add(target);
            }
          }
          connectTo(this.b.d.h);
          connectTo(this.b.d.i);
          break;
        case 2:
          barrier.e = DependencyNode.Type.TOP;
          for (int i = 0; i < barrierWidget.referencedCount; i++) {
            ConstraintWidget refWidget = barrierWidget.referencedWidgets[i];
            if (allowsGoneWidget
                    || refWidget.e0 != 8) {
              DependencyNode target = refWidget.e.h;
              target.k.add(this.h);
              this.h.l.add(target);
            }
          }
          connectTo(this.b.e.h);
          connectTo(this.b.e.i);
          break;
        case 3:
          barrier.e = DependencyNode.Type.BOTTOM;
          for (int i = 0; i < barrierWidget.referencedCount; i++) {
            ConstraintWidget refWidget = barrierWidget.referencedWidgets[i];
            if (allowsGoneWidget || refWidget
                    .e0 != 8) {
              DependencyNode target = refWidget.e.i;
              target.k.add(this.h);
              this.h.l.add(target);
            }
          }
          connectTo(this.b.e.h);
          connectTo(this.b.e.i);
          break;
      }
    }
  }

  @Override
  public void e() {
    ConstraintWidget widget = this.b;
    if (widget instanceof BarrierWidget) {
      int orientation = ((BarrierWidget) widget).barrierType;
      // Types 0 and 1 write the resolved h.g into R, and every other type writes it into S.
      if (orientation == 0 || orientation == 1) {
        this.b.R = this.h.g;
      } else {
        this.b.S = this.h.g;
      }
    }
  }

  @Override
  public void f() {
    this.c = null;
    this.h.b();
  }

  /**
   * This is the reverse of the loop above: target goes into h.k and h goes into target.l. It is
   * called after the referenced edges are added.
   */
  public final void connectTo(DependencyNode target) {
    this.h.k.add(target);
    target.l.add(this.h);
  }

  @Override
  public boolean k() {
    return false;
  }

}
