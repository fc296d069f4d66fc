/*
 * Applies window insets to a bottom sheet view by setting the view's padding and margins and
 * writing values into the BottomSheetBehavior taken from a SheetInsetsConfig. Padding is rebuilt
 * on each pass from the padding saved in a SavedPadding plus the current inset, so repeated passes
 * do not add up. Flags on the behavior decide which edges are changed. The behavior's S() runs
 * after bottom padding or behavior.n may have changed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetsListener implements InsetsListener {

    /**
     * Chooses the toString format; only kind 1 prints the Bounds form.
     */
    public final byte kind;
    public final Object lowerBound;
    public final Object upperBound;


    public BottomSheetInsetsListener(
            final Object initialLeft, final Object initialTop, final byte initialRight) {
        kind = initialRight;
        lowerBound = initialLeft;
        upperBound = initialTop;
    }


    /**
     * Stores both animation bounds after InsetValues.fromPlatform converts them, with kind 1 so
     * toString prints them.
     */
    public BottomSheetInsetsListener(final WindowInsetsAnimation.Bounds bounds) {
        kind = 1;
        lowerBound = InsetValues.fromPlatform(bounds.getLowerBound());
        upperBound = InsetValues.fromPlatform(bounds.getUpperBound());
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(
            final View v, final WindowInsetsState insets) {

        // These casts require lowerBound to be a SheetInsetsConfig and upperBound a SavedPadding
        // whenever this object is used as an insets listener.
        final SheetInsetsConfig viewState = (SheetInsetsConfig) lowerBound;
        final SavedPadding initialPadding = (SavedPadding) upperBound;

        final int initialPaddingStart = initialPadding.start;
        final int initialPaddingEnd = initialPadding.end;
        final int initialPaddingBottom = initialPadding.bottom;

        final InsetsImpl rootInsets = insets.impl;

        // Two inset sets are read: type 519 supplies the edge values, and type 32 supplies the
        // bottom value stored in behavior.n.
        final InsetValues barInsets = rootInsets.getInsets(519);
        final InsetValues imeInsets = rootInsets.getInsets(32);

        final BottomSheetBehavior behavior = (BottomSheetBehavior) viewState.behavior;

        final int systemBarTop = barInsets.top;
        final int systemBarRight = barInsets.right;
        final int systemBarLeft = barInsets.left;
        // behavior.x is overwritten with the top inset on every pass.
        behavior.x = systemBarTop;
        final boolean isRtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Starts from the current padding, so an edge whose flag is off keeps the padding it
        // already has.
        int bottomPadding = v.getPaddingBottom();
        int startPadding = v.getPaddingLeft();
        int endPadding = v.getPaddingRight();
        if (behavior.p) {
            behavior.w = insets.getBottomInset();
            // The saved bottom plus behavior.w gives the same result on every pass, for example a
            // saved 8 and an inset of 48 give 56.
            bottomPadding = behavior.w + initialPaddingBottom;
        }
        if (behavior.q) {
            // setPadding takes left and right, so in RTL the saved end padding goes on the left.
            // For example, RTL with saved start 16, saved end 4 and a left inset of 24 gives a
            // left padding of 28.
            startPadding = (isRtl ? initialPaddingEnd : initialPaddingStart) + systemBarLeft;
        }
        if (behavior.r) {
            endPadding = (isRtl ? initialPaddingStart : initialPaddingEnd) + systemBarRight;
        }
        boolean layoutParamsChanged = false;

        // The cast requires the parent to supply MarginLayoutParams.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (behavior.t && layoutParams.leftMargin != systemBarLeft) {
            layoutParams.leftMargin = systemBarLeft;
            layoutParamsChanged = true;
        }
        if (behavior.u && layoutParams.rightMargin != systemBarRight) {
            layoutParams.rightMargin = systemBarRight;
            layoutParamsChanged = true;
        }
        if (behavior.v && layoutParams.topMargin != systemBarTop) {
            layoutParams.topMargin = systemBarTop;
            layoutParamsChanged = true;
        }
        // setLayoutParams runs only when a margin actually changed, so an unchanged pass does not
        // request a new layout for margins.
        if (layoutParamsChanged) {
            v.setLayoutParams(layoutParams);
        }
        // Top padding is passed through unchanged.
        v.setPadding(startPadding, v.getPaddingTop(), endPadding, bottomPadding);

        final boolean isSoftKeyboardVisible = viewState.handleGestureInsets;

        // behavior.n takes the type-32 bottom value only when viewState.handleGestureInsets is
        // true.
        if (isSoftKeyboardVisible) {
            behavior.n = imeInsets.bottom;
        }

        // The insets are returned unconsumed on both paths; the only difference is whether S()
        // runs.
        if (behavior.p || isSoftKeyboardVisible) {
            behavior.S();
            return insets;
        }

        return insets;
    }


    @Override
    public final String toString() {
        // Any kind other than 1 falls back to Object.toString.
        switch (kind) {
            case 1:
                return "Bounds{lower=" + lowerBound + " upper=" + upperBound + "}";

            default:
                return super.toString();
        }
    }


}
