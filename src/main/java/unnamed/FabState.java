/*
 * Holds a floating action button with an enabled flag and a size mode, which start at false and 0.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabState {

    public final FloatingActionButton fab;
    public boolean enabled = false;
    public int sizeMode = 0;

    public FabState(FloatingActionButton fab) {
        this.fab = fab;
    }
}
