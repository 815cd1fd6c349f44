/*
 * Models a guideline: a zero-thickness layout widget placed at a fixed distance from the parent's
 * start, a fixed distance from its end, or a fraction of its size. The three setters store one of
 * these modes and mark the other two with -1, and every placement method checks them in the order
 * begin, end, percent. Orientation picks the single anchor the widget exposes, right for 1 and
 * left otherwise, and setOrientation keeps anchorList and the anchors array pointing at it.
 * Placement happens by resolving nodes in resolveGuide or by adding equations in addToSolver, and
 * applyToSolver reads back the solved position.
 */
package app.core;

import java.util.ArrayList;

public class GuidelineWidget extends Amount {
    /**
     * -1 marks a mode as unset; once a setter has run, at most one of these three holds a value.
     */
    protected float guidePercent = -1;
    protected int beginOffset = -1;
    protected int endOffset = -1;
    /**
     * The only anchor the widget reports; it changes with orientation.
     */
    private Anchor anchor = left;
    /**
     * 1 places the guideline along the x axis through the right anchor; any other value uses the
     * left anchor and the y axis.
     */
    private int orientation = 0;
    private boolean flipped = false;

    public GuidelineWidget() {
        ConstraintDefaults defaults = new ConstraintDefaults();
        anchorList.clear();
        anchorList.add(anchor);
        // Every slot of the anchors array points at the same anchor, so lookups by any side reach
        // it.
        for (int i = 0, n = anchors.length; i < n; i++) {
            anchors[i] = anchor;
        }
    }

    public void setGuideBegin(int margin) {
        // Negative margins are ignored and leave the current mode unchanged.
        if (margin > -1) {
            guidePercent = -1;
            beginOffset = margin;
            endOffset = -1;
        }
    }

    @Override
    public ArrayList<Anchor> getAnchorList() {
        return anchorList;
    }

    public void setGuideEnd(int margin) {
        if (margin > -1) {
            guidePercent = -1;
            beginOffset = -1;
            endOffset = margin;
        }
    }

    @Override
    public void applyToSolver(LinearSystem system) {

        Amount parent = getParent();
        if (parent == null) {
            return;
        }

        // Reads the solved value for the anchor; orientation 1 places the widget at that x with
        // the parent's width and zero height, otherwise at that y with the parent's height and
        // zero width.
        int position = system.getObjectVariableValue(anchor);
        if (orientation == 1) {
            setX(position);
            setY(0);
            setWidth(getParent().getWidth());
            setHeight(0);

        } else {
            setX(0);
            setY(position);
            setHeight(getParent().getHeight());
            setWidth(0);
        }
    }

