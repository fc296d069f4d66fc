/*
 * Gives typed access to the item_video layout, whose MaterialCardView root holds an ImageView and
 * a TextView. The root also fills the cardView field. inflate builds the view tree and calls bind,
 * which casts the root and then requires both children by ID. If either child is missing, bind
 * throws a NullPointerException naming that ID.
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

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same MaterialCardView as rootView. cardView and getRoot() are therefore one
   * object.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHistoryItem;

  private ItemVideoBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull ImageView ivIcon, @NonNull TextView tvHistoryItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.tvHistoryItem = tvHistoryItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card itself, and the parent only supplies layout params. The card
    // is added to parent separately when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class throws ClassCastException
      // before either ID is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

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

      return new ItemVideoBinding((MaterialCardView) rootView, cardView, ivIcon, tvHistoryItem);
    }
    // Example: if ivIcon is found but tvHistoryItem is not, id is R.id.tvHistoryItem and the
    // message ends in id/tvHistoryItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
