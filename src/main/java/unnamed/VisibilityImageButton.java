package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {

    /**
     * Just like {@link #getVisibility()} but only reports the visibility
     * requested by the user via calls to {@link #setVisibility(int)}.
     */
    public int userVisibility;

    /**
     * Passing fromUser false changes what is shown without touching userVisibility. Internal show
     * or hide calls therefore never overwrite what the caller asked for.
     */
    public final void applyVisibility(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }

    @Override
    public void setVisibility(final int visibility) {
        applyVisibility(visibility, true);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
