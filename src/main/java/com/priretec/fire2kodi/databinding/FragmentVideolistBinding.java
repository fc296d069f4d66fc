/*
 * Gives typed access to the fragment_videolist layout: a FrameLayout root holding a RecyclerView,
 * an empty-state TextView, a main floating action button and a fabMenu container. That container
 * holds three entries, each made of a LinearLayout, a FloatingActionButton and a TextView. bind
 * finds thirteen children by ID in a fixed order and throws a NullPointerException naming the
 * first one absent. The root itself fills both the private rootView and the public videolist
 * field. inflate only creates the tree and delegates to bind, so bind's checks apply on every
 * path.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priretec.fire2kodi.R;

public final class FragmentVideolistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabItem1;

  @NonNull
  public final FloatingActionButton fabItem2;

  @NonNull
  public final FloatingActionButton fabItem3;

  @NonNull
  public final FloatingActionButton fabMain;

  /**
   * fabMenu is the LinearLayout around the three menu entries. Showing or hiding it affects all
   * three at once.
   */
  @NonNull
  public final LinearLayout fabMenu;

  /**
   * menuItem1 to menuItem3 are LinearLayouts. Each pairs with the FloatingActionButton and
   * TextView that share its number.
   */
  @NonNull
  public final LinearLayout menuItem1;

  @NonNull
  public final LinearLayout menuItem2;

  @NonNull
  public final LinearLayout menuItem3;

  /**
   * recyclerViewHistory receives the list. The binding sets no adapter or layout manager, so the
   * caller must attach them before items can appear.
   */
  @NonNull
  public final RecyclerView recyclerViewHistory;

  /**
   * tvEmptyHistory is a separate TextView beside the RecyclerView. Switching which one is visible
   * is left to the caller.
   */
  @NonNull
  public final TextView tvEmptyHistory;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  /**
   * The same object as rootView, so videolist and getRoot() return one view. Changing one changes
   * what the other shows.
   */
  @NonNull
  public final FrameLayout videolist;

  private FragmentVideolistBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabItem1, @NonNull FloatingActionButton fabItem2,
      @NonNull FloatingActionButton fabItem3, @NonNull FloatingActionButton fabMain,
      @NonNull LinearLayout fabMenu, @NonNull LinearLayout menuItem1,
      @NonNull LinearLayout menuItem2, @NonNull LinearLayout menuItem3,
      @NonNull RecyclerView recyclerViewHistory, @NonNull TextView tvEmptyHistory,
      @NonNull TextView tvItem1, @NonNull TextView tvItem2, @NonNull TextView tvItem3,
      @NonNull FrameLayout videolist) {
    this.rootView = rootView;
    this.fabItem1 = fabItem1;
    this.fabItem2 = fabItem2;
    this.fabItem3 = fabItem3;
    this.fabMain = fabMain;
    this.fabMenu = fabMenu;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.recyclerViewHistory = recyclerViewHistory;
    this.tvEmptyHistory = tvEmptyHistory;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.videolist = videolist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, because attaching inside inflate would make it
    // return the parent instead of the FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_videolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideolistBinding bind(@NonNull View rootView) {
    int id;
    // The loop-free chain of checks stores each ID in id before its lookup. A null exits the block
    // with id naming the missing view.
    missingId: {
      // The layout uses underscored IDs such as fab_item1, while the fields use camelCase. A
      // rename in the layout must be matched on these R.id references.
      id = R.id.fab_item1;
      FloatingActionButton fabItem1 = ViewBindings.findChildViewById(rootView, id);
      if (fabItem1 == null) {
        break missingId;
      }

      id = R.id.fab_item2;
      FloatingActionButton fabItem2 = ViewBindings.findChildViewById(rootView, id);
      if (fabItem2 == null) {
        break missingId;
      }

      id = R.id.fab_item3;
      FloatingActionButton fabItem3 = ViewBindings.findChildViewById(rootView, id);
      if (fabItem3 == null) {
        break missingId;
      }

      id = R.id.fab_main;
      FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      LinearLayout fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.menu_item1;
      LinearLayout menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.menu_item2;
      LinearLayout menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.menu_item3;
      LinearLayout menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistory;
      RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      id = R.id.tvEmptyHistory;
      TextView tvEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHistory == null) {
        break missingId;
      }

      id = R.id.tv_item1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      // No ID lookup is made for videolist. The root is taken as is, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout videolist = (FrameLayout) rootView;

      return new FragmentVideolistBinding((FrameLayout) rootView, fabItem1, fabItem2, fabItem3,
          fabMain, fabMenu, menuItem1, menuItem2, menuItem3, recyclerViewHistory, tvEmptyHistory,
          tvItem1, tvItem2, tvItem3, videolist);
    }
    // Example: with fab_main absent, the three fab_item lookups pass, id is R.id.fab_main, and the
    // message ends in id/fab_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
