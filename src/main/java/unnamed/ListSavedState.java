/*
 * Saved view state that carries a selected index, a scroll offset and a nested parcelable after
 * the superclass state; writeToParcel and the loader-aware constructor must keep the same field
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ListSavedState extends View.BaseSavedState {

    public int selectedIndex;
    public int scrollOffset;
    public Parcelable childState;

    public static final Creator<ListSavedState> CREATOR =
            new ParcelableCreator((byte) 11);

    public ListSavedState(Parcelable superState) {
        super(superState);
    }

    public ListSavedState(Parcel in) {
        // Reads only the superclass state, so the three fields keep their defaults of 0, 0 and
        // null.
        super(in);
    }

    public ListSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        selectedIndex = in.readInt();
        scrollOffset = in.readInt();
        childState = in.readParcelable(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(selectedIndex);
        out.writeInt(scrollOffset);
        out.writeParcelable(childState, flags);
    }
}
