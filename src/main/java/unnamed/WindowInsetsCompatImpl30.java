/*
 * Wraps platform WindowInsets and lazily converts the mandatory gesture, gesture and
 * tappable-element insets to compat Insets, caching each one on first request. Insetting returns a
 * new wrapper around the platform's inset result, and setStableInsets does nothing.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl30 extends WindowInsetsCompatBase {

    public Insets systemGestureInsets = null;
    public Insets mandatorySystemGestureInsets = null;
    public Insets tappableElementInsets = null;

    public WindowInsetsCompatImpl30(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }

    @Override
    public Insets getMandatorySystemGestureInsets() {
        // Null means the value is not yet computed, and every later call returns the cached value.
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets =
                    Insets.fromPlatform(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public Insets getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = Insets.fromPlatform(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public Insets getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = Insets.fromPlatform(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Passes null as the host, e.g. inset(0, 10, 0, 0) wraps platform insets shrunk by 10 at
        // the top.
        return WindowInsetsCompat.wrap(null,
                platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
        // no-op
    }
}
