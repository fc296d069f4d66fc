/*
 * Gives typed access to the six required children of the dialog_history_action layout: two
 * MaterialButtons and four TextViews under a LinearLayout root. Both inflate methods end in bind,
 * and callers can also pass an already inflated view to bind directly. bind looks up each child by
 * ID in a fixed order and throws a NullPointerException naming the first ID it cannot find. As a
 * result, a constructed binding never holds a null field. All fields are final and set once by the
 * private constructor, so the binding keeps the views found at bind time.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priretec.fire2kodi.R;

public final class DialogHistoryActionBinding implements ViewBinding {
  /**
   * The layout's root. getRoot hands it out so a caller can set it as a dialog's content view or
   * add it to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnQueue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvRemoveMark;

  private DialogHistoryActionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPlay,
      @NonNull MaterialButton btnQueue, @NonNull TextView tvCancel, @NonNull TextView tvDelete,
      @NonNull TextView tvLink, @NonNull TextView tvRemoveMark) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnQueue = btnQueue;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvLink = tvLink;
    this.tvRemoveMark = tvRemoveMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the layout root rather than the parent, which
    // bind needs. The parent is still used to build layout params. Attaching happens separately
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_history_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryActionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up. A null result breaks out of the block with
    // id still set to that view, so the message below names the first missing child in this order.
    missingId: {
      id = R.id.btnPlay;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnQueue;
      MaterialButton btnQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnQueue == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvRemoveMark;
      TextView tvRemoveMark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveMark == null) {
        break missingId;
      }

      return new DialogHistoryActionBinding((LinearLayout) rootView, btnPlay, btnQueue, tvCancel,
          tvDelete, tvLink, tvRemoveMark);
    }
    // Example: if btnPlay is found but btnQueue is not, id is R.id.btnQueue and getResourceName
    // returns a name ending in id/btnQueue. The exception then reads "Missing required view with
    // ID: …id/btnQueue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
