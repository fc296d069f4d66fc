/*
 * Shared constant state for a FocusRingDrawable. It holds the ring's stroke, color, width, alpha,
 * corner, padding, offset and tint settings, along with the bounds and the state set. newDrawable
 * builds drawables that are passed this state. The copy constructor copies the bounds and state
 * set and rebuilds known shape-appearance types.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {

    /**
     * Wrapped drawable's state, which may be null; getChangingConfigurations treats a null value
     * as contributing 0.
     */
    public Drawable.ConstantState delegateState;

    public int changingConfigurations = 0;

    public boolean strokeEnabled = false;
    /**
     * Integer.MIN_VALUE marks an unset value here and in the int fields below, and NaN plays that
     * role for the float fields.
     */
    public int strokeColor = Integer.MIN_VALUE;
    public boolean hasStroke = false;
    public int strokeWidth = Integer.MIN_VALUE;

    public int outerColor = Integer.MIN_VALUE;
    public int innerColor = Integer.MIN_VALUE;
    public int innerWidth = Integer.MIN_VALUE;
    public float innerAlpha = Float.NaN;
    public int outerWidth = Integer.MIN_VALUE;
    public float outerAlpha = Float.NaN;
    public int cornerRadiusAttr = Integer.MIN_VALUE;
    public float cornerAlpha = Float.NaN;
    public int padding = Integer.MIN_VALUE;
    public float paddingAlpha = Float.NaN;
    public int offset = Integer.MIN_VALUE;
    public float offsetAlpha = Float.NaN;

    public int tintMode = Integer.MIN_VALUE;
    public ShapeAppearanceModel shapeAppearance = null;
    public int tintColor = Integer.MIN_VALUE;
    public int tintAlpha = Integer.MIN_VALUE;

    public Rect bounds = null;
    /**
     * Defaults to the array FocusRingDrawable.s, while each copy made by the constructor gets its
     * own array.
     */
    public int[] stateSet = FocusRingDrawable.s;

    public FocusRingState(FocusRingState orig) {
        // A null orig leaves every field at its default, which gives a fresh, unset state.
        if (orig != null) {
            delegateState = orig.delegateState;
            changingConfigurations = orig.changingConfigurations;

            strokeEnabled = orig.strokeEnabled;
            strokeColor = orig.strokeColor;
            hasStroke = orig.hasStroke;
            strokeWidth = orig.strokeWidth;

            outerColor = orig.outerColor;
            innerColor = orig.innerColor;
            innerWidth = orig.innerWidth;
            innerAlpha = orig.innerAlpha;
            outerWidth = orig.outerWidth;
            outerAlpha = orig.outerAlpha;
            cornerRadiusAttr = orig.cornerRadiusAttr;
            cornerAlpha = orig.cornerAlpha;
            padding = orig.padding;
            paddingAlpha = orig.paddingAlpha;
            offset = orig.offset;
            offsetAlpha = orig.offsetAlpha;

            tintMode = orig.tintMode;
            tintColor = orig.tintColor;
            tintAlpha = orig.tintAlpha;

            // The two holder types are rebuilt through toBuilder().build(). Any other shape
            // appearance, including null, is shared by reference.
            if (orig.shapeAppearance instanceof ShapeAppearanceHolder) {
                shapeAppearance = ((ShapeAppearanceHolder) orig.shapeAppearance).toBuilder().build();
            } else if (orig.shapeAppearance instanceof ShapeAppearanceHolderV2) {
                shapeAppearance = ((ShapeAppearanceHolderV2) orig.shapeAppearance).toBuilder().build();
            } else {
                shapeAppearance = orig.shapeAppearance;
            }

            if (orig.bounds != null) {
                bounds = new Rect(orig.bounds);
            }

            // Copying needs orig.stateSet to be non-null, because the copy reads its length.
            stateSet = Arrays.copyOf(orig.stateSet, orig.stateSet.length);
        }
    }

    /**
     * Returns a bitmask of the changing configuration parameters that this
     * FocusRingDrawable can use, combined with those of the wrapped
     * {@link Drawable.ConstantState}, if any.
     */
    @Override
    public final int getChangingConfigurations() {
        // ORs the two masks, e.g. a delegate mask of 0x1 combined with an own mask of 0x4 gives
        // 0x5.
        return (delegateState != null ? delegateState.getChangingConfigurations() : 0)
                | changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res, null);
    }
}
