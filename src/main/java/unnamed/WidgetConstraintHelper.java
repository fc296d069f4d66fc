/*
 * Builds and resolves a dependency graph for one widget along one axis. The graph has a start
 * node, an end node and a size node, each linked to nodes of the parent or of the widgets its
 * anchors connect to. applyConstraints wires these links for the horizontal axis from the widget's
 * first dimension behaviour, its match modes and which of its two horizontal anchors are
 * connected. resolveDimension later computes the size and both edge positions once the two anchor
 * targets hold values. addTarget and connectWithDelay store each link they make in both
 * directions: targets on one node, dependents on the other.
 */
package unnamed;

import java.util.ArrayList;

public abstract class WidgetConstraintHelper implements Solvable {

    public ConstraintReference parentAnchor;
    /**
     * Selects how resolveDimension computes an unresolved size: 0 fills the span, 1 uses the wrap
     * value, 2 takes a percentage of the parent, 3 a ratio to the other axis.
     */
    public int resolutionState;
    public int resolvedDimension = 0;
    public final SolverVariable resolvedBounds = new SolverVariable(this);
    /**
     * Copied from the widget's first dimension behaviour in applyConstraints. 3 lets
     * resolveDimension compute the size, and 4 ties the edges to the parent's edges.
     */
    public int resolvedType;
    public final SolverTarget startAnchor = new SolverTarget(this);
    public final SolverTarget endAnchor = new SolverTarget(this);
    public ConstraintWidget widget;

    public boolean isResolvedFlag = false;
    /**
     * Set to 4 when both horizontal anchors are connected outside a chain.
     */
    public int dimensionBehaviour = 1;

    public WidgetConstraintHelper(ConstraintWidget widget) {
        this.widget = widget;
    }

    /**
     * Makes solverTarget follow solverTarget2 at targetOffset and records solverTarget among
     * solverTarget2's dependents. The margin is overwritten, so a node linked twice keeps only the
     * last offset.
     */
    public static void addTarget(SolverTarget solverTarget, SolverTarget solverTarget2, int targetOffset) {
        solverTarget.targets.add(solverTarget2);
        solverTarget.margin = targetOffset;
        solverTarget2.dependents.add(solverTarget);
    }

    /**
     * Maps the connected anchor to a node on its owning widget by the ordinal from
     * ConcurrentModificationHelper. Ordinals 1 and 3 give the horizontal start and end, 2 and 4
     * the vertical start and end, and 5 the vertical baseline. The result is null when the anchor
     * is unconnected or the ordinal is anything else.
     */
    public static SolverTarget getTarget(ConstraintAnchor constraintAnchor) {
        ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
        if (constraintAnchor2 == null) {
            return null;
        }
        ConstraintWidget constraintWidget = constraintAnchor2.owner;
        int r = ConcurrentModificationHelper.ordinal(constraintAnchor2.type);
        if (r == 1) {
            return constraintWidget.horizontalRun.startAnchor;
        }
        if (r == 2) {
            return constraintWidget.verticalRun.startAnchor;
        }
        if (r == 3) {
            return constraintWidget.horizontalRun.endAnchor;
        }
        if (r == 4) {
            return constraintWidget.verticalRun.endAnchor;
        }
        if (r != 5) {
            return null;
        }
        return constraintWidget.verticalRun.baseline;
    }

    /**
     * Unlike getTarget, i picks the run (0 horizontal, otherwise vertical) whatever side the
     * target is on. Ordinals 1 or 2 give its start, 3 or 4 its end, and a missing target or any
     * other ordinal gives null.
     */
    public static SolverTarget getAnchorTarget(ConstraintAnchor constraintAnchor, int i) {
        WidgetConstraintHelper widgetConstraintHelper;
        ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
        if (constraintAnchor2 == null) {
            return null;
        }
        ConstraintWidget constraintWidget = constraintAnchor2.owner;
        if (i == 0) {
            widgetConstraintHelper = constraintWidget.horizontalRun;
        } else {
            widgetConstraintHelper = constraintWidget.verticalRun;
        }
        int ordinal = ConcurrentModificationHelper.ordinal(constraintAnchor2.type);
        if (ordinal == 1 || ordinal == 2) {
            return widgetConstraintHelper.startAnchor;
        }
        if (ordinal == 3 || ordinal == 4) {
            return widgetConstraintHelper.endAnchor;
        }
        return null;
    }

