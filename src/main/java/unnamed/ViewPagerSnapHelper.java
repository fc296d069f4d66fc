/*
 * Snap helper tied to one ViewPager2. Finding the snap view defers entirely to the base class, so
 * snapping behaves as the base defines.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSnapHelper extends SnapHelperBase {

    public final ViewPager2 pager;

    public ViewPagerSnapHelper(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final View findSnapView(LayoutManagerBase layoutManager) {
        // The pager's internal state is read but not used
        Object pagerState = pager.p.d;
        return super.findSnapView(layoutManager);
    }
}
