/*
 * Walks a chain of ConstraintWidgets along one dimension, starting at chainStart and moving to
 * each neighbour whose start anchor points back at the current widget. During the walk it rebuilds
 * the per-dimension next and previous links. It also tallies the widgets whose dimension behaviour
 * is MATCH_CONSTRAINT: their count, the sum of their positive weights, the ones with flexible
 * weights and the first one found. solve runs the walk at most once and leaves the results in the
 * protected fields.
 */
package app.core;

import java.util.ArrayList;

public class ChainSolver {

    /**
     * Counts every widget stepped on, including those with visibility 8.
     */
    protected int passCount;
    /**
     * Holds the most recently counted match-constraint widget; the same-named local in solveChain
     * instead tracks the widget just walked.
     */
    protected ConstraintWidget previousWidget;
    protected ConstraintWidget firstWidget;
    protected ConstraintWidget chainStart;

    protected ConstraintWidget lastVisited;
    protected ArrayList<ConstraintWidget> weightedWidgets;
    /**
     * Set true only when the flexible widgets include both a negative weight and a non-negative
     * one.
     */
    protected boolean isWeightedChain;
    protected float totalWeight = 0;
    protected ConstraintWidget firstMatchWidget;
    protected int matchCount;
    protected boolean hasPositiveWeight;
    protected boolean hasNegativeWeight;
    protected ConstraintWidget lastWidget;
    protected ConstraintWidget anchorWidget;
    private int dimension;
    private boolean solved;
    private boolean wrapAround = false;

    public ChainSolver(final ConstraintWidget chainStart, final int dimension, final boolean wrap) {
        this.chainStart = chainStart;
        this.dimension = dimension;
        this.wrapAround = wrap;
    }

    private void solveChain() {
        // Anchors sit in pairs per dimension: index offset is the start side and offset + 1 the
        // end side, so dimension 1 reads anchors 2 and 3.
        final int offset = this.dimension * 2;
        ConstraintWidget widget = this.chainStart;
        ConstraintWidget previousWidget = widget;
        boolean done = false;

        while (!done) {
            ++this.passCount;
            // Both links are cleared before they are rebuilt, so links left by an earlier walk do
            // not survive.
            widget.nextChainWidgets[this.dimension] = null;
            widget.previousChainWidgets[this.dimension] = null;
            // Widgets with visibility 8 are still walked and linked, but they skip all counting.
            if (widget.getVisibility() != 8) {
                if (this.firstWidget == null) {
                    this.firstWidget = widget;
                }
                this.lastVisited = widget;
                if (widget.dimensionBehaviors[this.dimension] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    final int[] mMatchConstraintDefaults = widget.matchConstraintDefaults;
                    final int n = this.dimension;
                    // Defaults 0, 2 and 3 add to matchCount, but only 0 and 3 pass
                    // isWeightFlexible and enter weightedWidgets.
                    if (mMatchConstraintDefaults[n] == 0 || mMatchConstraintDefaults[n] == 3 || mMatchConstraintDefaults[n] == 2) {
                        ++this.matchCount;
                        final float[] mWeight = widget.weights;
                        final int n2 = this.dimension;
                        final float n3 = mWeight[n2];
                        // Example: flexible weights 2, 0 and -1 give totalWeight 2. The 0 sets
                        // hasPositiveWeight because only a strictly negative weight takes the
                        // other branch, so isWeightedChain ends true.
                        if (n3 > 0.0f) {
                            this.totalWeight += widget.weights[n2];
                        }
                        if (isWeightFlexible(widget, this.dimension)) {
                            if (n3 < 0.0f) {
                                this.hasNegativeWeight = true;
                            } else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.weightedWidgets == null) {
                                this.weightedWidgets = new ArrayList<ConstraintWidget>();
                            }
                            this.weightedWidgets.add(widget);
                        }
                        if (this.firstMatchWidget == null) {
                            this.firstMatchWidget = widget;
                        }
                        final ConstraintWidget previousWidget2;
                        // Each counted widget is stored in the previousChainWidgets slot of the
                        // widget counted before it, which chains the match-constraint widgets
                        // forward through that slot.
                        if ((previousWidget2 = this.previousWidget) != null) {
                            previousWidget2.previousChainWidgets[this.dimension] = widget;
                        }
                        this.previousWidget = widget;
                    }
                }
            }
            // On the first pass both refer to chainStart, so no self-link is written.
            if (previousWidget != widget) {
                previousWidget.nextChainWidgets[this.dimension] = widget;
            }
            ConstraintWidget nextWidget = null;
            final ConstraintAnchor target = widget.anchors[offset + 1].target;
            if (target != null) {
                final ConstraintWidget owner = target.owner;
                final ConstraintAnchor[] anchors = owner.anchors;
                // A neighbour is accepted only when its start anchor points back here; a one-way
                // connection ends the chain.
                if (anchors[offset].target != null && anchors[offset].target.owner == widget) {
                    nextWidget = owner;
                }
            }
            // Keeping the current widget as nextWidget makes lastWidget the final widget reached.
            if (nextWidget == null) {
                done = true;
                nextWidget = widget;
            }
            previousWidget = widget;
            widget = nextWidget;
        }
        this.lastWidget = widget;
        if (this.dimension == 0 && this.wrapAround) {
            this.anchorWidget = this.lastWidget;
        } else {
            this.anchorWidget = this.chainStart;
        }
        this.isWeightedChain = (this.hasPositiveWeight && this.hasNegativeWeight);
    }

    private static boolean isWeightFlexible(final ConstraintWidget constraintWidget, final int n) {
        if (constraintWidget.getVisibility() != 8 && constraintWidget.dimensionBehaviors[n] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            final int[] mMatchConstraintDefaults = constraintWidget.matchConstraintDefaults;
            if (mMatchConstraintDefaults[n] == 0 || mMatchConstraintDefaults[n] == 3) {
                return true;
            }
        }
        return false;
    }

    public void solve() {
        // Later calls return at once, so the walk and its counters are never applied twice.
        if (this.solved) {
            return;
        }
        this.solveChain();
        this.solved = true;
    }
}