    /**
     * Links startTarget to endTarget scaled by a size node instead of a fixed margin. endTarget
     * and this run's size node are added as targets, delay becomes marginFactor and variable
     * becomes marginDependency, and startTarget is registered as a dependent of both endTarget and
     * variable.
     */
    public final void connectWithDelay(SolverTarget startTarget, SolverTarget endTarget, int delay, SolverVariable variable) {
        startTarget.targets.add(endTarget);
        startTarget.targets.add(this.resolvedBounds);
        startTarget.marginFactor = delay;
        startTarget.marginDependency = variable;
        endTarget.dependents.add(startTarget);
        variable.dependents.add(startTarget);
    }

    public void applyConstraints() {
        ConstraintWidget constraintWidget;
        int i;
        ConstraintWidget reference;
        ConstraintWidget constraintWidget2 = this.widget;
        boolean z = constraintWidget2.measured;
        SolverVariable solverVariable3 = this.resolvedBounds;
        // A measured widget gets its current width as its size before any linking.
        if (z) {
            solverVariable3.resolve(constraintWidget2.getWidth());
        }
        boolean z2 = solverVariable3.resolved;
        ArrayList arrayList = solverVariable3.dependents;
        ArrayList arrayList2 = solverVariable3.targets;
        SolverTarget solverTarget = this.endAnchor;
        SolverTarget solverTarget2 = this.startAnchor;
        if (!z2) {
            ConstraintWidget constraintWidget3 = this.widget;
            int i2 = constraintWidget3.dimensionBehaviours[0];
            this.resolvedType = i2;
            // Behaviour 3 skips both branches and leaves the size unresolved for the
            // match-constraint wiring further down; behaviour 1 takes the current width.
            if (i2 != 3) {
                // Take the parent's width minus this widget's side margins
                if (i2 == 4 && (reference = constraintWidget3.parent) != null && ((i = reference.dimensionBehaviours[0]) == 1 || i == 4)) {
                    int q = reference.getWidth() - this.widget.leftAnchor.getMargin() - this.widget.rightAnchor.getMargin();
                    // E.g. parent width 400, left margin 16, right margin 8: size 376, start 16
                    // after the parent's start, end 8 before its end. Returning here skips the
                    // anchor wiring below.
                    addTarget(solverTarget2, reference.horizontalRun.startAnchor, this.widget.leftAnchor.getMargin());
                    addTarget(solverTarget, reference.horizontalRun.endAnchor, -this.widget.rightAnchor.getMargin());
                    solverVariable3.resolve(q);
                    return;
                }
                if (i2 == 1) {
                    solverVariable3.resolve(constraintWidget3.getWidth());
                }
            }
        } else if (this.resolvedType == 4 && (constraintWidget = this.widget.parent) != null && ((i = constraintWidget.dimensionBehaviours[0]) == 1 || i == 4)) {
            addTarget(solverTarget2, constraintWidget.horizontalRun.startAnchor, this.widget.leftAnchor.getMargin());
            addTarget(solverTarget, constraintWidget.horizontalRun.endAnchor, -this.widget.rightAnchor.getMargin());
            return;
        }
        // Size already known: only position the start and end nodes
        if (solverVariable3.resolved) {
            ConstraintWidget constraintWidget4 = this.widget;
            if (constraintWidget4.measured) {
                ConstraintAnchor[] constraintAnchorArr = constraintWidget4.anchors;
                ConstraintAnchor constraintAnchor = constraintAnchorArr[0];
                if (constraintAnchor.target != null) {
                    if (constraintAnchorArr[1].target != null) {
                        // Inside a horizontal chain only the margins are stored, and no links are
                        // added.
                        if (constraintWidget4.isInHorizontalChain()) {
                            solverTarget2.margin = this.widget.anchors[0].getMargin();
                            solverTarget.margin = -this.widget.anchors[1].getMargin();
                            return;
                        }
                        // Both sides connected: each edge follows its own anchor's node, and both
                        // edge nodes are flagged delegateToRun.
                        SolverTarget target3 = getTarget(this.widget.anchors[0]);
                        if (target3 != null) {
                            addTarget(solverTarget2, target3, this.widget.anchors[0].getMargin());
                        }
                        SolverTarget target4 = getTarget(this.widget.anchors[1]);
                        if (target4 != null) {
                            addTarget(solverTarget, target4, -this.widget.anchors[1].getMargin());
                        }
                        solverTarget2.delegateToRun = true;
                        solverTarget.delegateToRun = true;
                        return;
                    }
                    // Only the left anchor is connected: start follows its target, and end follows
                    // start offset by the resolved size.
                    SolverTarget target = getTarget(constraintAnchor);
                    if (target != null) {
                        addTarget(solverTarget2, target, this.widget.anchors[0].getMargin());
                        addTarget(solverTarget, solverTarget2, solverVariable3.value);
                        return;
                    }
                    return;
                }
                // Only the right anchor is connected: end follows its target, and start follows
                // end at minus the size.
                ConstraintAnchor constraintAnchor3 = constraintAnchorArr[1];
                if (constraintAnchor3.target != null) {
                    SolverTarget target2 = getTarget(constraintAnchor3);
                    if (target2 != null) {
                        addTarget(solverTarget, target2, -this.widget.anchors[1].getMargin());
                        addTarget(solverTarget2, solverTarget, -solverVariable3.value);
                        return;
                    }
                    return;
                }
                // No horizontal anchor is connected. Unless the widget is a
                // DoubleTapListenerGuard, has no parent or has anchor index 7 connected, start
                // follows the parent's start at the widget's x and end follows start by the size.
                if (!(constraintWidget4 instanceof DoubleTapListenerGuard) && constraintWidget4.parent != null && constraintWidget4.getAnchor(7).target == null) {
                    ConstraintWidget constraintWidget6 = this.widget;
                    addTarget(solverTarget2, constraintWidget6.parent.horizontalRun.startAnchor, constraintWidget6.getX());
                    addTarget(solverTarget, solverTarget2, solverVariable3.value);
                    return;
                }
                return;
            }
        }
        // The size is still unresolved here. With behaviour 3 it is tied to other nodes according
        // to matchModeWidth.
        if (this.resolvedType == 3) {
            ConstraintWidget constraintWidget5 = this.widget;
            int i3 = constraintWidget5.matchModeWidth;
            // Mode 2: the size node waits on the parent's verticalRun size node, and both edges
            // become its dependents.
            if (i3 == 2) {
                ConstraintWidget reference2 = constraintWidget5.parent;
                if (reference2 != null) {
                    SolverVariable solverVariable4 = reference2.verticalRun.resolvedBounds;
                    arrayList2.add(solverVariable4);
                    solverVariable4.dependents.add(solverVariable3);
                    solverVariable3.delegateToRun = true;
                    arrayList.add(solverTarget2);
                    arrayList.add(solverTarget);
                }
            } else if (i3 == 3) {
                // Mode 3 on both axes: the edges of both runs and this size node are handed to
                // this run. Which way the size links to the vertical size depends on the chain the
                // widget sits in.
                if (constraintWidget5.matchModeHeight == 3) {
                    solverTarget2.run = this;
                    solverTarget.run = this;
                    WidgetConstraintHelper widgetConstraintHelper = constraintWidget5.verticalRun;
                    widgetConstraintHelper.startAnchor.run = this;
                    widgetConstraintHelper.endAnchor.run = this;
                    solverVariable3.run = this;
                    // In a vertical chain this size depends on the vertical size and both vertical
                    // edges, and the vertical size node is also handed to this run.
                    if (constraintWidget5.isInVerticalChain()) {
                        arrayList2.add(this.widget.verticalRun.resolvedBounds);
                        this.widget.verticalRun.resolvedBounds.dependents.add(solverVariable3);
                        WidgetConstraintHelper verticalRun = this.widget.verticalRun;
                        verticalRun.resolvedBounds.run = this;
                        arrayList2.add(verticalRun.startAnchor);
                        arrayList2.add(this.widget.verticalRun.endAnchor);
                        this.widget.verticalRun.startAnchor.dependents.add(solverVariable3);
                        this.widget.verticalRun.endAnchor.dependents.add(solverVariable3);
                    } else if (this.widget.isInHorizontalChain()) {
                        this.widget.verticalRun.resolvedBounds.targets.add(solverVariable3);
                        arrayList.add(this.widget.verticalRun.resolvedBounds);
                    } else {
                        this.widget.verticalRun.resolvedBounds.targets.add(solverVariable3);
                    }
                } else {
                    // Only the width follows a ratio here. This size depends on the vertical size
                    // and edges, and this run's two edges and this size target each other.
                    SolverVariable verticalBounds = constraintWidget5.verticalRun.resolvedBounds;
                    arrayList2.add(verticalBounds);
                    verticalBounds.dependents.add(solverVariable3);
                    this.widget.verticalRun.startAnchor.dependents.add(solverVariable3);
                    this.widget.verticalRun.endAnchor.dependents.add(solverVariable3);
                    solverVariable3.delegateToRun = true;
                    arrayList.add(solverTarget2);
                    arrayList.add(solverTarget);
                    solverTarget2.targets.add(solverVariable3);
                    solverTarget.targets.add(solverVariable3);
                }
            }
        }
        // Edge wiring for sizes not yet resolved; it links by the size node instead of its value.
        ConstraintWidget constraintWidget7 = this.widget;
        ConstraintAnchor[] anchors = constraintWidget7.anchors;
        ConstraintAnchor constraintAnchor4 = anchors[0];
        if (constraintAnchor4.target != null) {
            if (anchors[1].target != null) {
                if (constraintWidget7.isInHorizontalChain()) {
                    solverTarget2.margin = this.widget.anchors[0].getMargin();
                    solverTarget.margin = -this.widget.anchors[1].getMargin();
                    return;
                }
                // Both sides are connected outside a chain, so this run is registered with each
                // anchor target through addDependency instead of node-to-node links.
                SolverTarget target5 = getTarget(this.widget.anchors[0]);
                SolverTarget target6 = getTarget(this.widget.anchors[1]);
                if (target5 != null) {
                    target5.addDependency(this);
                }
                if (target6 != null) {
                    target6.addDependency(this);
                }
                this.dimensionBehaviour = 4;
                return;
            }
            SolverTarget target7 = getTarget(constraintAnchor4);
            if (target7 != null) {
                addTarget(solverTarget2, target7, this.widget.anchors[0].getMargin());
                // End follows start, scaled by the size node with factor 1; the right-only case
                // below uses -1 to place start from end.
                connectWithDelay(solverTarget, solverTarget2, 1, solverVariable3);
            }
        } else {
            ConstraintAnchor constraintAnchor5 = anchors[1];
            if (constraintAnchor5.target != null) {
                SolverTarget target8 = getTarget(constraintAnchor5);
                if (target8 != null) {
                    addTarget(solverTarget, target8, -this.widget.anchors[1].getMargin());
                    connectWithDelay(solverTarget2, solverTarget, -1, solverVariable3);
                }
            } else if (!(constraintWidget7 instanceof DoubleTapListenerGuard)) {
                ConstraintWidget parent = constraintWidget7.parent;
                if (parent != null) {
                    addTarget(solverTarget2, parent.horizontalRun.startAnchor, constraintWidget7.getX());
                    connectWithDelay(solverTarget, solverTarget2, 1, solverVariable3);
                }
            }
        }
    }

