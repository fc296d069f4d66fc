/*
 * Snapshot of elevation-overlay theme values, read once from a Context: whether the overlay is
 * enabled, three theme colors and the display density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.priretec.fire2kodi.R;

public final class ElevationOverlayConfig {

    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled = PreferenceHelper.resolveBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        // If a color attribute lookup yields null, the color falls back to Color.TRANSPARENT (0),
        // so none of the color fields is left unset.
        Integer color = AttributeResolver.resolveColor(context, R.attr.elevationOverlayColor);
        this.elevationOverlayColor = color != null ? color : Color.TRANSPARENT;
        Integer accent = AttributeResolver.resolveColor(context, R.attr.elevationOverlayAccentColor);
        this.elevationOverlayAccentColor = accent != null ? accent : Color.TRANSPARENT;
        Integer surface = AttributeResolver.resolveColor(context, R.attr.colorSurface);
        this.surfaceColor = surface != null ? surface : Color.TRANSPARENT;
        // Density is the display scale factor, e.g. 2.0 means one dp spans two pixels.
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
