/*
 * Creates a new fragment whenever ViewPager2 asks for a page position; FragmentStateAdapter keeps
 * and restores those fragments as pages change.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.priretec.fire2kodi.MainActivity;
import com.priretec.fire2kodi.ui.main.fragments.ToolsFragment;
import com.priretec.fire2kodi.ui.main.fragments.VideolistFragment;

/**
 * MainActivity's pages: one per tab title, the video list first, then the tools.
 */
public final class SectionsPagerAdapter extends FragmentStateAdapter {

    public SectionsPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Every position other than 0 gets a ToolsFragment, so a third tab title would add another
        // tools page.
        return position == 0 ? new VideolistFragment() : new ToolsFragment();
    }

    @Override
    public int getItemCount() {
        return MainActivity.tabTextIds.length;
    }
}
