/*
 * Typed holder for the history screen's layout, which has a frame root, a list view and an
 * empty-state text. The inflate methods build the view tree from the layout and pass its root to
 * bind. bind looks up each child by id and throws if one is missing, so every instance it returns
 * has all of its fields set.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priretec.fire2kodi.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final TextView tvEmptyHistory;

  private FragmentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewHistory, @NonNull TextView tvEmptyHistory) {
    this.rootView = rootView;
    this.recyclerViewHistory = recyclerViewHistory;
    this.tvEmptyHistory = tvEmptyHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the caller has to add the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when a parent is given, so the parent only supplies layout
    // parameters and the explicit addView below does the attaching; a non-null parent is required
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    // Each lookup that fails breaks out of this block with id still set to the view it looked for,
    // which skips the return and reaches the throw.
    missingId: {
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

      // The root is cast to FrameLayout, so binding any other root type fails with a
      // ClassCastException.
      return new FragmentHistoryBinding((FrameLayout) rootView, recyclerViewHistory,
          tvEmptyHistory);
    }
    // getResourceName turns the numeric id into its resource name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
