package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keep the selected Fragment in {@link LifecycleState#RESUMED} & others in {@link LifecycleState#STARTED}, based
 * off the current page shown by the {@link ViewPager2}
 */
public final class FragmentMaxLifecycleEnforcer {
    public final FragmentStateAdapter adapter;
    public PageChangeCallback pageChangeCallback;
    public DataSetObserver dataObserver;
    public FragmentLifecycleObserver lifecycleObserver;
    public ViewPager2 viewPager;
    /**
     * Starts at -1, which no page index matches. The first call that passes the earlier checks
     * therefore always runs.
     */
    public long primaryItemId;

    public FragmentMaxLifecycleEnforcer(FragmentStateAdapter fragmentStateAdapter) {
        adapter = fragmentStateAdapter;
        primaryItemId = -1;
    }

    /**
     * When the parent is not a ViewPager2, ErrorHelper is invoked. null is returned only if that
     * call returns normally.
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        ErrorHelper.unexpectedType(parent, "Expected ViewPager2 instance. Got: ");
        return null;
    }

    public final void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        FragmentStateAdapter adapter = this.adapter;
        FragmentManagerHelper fragmentMaxLifecycleEnforcer = adapter.managerHelper;
        LongSparseArray<BaseFragment> fragments = adapter.fragments;

        FragmentManager fm = adapter.fragmentManager;
        // Don't update the fragments while the fragment manager's state is saved or the pager is scrolling.
        if (fm.isStateSaved() || viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }

        // early exit if the fragments have been removed
        if (fragments.size() == 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        // early exit if the current item is out of range
        if (currentItem >= 2) {
            return;
        }
        long currentItemId = currentItem;

        // early exit if on the same Fragment and not data set change
        if (currentItemId == primaryItemId && !dataSetChanged) {
            return;
        }

        BaseFragment toResume = fragments.get(currentItemId);
        // early exit if not yet added or not know currentItem
        if (toResume == null || !toResume.isAdded()) {
            return;
        }

        // Recorded before the transaction, so a repeat call for this page without a data change
        // exits early.
        primaryItemId = currentItemId;

        FragmentTransaction transaction = new FragmentTransaction(fm);

        BaseFragment toStart = null;
        List<List<Object>> toFinish = new ArrayList<>();
        // Every added fragment other than the primary is capped at STARTED and gets primary set to
        // false. The primary is capped at RESUMED after the loop.
        for (int ix = 0; ix < fragments.size(); ix++) {
            long currId = fragments.keyAt(ix);
            BaseFragment fragment = fragments.valueAt(ix);
            if (!fragment.isAdded()) continue;
            if (currId != primaryItemId) {
                transaction.setMaxLifecycle(fragment, LifecycleState.STARTED);
                List<Object> callbacksToRun = new ArrayList<>();
                Iterator iterator = fragmentMaxLifecycleEnforcer.callbacks.iterator();
                // No registered callbacks are expected here
                if (iterator.hasNext()) {
                    throw CallbackErrors.unexpected(iterator);
                }
                toFinish.add(callbacksToRun);
            } else {
                toStart = fragment;
            }
            fragment.primary = currId == primaryItemId;
        }
        if (toStart != null) {
            transaction.setMaxLifecycle(toStart, LifecycleState.RESUMED);
            List<Object> callbacksToRun = new ArrayList<>();
            Iterator iterator = fragmentMaxLifecycleEnforcer.callbacks.iterator();
            // No registered callbacks are expected here
            if (iterator.hasNext()) {
                throw CallbackErrors.unexpected(iterator);
            }
            toFinish.add(callbacksToRun);
        }

        // Nothing to commit when no added fragment received a cap.
        if (transaction.ops.isEmpty()) {
            return;
        }

        // commitNow applies the caps synchronously before any collected callback list runs. The
        // lists then run in reverse collection order, so the primary's list goes first.
        transaction.commitNow();
        Collections.reverse(toFinish);
        for (List<Object> finishTransition : toFinish) {
            FragmentManagerHelper.dispatchAll(finishTransition);
        }
    }
}
