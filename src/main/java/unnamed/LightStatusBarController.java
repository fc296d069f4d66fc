/*
 * Switches the light status bar appearance on or off for one Window through the decor view's
 * system UI visibility bits, and reports whether the light bit is set.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LightStatusBarController extends WindowControllerBase {

    public final Window window;

    public LightStatusBarController(Window window, WindowHelper helper) {
        this.window = window;
    }

    @Override
    public final void setLightStatusBar(boolean isLight) {
        // The light flag only takes effect when the window draws the system bar backgrounds and
        // the status bar is not translucent, so both window flags are adjusted before the bit is
        // added.
        if (isLight) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public final void clearSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        // Clears only the given bits and keeps every other visibility flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }

    @Override
    public final boolean isLightStatusBar() {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                != 0;
    }
}
