/*
 * Records each finger lift on a view and passes it to the owning controller, using the
 * controller's lastTapTime and doubleTapArmed fields as state shared between taps.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class DoubleTapListener implements View.OnTouchListener {
    public final VideoPlayerController owner;

    public DoubleTapListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = SystemClock.uptimeMillis();
            long diff = now - owner.lastTapTime;
            // handleTap() only sees the flag set when the previous tap came within 300 ms
            if (diff < 0 || diff > 300) {
                owner.doubleTapArmed = false;
            }
            owner.handleTap();
            owner.doubleTapArmed = true;
            // The clock is read again after handleTap(), so the next 300 ms window starts when
            // handling finishes.
            owner.lastTapTime = SystemClock.uptimeMillis();
        }
        return false;
    }
}
