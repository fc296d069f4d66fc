/*
 * Typed holder for one history card, which has a card root, an icon image and a text. The inflate
 * methods create the card from its layout and pass the root to bind. bind resolves both children
 * by id and throws with the missing view's resource name if either is absent, so a returned
 * instance always has its fields set.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.priretec.fire2kodi.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHistoryItem;

  private ItemHistoryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvHistoryItem) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvHistoryItem = tvHistoryItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card without a parent, so it is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view for the error message.
    int id;
    // A failed lookup leaves id naming the view it searched for and jumps past the return to the
    // throw after this block.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvHistoryItem;
      TextView tvHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryItem == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so binding a view of another type fails with a
      // ClassCastException.
      return new ItemHistoryBinding((MaterialCardView) rootView, ivIcon, tvHistoryItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