    /**
     * Copies the start node's value into the widget position: posX when the orientation is 1, posY
     * otherwise. The widget must be an OrientedWidget, or the cast throws.
     */
    public void updateWidgetSize() {
        ConstraintWidget constraintWidget = this.widget;
        int orientation = ((OrientedWidget) constraintWidget).orientation;
        SolverTarget solverTarget = this.startAnchor;
        if (orientation == 1) {
            constraintWidget.posX = solverTarget.value;
            return;
        }
        constraintWidget.posY = solverTarget.value;
    }

    /**
     * Clears only the start node; the end and size nodes keep their state.
     */
    public void resetSolver() {
        this.startAnchor.clear();
    }

    /**
     * i2 of 0 uses the width limits, and any other value uses the height limits. The result is
     * max(minimum, i), but a positive maximum replaces it with min(maximum, i). E.g. min 50, no
     * maximum, i 30 gives 50; min 50, max 200, i 30 gives 30; i 250 gives 200. Both return paths
     * yield the computed value.
     */
    public final int clampDimension(int i, int i2) {
        ConstraintWidget constraintWidget = this.widget;
        if (i2 == 0) {
            int i3 = constraintWidget.matchMaxWidth;
            int max = Math.max(constraintWidget.matchMinWidth, i);
            if (i3 > 0) {
                max = Math.min(i3, i);
            }
            if (max != i) {
                return max;
            }
            return i;
        }
        int i4 = constraintWidget.matchMaxHeight;
        int max2 = Math.max(constraintWidget.matchMinHeight, i);
        if (i4 > 0) {
            max2 = Math.min(i4, i);
        }
        if (max2 != i) {
            return max2;
        }
        return i;
    }

