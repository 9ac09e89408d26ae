/*
 * Places one widget along one axis in a dependency-graph layout pass. Each run owns start and end
 * DependencyNodes and a Dimension; connect and connectDimension link nodes in both directions so
 * that resolving one node can reach its dependents. resolveAnchors turns resolved anchor targets
 * and margins into a size, using resolutionState when the size is not yet fixed. It then places
 * start and end within that space using the widget's bias. Subclasses supply clearing, applying
 * and the resolvability check through the abstract methods.
 */
package unnamed;

public abstract class WidgetRun implements Dependency {
   /**
    * Picks how resolveAnchors derives an unresolved size when dimensionBehaviour is 3: 0 uses the
    * space between anchors, 1 the wrap size, 2 a share of the parent, 3 the dimension ratio.
    */
   public int resolutionState;
   public RunDependency dependency;
   public int dimensionBehaviour;
   public final Dimension dimension;
   public int resolveCount;
   public boolean resolvedFlag;
   public final DependencyNode start;
   public final DependencyNode end;
   public int matchConstraintMode;
   public ConstraintWidget widget;

   public WidgetRun(ConstraintWidget widget) {
      this.dimension = new Dimension(this);
      this.resolveCount = 0;
      this.resolvedFlag = false;
      this.start = new DependencyNode(this);
      this.end = new DependencyNode(this);
      this.matchConstraintMode = 1;
      this.widget = widget;
   }

   /**
    * Records the link both ways: node depends on target, target lists node as a dependent, and the
    * margin is stored on node.
    */
   public static void connect(DependencyNode node, DependencyNode target, int margin) {
      node.dependencies.add(target);
      node.margin = margin;
      target.dependents.add(node);
   }

   /**
    * Maps the target anchor's type index to a node of the target widget: 1 and 3 pick its
    * horizontal start and end, 2 and 4 its vertical start and end, 5 its vertical center. A
    * missing target or any other index gives null.
    */
   public static DependencyNode getTargetNode(ConstraintAnchor anchor) {
      ConstraintAnchor target = anchor.target;
      if (target != null) {
         ConstraintWidget owner = target.owner;
         int type = Strings.toIndex(target.type);
         if (type == 1) {
            return owner.horizontalRun.start;
         }
         if (type == 2) {
            return owner.verticalRun.start;
         }
         if (type == 3) {
            return owner.horizontalRun.end;
         }
         if (type == 4) {
            return owner.verticalRun.end;
         }
         if (type == 5) {
            return owner.verticalRun.center;
         }
      }
      return null;
   }

   /**
    * Like getTargetNode, but orientation picks the run (0 horizontal, otherwise vertical) and the
    * type only decides start or end; index 5 and others give null.
    */
   public static DependencyNode getTargetSide(ConstraintAnchor anchor, int orientation) {
      ConstraintAnchor target = anchor.target;
      if (target != null) {
         ConstraintWidget owner = target.owner;
         WidgetRun run;
         if (orientation == 0) {
            run = owner.horizontalRun;
         } else {
            run = owner.verticalRun;
         }
         int type = Strings.toIndex(target.type);
         if (type == 1 || type == 2) {
            return run.start;
         }
         if (type == 3 || type == 4) {
            return run.end;
         }
      }
      return null;
   }

   /**
    * node depends on both target and this run's dimension, and the offset and passed dimension are
    * stored on node.
    */
   public final void connectDimension(DependencyNode node, DependencyNode target, int offset, Dimension dimension) {
      node.dependencies.add(target);
      node.dependencies.add(this.dimension);
      node.offsetValue = offset;
      node.dimension = dimension;
      target.dependents.add(node);
      dimension.dependents.add(node);
   }

   /**
    * Raises the value to the minimum, or caps it at the maximum when one is set (max above 0).
    * With orientation 0, minWidth 10, maxWidth 0 and value 5 return 10; maxWidth 50 and value 80
    * return 50.
    */
   public final int clampDimension(int value, int orientation) {
      ConstraintWidget widget = this.widget;
      if (orientation == 0) {
         int max = widget.maxWidth;
         int clamped = Math.max(widget.minWidth, value);
         if (max > 0) {
            clamped = Math.min(max, value);
         }
         if (clamped != value) {
            return clamped;
         }
      } else {
         int max = widget.maxHeight;
         int clamped = Math.max(widget.minHeight, value);
         if (max > 0) {
            clamped = Math.min(max, value);
         }
         if (clamped != value) {
            return clamped;
         }
      }
      return value;
   }

