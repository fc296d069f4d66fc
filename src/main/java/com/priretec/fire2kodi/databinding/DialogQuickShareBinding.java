/*
 * Gives typed access to the dialog_quick_share layout: a LinearLayout root holding a TextView with
 * ID tvSharedUrl, a plain Button and two MaterialButtons. Callers inflate through either inflate
 * method, which then binds, or they call bind on an existing view. bind fetches the four children
 * in order and reports the first absent ID in a NullPointerException. The resulting object is
 * immutable and simply mirrors the views found at bind time.
 */
package com.priretec.fire2kodi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priretec.fire2kodi.R;

public final class DialogQuickShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain Button while btnPlay and btnQueue are MaterialButtons. The declared types
   * must match the layout's classes, because findChildViewById returns a generic type that is cast
   * on assignment.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnQueue;

  @NonNull
  public final TextView tvSharedUrl;

  private DialogQuickShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull MaterialButton btnPlay, @NonNull MaterialButton btnQueue,
      @NonNull TextView tvSharedUrl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.btnQueue = btnQueue;
    this.tvSharedUrl = tvSharedUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here, and attachment is done explicitly
    // afterwards. Passing attachToParent true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.dialog_quick_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnCancel, btnPlay, btnQueue, tvSharedUrl. That order decides which ID the
    // error reports when several views are missing.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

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

      id = R.id.tvSharedUrl;
      TextView tvSharedUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedUrl == null) {
        break missingId;
      }

      // All four lookups succeeded, so only the root cast can still fail, with ClassCastException
      // if the root is not a LinearLayout.
      return new DialogQuickShareBinding((LinearLayout) rootView, btnCancel, btnPlay, btnQueue,
          tvSharedUrl);
    }
    // Example: a layout lacking tvSharedUrl leaves id as R.id.tvSharedUrl, and the thrown message
    // ends in id/tvSharedUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