    /**
     * Returns the resolved size, or 0 while the size node is unresolved.
     */
    public long getWrapSize() {
        SolverVariable solverVariable = this.resolvedBounds;
        if (solverVariable.resolved) {
            return solverVariable.value;
        }
        return 0L;
    }

    /**
     * Always false in this class; subclasses may override it.
     */
    public boolean isResolved() {
        return false;
    }

    /**
     * Both anchors need targets that getTarget maps to a node, since the result's resolved flag is
     * read without a null check. Nothing happens until both targets are resolved.
     */
    public final void resolveDimension(ConstraintAnchor constraintAnchor, ConstraintAnchor constraintAnchor2, int i) {
        SolverTarget target = getTarget(constraintAnchor);
        SolverTarget target2 = getTarget(constraintAnchor2);
        if (target.resolved && target2.resolved) {
            // This is the usable span between the target edges after margins: targets at 0 and 300
            // with margins 10 and 20 give e 10, e2 280 and a span of 270.
            int e = constraintAnchor.getMargin() + target.value;
            int e2 = target2.value - constraintAnchor2.getMargin();
            int i2 = e2 - e;
            SolverVariable solverVariable = this.resolvedBounds;
            // A size is computed only while it is unresolved and the behaviour is 3; an already
            // resolved size is just placed.
            if (!solverVariable.resolved && this.resolvedType == 3) {
                int i3 = this.resolutionState;
                if (i3 != 0) {
                    if (i3 != 1) {
                        if (i3 != 2) {
                            if (i3 == 3) {
                                ConstraintWidget constraintWidget = this.widget;
                                WidgetConstraintHelper widgetConstraintHelper = constraintWidget.horizontalRun;
                                WidgetConstraintHelper verticalRun;
                                // The ratio is skipped when both runs are behaviour 3 with state
                                // 3.
                                if (widgetConstraintHelper.resolvedType != 3 || widgetConstraintHelper.resolutionState != 3 || (verticalRun = constraintWidget.verticalRun).resolvedType != 3 || verticalRun.resolutionState != 3) {
                                    WidgetConstraintHelper widgetConstraintHelper2 = i == 0 ? constraintWidget.verticalRun : widgetConstraintHelper;
                                    SolverTarget solverTarget = widgetConstraintHelper2.resolvedBounds;
                                    if (solverTarget.resolved) {
                                        float f = constraintWidget.dimensionRatio;
                                        float f2 = solverTarget.value;
                                        // Adding 0.5 before truncating rounds to nearest. A ratio
                                        // of 1.5 with the other size at 200 gives 300 for i 0, and
                                        // 133 for i 1 (133.33 + 0.5 truncated).
                                        solverVariable.resolve(i == 1 ? (int) ((f2 / f) + 0.5f) : (int) ((f * f2) + 0.5f));
                                    }
                                }
                            }
                        } else {
                            ConstraintWidget constraintWidget2 = this.widget;
                            ConstraintWidget parent = constraintWidget2.parent;
                            if (parent != null) {
                                SolverTarget solverTarget2 = (i == 0 ? parent.horizontalRun : parent.verticalRun).resolvedBounds;
                                if (solverTarget2.resolved) {
                                    float f3 = i == 0 ? constraintWidget2.matchPercentWidth : constraintWidget2.matchPercentHeight;
                                    // E.g. a parent size of 400 and a percent of 0.25 give 100
                                    // before clamping.
                                    solverVariable.resolve(clampDimension((int) ((solverTarget2.value * f3) + 0.5f), i));
                                }
                            }
                        }
                    } else {
                        // The wrap value is clamped, then capped at the span, e.g. wrap 300 in a
                        // span of 270 gives 270.
                        solverVariable.resolve(Math.min(clampDimension(solverVariable.wrapValue, i), i2));
                    }
                } else {
                    solverVariable.resolve(clampDimension(i2, i));
                }
            }
            if (solverVariable.resolved) {
                int resolvedSize = solverVariable.value;
                // A size equal to the span puts the edges exactly at e and e2.
                if (resolvedSize == i2) {
                    SolverTarget solverTarget3 = this.startAnchor;
                    SolverTarget solverTarget4 = this.endAnchor;
                    solverTarget3.resolve(e);
                    solverTarget4.resolve(e2);
                    return;
                }
                // Place the resolved size inside the available span using the bias
                ConstraintWidget constraintWidget3 = this.widget;
                float f4 = i == 0 ? constraintWidget3.horizontalBias : constraintWidget3.verticalBias;
                // Both anchors are on the same node, so the raw target value serves as both ends
                // and the bias is forced to 0.5, centring the widget on that point.
                if (target == target2) {
                    e = target.value;
                    e2 = target2.value;
                    f4 = 0.5f;
                }
                // With e 10, e2 280, size 200 and bias 0.5: start = 70 × 0.5 + 10.5 = 45.5,
                // truncated to 45, and end = 245.
                this.startAnchor.resolve((int) ((e2 - e - resolvedSize) * f4 + (e + 0.5f)));
                this.endAnchor.resolve(this.startAnchor.value + this.resolvedBounds.value);
            }
        }
    }
}