   /**
    * Callers get 0 until the dimension has been resolved.
    */
   public long getResolvedDimension() {
      Dimension dimension = this.dimension;
      if (dimension.resolved) {
         return dimension.value;
      }
      return 0L;
   }

   /**
    * Does nothing until both target nodes are resolved; both anchors need a target node, since a
    * null from getTargetNode is dereferenced. Example: targets at 0 and 200 with margins 8 give
    * startPos 8, endPos 192 and distance 184.
    */
   public final void resolveAnchors(ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
      DependencyNode startTarget = getTargetNode(startAnchor);
      DependencyNode endTarget = getTargetNode(endAnchor);
      if (startTarget.resolved && endTarget.resolved) {
         int startPos = startTarget.value + startAnchor.getMargin();
         int endPos = endTarget.value - endAnchor.getMargin();
         int distance = endPos - startPos;
         Dimension dimension = this.dimension;
         // Only an unresolved size with dimensionBehaviour 3 is computed here; otherwise the size
         // must already be resolved for the placement below.
         if (!dimension.resolved && this.dimensionBehaviour == 3) {
            int state = this.resolutionState;
            if (state == 0) {
               dimension.resolve(clampDimension(distance, orientation));
            } else if (state == 1) {
               // The clamped wrap size is capped by the distance: wrapValue 300 with distance 184
               // gives 184.
               dimension.resolve(Math.min(clampDimension(dimension.wrapValue, orientation), distance));
            } else if (state == 2) {
               ConstraintWidget widget = this.widget;
               ConstraintWidget parent = widget.parent;
               if (parent != null) {
                  Dimension parentDimension = (orientation == 0 ? parent.horizontalRun : parent.verticalRun).dimension;
                  if (parentDimension.resolved) {
                     float percent = orientation == 0 ? widget.percentWidth : widget.percentHeight;
                     // Example: parent width 400 and percentWidth 0.25 give 400*0.25+0.5 = 100.5,
                     // truncated to 100 before clamping.
                     dimension.resolve(clampDimension((int) (parentDimension.value * percent + 0.5F), orientation));
                  }
               }
            } else if (state == 3) {
               ConstraintWidget widget = this.widget;
               WidgetRun horizontal = widget.horizontalRun;
               WidgetRun vertical;
               // No ratio is applied when both axes use behaviour 3 and state 3, since each axis
               // would need the other's size.
               if (horizontal.dimensionBehaviour != 3 || horizontal.resolutionState != 3
                       || (vertical = widget.verticalRun).dimensionBehaviour != 3 || vertical.resolutionState != 3) {
                  Dimension otherDimension = (orientation == 0 ? widget.verticalRun : horizontal).dimension;
                  if (otherDimension.resolved) {
                     float ratio = widget.dimensionRatio;
                     int otherValue = otherDimension.value;
                     // The horizontal size is ratio times the vertical one and the vertical size
                     // is the horizontal one divided by ratio; ratio 2 and height 50 give width
                     // 100.
                     dimension.resolve(orientation == 1 ? (int) (otherValue / ratio + 0.5F) : (int) (ratio * otherValue + 0.5F));
                  }
               }
            }
         }

         if (dimension.resolved) {
            int size = dimension.value;
            DependencyNode end = this.end;
            DependencyNode start = this.start;
            // A size that exactly fills the space puts the ends at the margins without using bias.
            if (size == distance) {
               start.resolve(startPos);
               end.resolve(endPos);
               return;
            }
            ConstraintWidget widget = this.widget;
            float bias = orientation == 0 ? widget.horizontalBias : widget.verticalBias;
            // When both anchors point at the same node, margins are dropped and the widget is
            // centered on that node.
            if (startTarget == endTarget) {
               startPos = startTarget.value;
               endPos = endTarget.value;
               bias = 0.5F;
            }
            // Example: startPos 8, endPos 192, size 100 and bias 0.5 give start
            // (192-8-100)*0.5+8.5 = 50.5, truncated to 50, and end 150. With a shared node at 100
            // and size 40, start is 80 and end is 120.
            start.resolve((int) ((endPos - startPos - size) * bias + (startPos + 0.5F)));
            end.resolve(start.value + dimension.value);
         }
      }
   }

   public abstract void clear();

   public abstract void apply();

   public abstract void applyToWidget();

   public abstract boolean canResolve();
}