    @Override
    public Anchor getAnchor(Anchor.AnchorType anchorType) {
        // Only the side pair matching the orientation returns the anchor; the other pair breaks
        // out of the switch and reaches the AssertionError, so asking for LEFT on an orientation-0
        // guideline throws, while center, baseline and none give null.
        switch (anchorType) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
                break;
            }
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
                break;
            }
            case NONE:
            case CENTER_X:
            case CENTER_Y:
            case CENTER:
            case BASELINE: {
                return null;
            }
        }
        throw new AssertionError(anchorType.name());
    }

    @Override
    public void resolveGuide(int pass) {
        int offset = 0;
        Amount parent = getParent();
        if (parent == null) {
            return;
        }

        // Orientation 1 ties left and top to the parent's left node, then places right and bottom
        // from the chosen mode.
        if (getOrientation() == 1) {
            left.getResolutionNode().resolve(1, parent.left.getResolutionNode(), 0);
            top.getResolutionNode().resolve(1, parent.left.getResolutionNode(), 0);
            if (beginOffset != -1) {
                right.getResolutionNode().resolve(1, parent.right.getResolutionNode(), beginOffset);
                bottom.getResolutionNode().resolve(1, parent.right.getResolutionNode(), beginOffset);
            } else if (endOffset != -1) {
                right.getResolutionNode().resolve(1, parent.bottom.getResolutionNode(), -endOffset);
                bottom.getResolutionNode().resolve(1, parent.bottom.getResolutionNode(), -endOffset);
            } else if (guidePercent != -1 && parent.getVerticalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                offset = (int) (parent.height * guidePercent);

                right.getResolutionNode().resolve(1, parent.right.getResolutionNode(), offset);
                bottom.getResolutionNode().resolve(1, parent.right.getResolutionNode(), offset);
            }
        } else {
            // Mirror of the branch above, with right and bottom tied to the parent's right node
            // and left and top placed from the mode; the end mode measures back from the parent's
            // top node.
            right.getResolutionNode().resolve(1, parent.right.getResolutionNode(), 0);
            bottom.getResolutionNode().resolve(1, parent.right.getResolutionNode(), 0);

            if (beginOffset != -1) {
                left.getResolutionNode().resolve(1, parent.left.getResolutionNode(), beginOffset);
                top.getResolutionNode().resolve(1, parent.left.getResolutionNode(), beginOffset);
            } else if (endOffset != -1) {
                left.getResolutionNode().resolve(1, parent.top.getResolutionNode(), -endOffset);
                top.getResolutionNode().resolve(1, parent.top.getResolutionNode(), -endOffset);
            } else if (guidePercent != -1 && parent.getHorizontalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                offset = (int) (parent.width * guidePercent);

                left.getResolutionNode().resolve(1, parent.left.getResolutionNode(), offset);
                top.getResolutionNode().resolve(1, parent.left.getResolutionNode(), offset);
            }
        }

    }

    /**
     * Add this widget to the solver
     *
     * @param system the linear system we want to add the widget to
     */
    @Override
    public void addToSolver(LinearSystem system) {
        ConstraintContainer parent = (ConstraintContainer) getParent();
        if (parent == null) {
            return;
        }
        // For orientation 1 the guideline is measured between the parent's left and right anchors
        // and checks horizontal wrap content at index 0; orientation 0 switches to top, bottom and
        // index 1.
        Anchor left = parent.getAnchor(Anchor.AnchorType.LEFT);
        Anchor right = parent.getAnchor(Anchor.AnchorType.RIGHT);
        Amount widgetParent = parentWidget;
        boolean isParentWrapContent = widgetParent != null ? widgetParent.dimensionBehaviours[0] == DimensionBehaviour.WRAP_CONTENT : false;
        if (orientation == 0) {
            left = parent.getAnchor(Anchor.AnchorType.TOP);
            right = parent.getAnchor(Anchor.AnchorType.BOTTOM);
            widgetParent = parentWidget;
            isParentWrapContent = widgetParent != null ? widgetParent.dimensionBehaviours[1] == DimensionBehaviour.WRAP_CONTENT : false;
        }

        // Begin mode sets the anchor equal to the start plus the margin; when the parent wraps its
        // content, an extra inequality keeps the far side at or beyond the guideline.
        if (beginOffset != -1) {
            SolverVariable offset = system.createObjectVariable(anchor);
            system.addEquality(offset, system.createObjectVariable(left), beginOffset, 6);
            if (isParentWrapContent) {
                SolverVariable rightVariable = system.createObjectVariable(right);
                system.addGreaterThan(rightVariable, offset, 0, 5);
            }

        } else if (endOffset != -1) {
            // End mode measures back from the far side; with wrap content the guideline is also
            // kept between the two sides.
            SolverVariable offset = system.createObjectVariable(anchor);
            SolverVariable opposite = system.createObjectVariable(right);
            system.addEquality(offset, opposite, -endOffset, 6);
            if (isParentWrapContent) {
                system.addGreaterThan(offset, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(opposite, offset, 0, 5);
            }

        } else if (guidePercent != -1) {
            // Percent mode hands the start, end and fraction to createRowDimensionRatio, passing
            // flipped, which stays false in this class.
            SolverVariable offset = system
                    .createObjectVariable(anchor);
            SolverVariable l = system
                    .createObjectVariable(left);
            SolverVariable r = system
                    .createObjectVariable(right);
            system.addConstraint(LinearSystem.createRowDimensionRatio(system,
                    offset, l, r, guidePercent, flipped));
        }
    }

    @Override
    public boolean isGuideline() {
        return true;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setGuidePercent(float guidePercent) {
        // Values above -1 are accepted, so a fraction such as 0.3 selects percent mode and clears
        // both offsets.
        if (guidePercent > -1) {
            this.guidePercent = guidePercent;
            beginOffset = -1;
            endOffset = -1;
        }
    }

    public void setOrientation(int orientation) {
        // Skipping an unchanged orientation avoids rebuilding the anchor list.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchorList.clear();
        // Any value other than 1 falls back to the left anchor.
        anchor = this.orientation == 1 ? right : left;
        anchorList.add(anchor);
        for (int i = 0, n = anchors.length; i < n; i++) {
            anchors[i] = anchor;
        }
    }
}
